/*
 * Stand-in for android-image-cropper 2.8 (com.theartofdev.edmodo:android-image-cropper, not
 * served). The crop screen: shows the source image (intent bundle
 * CROP_IMAGE_EXTRA_BUNDLE: CROP_IMAGE_EXTRA_SOURCE = Uri, CROP_IMAGE_EXTRA_OPTIONS =
 * CropImageOptions) with a Crop button. Cropping cuts out the crop window (the requested aspect
 * ratio, centred, when it is fixed), writes it to the options' output URI or a new file in the
 * cache, and finishes with RESULT_OK and CROP_IMAGE_EXTRA_RESULT = CropImage.ActivityResult
 * carrying that file's URI; an image that cannot be read or written finishes with 204 and the
 * error. Back cancels.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;
    private Uri cropImageUri;
    private CropImageOptions options;
    private Exception loadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            cropImageUri = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        cropImageView.setFixedAspectRatio(false);
        if (options.fixAspectRatio) {
            cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        }
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setGravity(Gravity.CENTER);
        cropButton.setOnClickListener(v -> cropImage());
        root.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (options.activityTitle != null && options.activityTitle.length() > 0) {
            setTitle(options.activityTitle);
        }

        Bitmap bitmap = null;
        // With no source URI, the library starts its own image picker, while this stub only
        // records an error.
        if (cropImageUri == null || Uri.EMPTY.equals(cropImageUri)) {
            loadError = new IllegalArgumentException("No image to crop");
        } else {
            // The whole image is decoded at once on the main thread, while the library loads it in
            // the background and downsamples large images.
            try (InputStream in = openInput(cropImageUri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    loadError = new IOException("Failed to decode image: " + cropImageUri);
                }
            } catch (IOException | SecurityException e) {
                loadError = e;
            }
        }
        cropImageView.setImageBitmap(bitmap);
    }

    /** Crops, saves and finishes with the result. */
    public void cropImage() {
        // A load error reaches the caller only when Crop is pressed, while the library finishes
        // with that error as soon as loading fails.
        if (loadError != null) {
            setResult(null, loadError);
            return;
        }
        Uri outputUri = options.outputUri;
        try {
            if (outputUri == null || Uri.EMPTY.equals(outputUri)) {
                String ext = options.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                        : options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            }
            Bitmap cropped = cropImageView.getCroppedImage();
            try (OutputStream out = openOutput(outputUri)) {
                if (out == null || !cropped.compress(options.outputCompressFormat, options.outputCompressQuality, out)) {
                    throw new IOException("Failed to write cropped image: " + outputUri);
                }
            }
            setResult(outputUri, null);
        } catch (IOException | RuntimeException e) {
            setResult(null, e);
        }
    }

    /** file: URIs are read and written directly, everything else through the content resolver. */
    private InputStream openInput(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath()) : getContentResolver().openOutputStream(uri);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setResult(Uri uri, Exception error) {
        CropImage.ActivityResult result = new CropImage.ActivityResult(cropImageUri, uri, error,
                cropImageView.getCropPoints(), cropImageView.getCropRect(), 0, cropImageView.getWholeImageRect(), 1);
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, intent);
        finish();
    }
}
