// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    private final float minFaceSize;

    private FirebaseVisionFaceDetectorOptions(Builder b) {
        this.minFaceSize = b.minFaceSize;
    }

    /** Smallest face to report, as a share of the image width. */
    public float getMinFaceSize() {
        return minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(this);
        }
    }
}
