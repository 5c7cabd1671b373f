package com.quarinix.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.log.Logger;
import app.photo.options.PhotoOptionsDialog;
import app.session.ImageResult;
import app.session.PhotoOptionHandler;
import b.h.a.c.h.j.n4;
import b.h.a.c.h.j.p4;
import b.h.a.c.o.e;
import b.h.a.c.o.e0;
import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;

import com.quarinix.R;
import com.theartofdev.edmodo.cropper.CropImage$ActivityResult;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import n.i.f.a;
import n.o.i;
import n.o.l_2;
import n.o.n_2;
import n.o.s_2;
import n.o.u_2;
import n.w.w_2;

import u.r.c.j;

/**
 * Fragment helper class for the photo permissions, image cropping and face detection on the selected image.
 */
public final class PhotoHelper implements l_2 {
    /**
     * The camera and storage permissions that are checked before photo options are offered.
     */
    public final String[] permissions;
    public Fragment fragment;
    public Uri cameraUri;
    public final s_2<ImageResult> _cropResultData;
    public final s_2<Boolean> _faceDetectedData;

    public PhotoHelper(Fragment fragment) {
        this.fragment = fragment;
        this._cropResultData = new s_2<>();
        this._faceDetectedData = new s_2<>();
        this.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        Fragment owner = this.fragment;
        if (owner == null) {
            j.a();
            throw null;
        }
        // Registers on the fragment's lifecycle so that onFragmentDestroyed can release the
        // fragment. A null fragment ends in throw null.
        owner.a().a(this);
    }


    public final LiveData<Boolean> getFaceDetectedData() {
        return this._faceDetectedData;
    }

    public final LiveData<ImageResult> getCropResultData() {
        return this._cropResultData;
    }

    @u_2(i.a.ON_DESTROY)
    public final void onFragmentDestroyed() {
        Fragment current = this.fragment;
        if (current != null) {
            i lifecycle = current.a();
            if (lifecycle != null) {
                // stop observing the fragment's lifecycle
                ((n_2) lifecycle).a_4.remove(this);
            }
        }

        // After this no context is reachable, so result toasts are skipped and startCrop ends in
        // throw null.
        this.fragment = null;
    }

