/*
 * Stand-in for android-image-cropper 2.8 (com.theartofdev.edmodo:android-image-cropper, not
 * served). The crop screen's options, passed to CropImageActivity in the intent.
 * Only what the crop screen uses: the aspect ratio, whether it is fixed, and where and how the
 * cropped image is written (an empty output URI means a new file in the app's cache).
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    public int aspectRatioX;
    public int aspectRatioY;
    public boolean fixAspectRatio;
    public Uri outputUri;
    public Bitmap.CompressFormat outputCompressFormat;
    public int outputCompressQuality;
    public CharSequence activityTitle;

    public CropImageOptions() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        fixAspectRatio = false;
        outputUri = Uri.EMPTY;
        outputCompressFormat = Bitmap.CompressFormat.JPEG;
        outputCompressQuality = 90;
        activityTitle = "";
    }

    protected CropImageOptions(Parcel in) {
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        fixAspectRatio = in.readByte() != 0;
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
        activityTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeParcelable(outputUri, flags);
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
        dest.writeString(activityTitle == null ? "" : activityTitle.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Throws IllegalArgumentException for options the crop screen cannot honour. */
    public void validate() {
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set quality value outside the range 0 to 100.");
        }
    }
}
