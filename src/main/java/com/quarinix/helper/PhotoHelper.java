/*
 * Drives photo picking for one fragment. requestPermissions either opens the photo options dialog
 * or asks for the storage and camera permissions. onActivityResult, fed the host's activity
 * results, sends camera or gallery images through startCrop and turns a finished crop into an
 * ImageResult posted on the crop result data. detectFace separately runs face detection on a
 * bitmap and posts whether a face was found. The helper joins the fragment's lifecycle and drops
 * its fragment reference on destroy.
 */
package com.quarinix.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.log.Logger;
import app.photo.options.PhotoOptionsDialog;
import app.session.ImageResult;
import app.session.PhotoOptionHandler;
import app.extensions.ViewExtensions;
import app.lifecycle.MutableData;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

import com.quarinix.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment helper class for the photo permissions, image cropping and face detection on the selected image.
 */
public final class PhotoHelper implements LifecycleObserver {
    /**
     * Checked one by one, but requested as a whole array.
     */
    public final String[] permissions;
    public Fragment fragment;
    /**
     * Read when a camera result arrives and passed on as the third field of each posted
     * ImageResult.
     */
    public Uri cameraUri;
    /**
     * Gets one ImageResult per successful crop whose stream opens and decodes without an
     * exception.
     */
    public final MutableData<ImageResult> _cropResultData;
    /**
     * Gets true when at least one face is found or when detection fails, and false when the
     * detector returns no faces.
     */
    public final MutableData<Boolean> _faceDetectedData;

