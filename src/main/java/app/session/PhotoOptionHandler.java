/*
 * Handles the option picked in a photo options dialog. For a camera choice it creates an empty PNG
 * under the app's external DCIM directory, wraps it in a FileProvider Uri, starts the camera with
 * that Uri as output and records the Uri in the helper's cameraUri. For a gallery choice it clears
 * cameraUri and starts a content picker for images. Both launch from the helper's fragment, so
 * results come back to that fragment's onActivityResult under request codes 103 and 104. The
 * dialog is dismissed afterwards whatever was chosen.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.log.Logger;
import app.photo.options.PhotoOptionsDialog;
import app.photos.model.PhotoOption;

import com.quarinix.R;
import com.quarinix.helper.PhotoHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function object: invoke takes the tapped PhotoOption and returns
 * Unit.INSTANCE.
 */
public final class PhotoOptionHandler extends Lambda implements Function1 {
    public final PhotoHelper photoHelper;
    public final PhotoOptionsDialog dialog;

    @Override
    public Object invoke(Object o) {
        File file;
        String imageFileName;
        Uri uri = null;
        // The cast is unchecked, so an argument other than a PhotoOption throws
        // ClassCastException.
        PhotoOption selectedOption = (PhotoOption) o;
        switch (selectedOption.type) {
            case TAKE_PHOTO: {
                PhotoHelper photoHelper = this.photoHelper;
                Fragment fragment = photoHelper.fragment;
                // Without a fragment or context nothing is launched, but cameraUri is still reset
                // below.
                if (fragment != null && fragment.getContext() != null) {
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Context context = fragment.getContext();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    StringBuilder stringBuilder = new StringBuilder();
                    // The name is IMG_ plus the current time to the second plus .png, so two
                    // captures in the same second share one file name.
                    imageFileName = stringBuilder.append("IMG_").append(dateFormat.format(new Date())).append(".png").toString();
                    if (context != null) {
                        try {
                            // A null directory, for example when external storage is unavailable,
                            // skips file creation and leaves uri null.
                            file = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                            if (file != null) {
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Fresh empty file for the camera app to write the picture into
                                File imageFile = new File(file, imageFileName);
                                if (imageFile.exists()) {
                                    // An existing file of the same name is deleted and recreated,
                                    // so the camera always writes into an empty file.
                                    imageFile.delete();
                                }
                                imageFile.createNewFile();
                                // The content Uri hides the raw file path from the camera app; its
                                // authority comes from the file_provider_images string resource.
                                uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_images), imageFile);
                            }
                        } catch (IOException ioe) {
                            Logger.logError(ioe);
                        }
                    }
                    // If the directory was null or file creation threw IOException, uri is still
                    // null here and the intent is sent with a null output extra.
                    takePictureIntent.putExtra("output", uri);
                    fragment.startActivityForResult(takePictureIntent, 103);
                }
                // Set on every camera path, so a missing fragment, context or file makes cameraUri
                // null and drops any earlier Uri.
                photoHelper.cameraUri = uri;
                break;
            }
            case CHOOSE_PHOTO: {
                PhotoHelper photoHelper = this.photoHelper;
                // Cleared before the picker opens, so cameraUri is null whenever the gallery path
                // was the last one taken.
                photoHelper.cameraUri = null;
                Fragment fragment = photoHelper.fragment;
                if (fragment != null) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setTypeAndNormalize("image/*");
                    fragment.startActivityForResult(intent, 104);
                }
                break;
            }
            default:
                break;
        }
        // Runs for every option, including types that fall through to default without launching
        // anything.
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public PhotoOptionHandler(PhotoHelper photoHelper, PhotoOptionsDialog dialog) {
        // Passes arity 1 to Lambda, matching the single PhotoOption that invoke receives.
        super(1);
        this.photoHelper = photoHelper;
        this.dialog = dialog;
    }
}
