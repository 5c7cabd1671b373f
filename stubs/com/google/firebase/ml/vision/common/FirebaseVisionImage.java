// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.common.FirebaseVisionImage (an
// image to run detectors on).
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/**
 * Only bitmaps are accepted; the real class also takes byte buffers, byte arrays, media images and
 * file paths.
 */
public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap can not be null");
        }
        return new FirebaseVisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