    public final void requestPermissions() {
        Fragment current = this.fragment;
        FragmentActivity activity = current != null ? current.i() : null;
        String[] requested = Arrays.copyOf(this.permissions, this.permissions.length);
        boolean granted;
        check: {
            // without an activity the check counts as passed
            if (activity != null) {
                // Any permission for which a.a returns nonzero counts as not granted.
                for (String p : requested) {
                    if (a.a(activity, p) != 0) {
                        granted = false;
                        break check;
                    }
                }
            }
            granted = true;
        }

        if (granted) {
            Fragment owner = this.fragment;
            FragmentActivity dialogActivity = owner != null ? owner.i() : null;
            // If the fragment has no activity at this point, the check above has passed, yet this
            // ends in throw null.
            if (dialogActivity == null) {
                j.a();
                throw null;
            }
            j.a(dialogActivity, "fragment?.activity!!");
            PhotoOptionsDialog dialog = new PhotoOptionsDialog(dialogActivity);
            // The handler receives both this helper and the dialog it serves.
            dialog.optionSelectedListener = new PhotoOptionHandler(this, dialog);
            dialog.show();
        } else {
            Fragment owner = this.fragment;
            FragmentActivity requestActivity = owner != null ? owner.i() : null;
            String[] missing = Arrays.copyOf(this.permissions, this.permissions.length);
            if (requestActivity != null) {
                for (String p : missing) {
                    if (a.a(requestActivity, p) != 0) {
                        // Requests the whole permission list, not only the ungranted entries, with
                        // request code 102. It runs only when at least one is ungranted; with no
                        // activity nothing is requested.
                        n.i.e.a.a(requestActivity, missing, 102);
                        return;
                    }
                }
            }
        }

    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream stream = null;
        String message = null;

        // -1 is Activity.RESULT_OK, so camera and gallery photos are cropped only on success. The
        // camera path crops whatever cameraUri currently holds.
        if (requestCode == 103 && resultCode == -1) {
            // photo taken with the camera
            this.startCrop(this.cameraUri);
        } else if (requestCode == 104 && resultCode == -1) {
            // photo picked from the gallery
            this.startCrop(data != null ? data.getData() : null);
        }

        // result of the crop screen
        if (requestCode == 203) {
            // 203 matches the request code used in startCrop. Data without extras gives a null
            // result.
            CropImageView.b_2 cropResult;
            if (data != null) {
                cropResult = (CropImage$ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            } else {
                cropResult = null;
            }

            String empty = "";
            if (resultCode == -1) {
                j.a(cropResult, "cropResult");
                Uri uri = cropResult.k();
                // A success without an output URI shows a toast and posts nothing.
                if (uri == null) {
                    Fragment current = this.fragment;
                    if (current != null) {
                        Context context = current.p();
                        if (context != null) {
                            t1.b(context, R.string.couldnt_load_photo);
                        }
                    }
                } else {
                    try {
                        Fragment current = this.fragment;
                        if (current != null) {
                            Activity activity = current.i();
                            if (activity != null) {
                                ContentResolver resolver = activity.getContentResolver();
                                if (resolver != null) {
                                    // If the fragment, activity or resolver is missing, the stream
                                    // stays null and is still passed to decodeStream.
                                    stream = resolver.openInputStream(uri);
                                }
                            }
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        // The posted result carries the cropped URI along with the current
                        // cameraUri, whichever path produced the photo.
                        this._cropResultData.b(new ImageResult(bitmap, uri, this.cameraUri));
                    } catch (Exception error) {
                        b.h.d.s.d.a().a(error);
                        String errorMessage = error.getMessage();
                        Logger.logError(error, errorMessage == null ? "" : errorMessage);
                    }
                }
            } else if (resultCode == 204) {
                // the crop screen reported an error
                j.a(cropResult, "cropResult");
                Exception error = cropResult.g();
                Fragment current = this.fragment;
                if (current != null) {
                    Context context = current.p();
                    if (context != null) {
                        if (error != null) {
                            message = error.getMessage();
                        }
                        // Without an error message the toast text is empty.
                        t1.a(context, message != null ? (CharSequence) message : (CharSequence) empty);
                    }
                }
                if (error != null) {
                    b.h.d.s.d.a().a(error);
                }
            }
        }

    }

    public final void detectFace(Bitmap image) {
        if (image == null) {
            j.a("image");
            throw null;
        } else {
            // Scales to 200x200 without filtering and without keeping the aspect ratio before
            // detection.
            Bitmap downscaledImage = Bitmap.createScaledBitmap(image, 200, 200, false);
            b.h.d.h0.b.f.d options = new b.h.d.h0.b.f.d(1, 1, 1, 1, false, 0.1F, null);
            j.a(options, "FirebaseVisionFaceDetect\u2026Options.Builder().build()");
            b.h.d.h0.b.e.a visionImage = new b.h.d.h0.b.e.a(downscaledImage);
            j.a(visionImage, "FirebaseVisionImage.fromBitmap(downscaledImage)");

            n4 detector = b.h.d.h0.b.a.a().a(options);
            j.a(detector, "FirebaseVision.getInstan\u2026sionFaceDetector(options)");

            w_2.b((Object) visionImage, (Object) "FirebaseVisionImage can not be null");
            b.h.a.c.p.b_2 frame = visionImage.a(false, true);

            h task;
            // the detector needs an image of at least 32x32 pixels
            if (frame.a.b() >= 32 && frame.a.a() >= 32) {
                task = detector.b_4.a(detector.a, new p4(visionImage, frame));
            } else {
                task = b.h.a.c.d.m.t.b_2.a(new b.h.d.h0.a.a("Image width and height should be at least 32!", 3));
            }
            task.a(new e() {
                @Override
                public void a(Object o) {
                    Collection faces = (List)o;

                    s_2 faceData = PhotoHelper.this._faceDetectedData;

                    j.a(faces, "faces");
                    // Posts true only when at least one face was found; an empty list posts false.
                    faceData.b(Boolean.valueOf(!faces.isEmpty()));
                }
            });
            b.h.a.c.o.d failureListener = new b.h.a.c.o.d() {
                @Override
                public final void a(Exception error) {
                    if (error == null) {
                        j.a("e");
                        throw null;
                    }
                    // A failed detection posts true, so an error counts as a face being present.
                    // The message is logged as well.
                    PhotoHelper.this._faceDetectedData.b(Boolean.valueOf(true));

                    Logger.logEvent("verifyImage() error = " + error.getMessage(), new String[0]);
                }
            };
            ((e0) task).a(b.h.a.c.o.j.a, failureListener);
        }
    }

    /**
     * Opens the crop screen for fromPath with request code 203. fromPath may be null when the
     * gallery result had no data. A missing fragment or context ends in throw null.
     */
    public final void startCrop(Uri fromPath) {
        CropImageOptions options = new CropImageOptions();
        options.q = 1;
        options.r = 1;
        options.p = true;
        Fragment current = this.fragment;
        Context context;
        if (current != null) {
            context = current.p();
        } else {
            context = null;
        }

        if (context == null) {
            j.a();
            throw null;
        }
        Fragment owner = this.fragment;
        if (owner == null) {
            j.a();
            throw null;
        }
        options.e();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // Source and options travel together in one bundle under the CROP_IMAGE_EXTRA_BUNDLE key.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", fromPath);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        owner.startActivityForResult(intent, 203);
    }
}