    public PhotoHelper(Fragment fragment) {
        this.fragment = fragment;
        this._cropResultData = new MutableData<>();
        this._faceDetectedData = new MutableData<>();
        this.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        Fragment owner = this.fragment;
        if (owner == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // This registration is what lets onFragmentDestroyed run on ON_DESTROY.
        owner.getLifecycle().addObserver(this);
    }


    public final LiveData<Boolean> getFaceDetectedData() {
        return this._faceDetectedData;
    }

    public final LiveData<ImageResult> getCropResultData() {
        return this._cropResultData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onFragmentDestroyed() {
        Fragment current = this.fragment;
        if (current != null) {
            Lifecycle lifecycle = current.getLifecycle();
            if (lifecycle != null) {
                // stop observing the fragment's lifecycle
                lifecycle.removeObserver(this);
            }
        }

        // From now on startCrop and requestPermissions throw on the missing fragment, and the
        // toasts in onActivityResult are skipped.
        this.fragment = null;
    }

    public final void requestPermissions() {
        Fragment current = this.fragment;
        FragmentActivity activity = current != null ? current.getActivity() : null;
        String[] requested = Arrays.copyOf(this.permissions, this.permissions.length);
        boolean granted;
        // In this labeled block, the first missing permission breaks out with granted set to
        // false, and getting past the loop sets it to true. For example, if the camera is granted
        // but storage is denied, the check stops at the first entry with false.
        check: {
            // without an activity the check counts as passed
            if (activity != null) {
                // A permission that checkSelfPermission doesn't report granted counts as missing.
                for (String p : requested) {
                    if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break check;
                    }
                }
            }
            granted = true;
        }

        // With every permission granted, the options dialog opens at once; this needs a live
        // activity and throws without one.
        if (granted) {
            Fragment owner = this.fragment;
            FragmentActivity dialogActivity = owner != null ? owner.getActivity() : null;
            if (dialogActivity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(dialogActivity, "fragment?.activity!!");
            PhotoOptionsDialog dialog = new PhotoOptionsDialog(dialogActivity);
            dialog.optionSelectedListener = new PhotoOptionHandler(this, dialog);
            dialog.show();
        } else {
            Fragment owner = this.fragment;
            FragmentActivity requestActivity = owner != null ? owner.getActivity() : null;
            String[] missing = Arrays.copyOf(this.permissions, this.permissions.length);
            if (requestActivity != null) {
                for (String p : missing) {
                    if (ContextCompat.checkSelfPermission(requestActivity, p) != PackageManager.PERMISSION_GRANTED) {
                        // The whole list is requested with code 102 as soon as one entry is
                        // missing, and the method returns after that single request. The answer
                        // arrives in the host's permission callback, not in this class.
                        ActivityCompat.requestPermissions(requestActivity, missing, 102);
                        return;
                    }
                }
            }
        }

    }

    /**
     * Three request codes matter here: 103 and 104 start a crop, and 203, the code startCrop
     * launches with, reads the crop result. The codes differ, so one call either starts a crop or
     * reads one, never both.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream stream = null;
        String message = null;

        // Camera and gallery photos are cropped only on success. The camera path crops whatever
        // cameraUri currently holds.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // photo taken with the camera
            this.startCrop(this.cameraUri);
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            // photo picked from the gallery
            this.startCrop(data != null ? data.getData() : null);
        }

        // result of the crop screen
        if (requestCode == 203) {
            // The CropImage.ActivityResult stored in the result intent's extra is used here as a
            // CropResult.
            CropImageView.CropResult cropResult;
            if (data != null) {
                cropResult = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            } else {
                cropResult = null;
            }

            String empty = "";
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK that carries no result extra throws at this check.
                Intrinsics.checkNotNullExpressionValue(cropResult, "cropResult");
                Uri uri = cropResult.getUri();
                // A crop with no output uri only shows the could-not-load toast.
                if (uri == null) {
                    Fragment current = this.fragment;
                    if (current != null) {
                        Context context = current.getContext();
                        if (context != null) {
                            ViewExtensions.showToast(context, R.string.couldnt_load_photo);
                        }
                    }
                } else {
                    // Opening and decoding may throw. Any exception is recorded in Crashlytics and
                    // logged with its message, or an empty string, and nothing is posted.
                    try {
                        Fragment current = this.fragment;
                        if (current != null) {
                            Activity activity = current.getActivity();
                            if (activity != null) {
                                ContentResolver resolver = activity.getContentResolver();
                                if (resolver != null) {
                                    stream = resolver.openInputStream(uri);
                                }
                            }
                        }
                        // decodeStream returns null for data it can't decode, so the posted
                        // ImageResult can carry a null bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        // The fields are the decoded bitmap, the cropped uri and cameraUri, in
                        // that order.
                        this._cropResultData.setValue(new ImageResult(bitmap, uri, this.cameraUri));
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        String errorMessage = error.getMessage();
                        Logger.logError(error, errorMessage == null ? "" : errorMessage);
                    } finally {
                        // The stream is closed whether decoding succeeded or not, and a failing
                        // close is ignored.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // the crop screen reported an error
                Intrinsics.checkNotNullExpressionValue(cropResult, "cropResult");
                Exception error = cropResult.getError();
                Fragment current = this.fragment;
                if (current != null) {
                    Context context = current.getContext();
                    if (context != null) {
                        if (error != null) {
                            message = error.getMessage();
                        }
                        // The toast shows the error's message, or empty text when the error or its
                        // message is null.
                        ViewExtensions.showToast(context, message != null ? (CharSequence) message : (CharSequence) empty);
                    }
                }
                // Crashlytics gets only non-null errors; other result codes, such as a cancelled
                // crop, do nothing.
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
        }

    }

    /**
     * Runs the detector on a scaled copy, posts the outcome on the face data on success or on
     * failure, and closes the detector when the task completes.
     */
    public final void detectFace(Bitmap image) {
        if (image == null) {
            Intrinsics.checkNotNullParameter(image, "image");
            throw null;
        } else {
            // The copy is scaled to a fixed 200x200 without filtering, whatever the source aspect
            // ratio, so a 400x300 photo is stretched into a square before detection.
            Bitmap downscaledImage = Bitmap.createScaledBitmap(image, 200, 200, false);
            // Built with the builder's defaults only.
            FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions.Builder().build();
            Intrinsics.checkNotNullExpressionValue(options, "FirebaseVisionFaceDetect\u2026Options.Builder().build()");
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromBitmap(downscaledImage);
            Intrinsics.checkNotNullExpressionValue(visionImage, "FirebaseVisionImage.fromBitmap(downscaledImage)");

            FirebaseVisionFaceDetector detector = FirebaseVision.getInstance().getVisionFaceDetector(options);
            Intrinsics.checkNotNullExpressionValue(detector, "FirebaseVision.getInstan\u2026sionFaceDetector(options)");

            Preconditions.checkNotNull((Object) visionImage, (Object) "FirebaseVisionImage can not be null");

            Task task;
            // the detector needs an image of at least 32x32 pixels
            task = detector.detectInImage(visionImage);
            // Added without an executor, so this listener runs on the main thread, the Task
            // default.
            task.addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    Collection faces = (List)o;

                    MutableData faceData = PhotoHelper.this._faceDetectedData;

                    Intrinsics.checkNotNullExpressionValue(faces, "faces");
                    // An empty face list posts false, and any non-empty list posts true.
                    faceData.setValue(Boolean.valueOf(!faces.isEmpty()));
                }
            });
            OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public final void onFailure(Exception error) {
                    if (error == null) {
                        Intrinsics.checkNotNullParameter(error, "e");
                        throw null;
                    }
                    // A failure posts true, the same value as a found face, and logs the error
                    // message as an event.
                    PhotoHelper.this._faceDetectedData.setValue(Boolean.valueOf(true));

                    Logger.logEvent("verifyImage() error = " + error.getMessage(), new String[0]);
                }
            };
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
            // Closing on completion releases the detector after either outcome; a failing close is
            // ignored.
            task.addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task completed) {
                    try {
                        detector.close();
                    } catch (IOException ignored) {
                    }
                }
            });
        }
    }

    /**
     * Opens the crop screen for the given uri with a fixed 1:1 aspect ratio; its result comes back
     * to onActivityResult under request code 203.
     */
    public final void startCrop(Uri fromPath) {
        CropImageOptions options = new CropImageOptions();
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.fixAspectRatio = true;
        Fragment current = this.fragment;
        Context context;
        if (current != null) {
            context = current.getContext();
        } else {
            context = null;
        }

        // Both the context and the fragment must exist, so after onFragmentDestroyed this check
        // throws.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Fragment owner = this.fragment;
        if (owner == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Checks the options set above before they go into the intent.
        options.validate();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", fromPath);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // Started from the fragment, so the result reaches the fragment's onActivityResult, which
        // has to pass it on to this helper.
        owner.startActivityForResult(intent, 203);
    }
}
