// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static final int NO_LANDMARKS = 1;
    public static final int ALL_LANDMARKS = 2;
    public static final int NO_CONTOURS = 1;
    public static final int ALL_CONTOURS = 2;
    public static final int NO_CLASSIFICATIONS = 1;
    public static final int ALL_CLASSIFICATIONS = 2;
    public static final int FAST = 1;
    public static final int ACCURATE = 2;

    private final int landmarkMode;
    private final int contourMode;
    private final int classificationMode;
    private final int performanceMode;
    private final boolean trackingEnabled;
    private final float minFaceSize;

    private FirebaseVisionFaceDetectorOptions(Builder b) {
        this.landmarkMode = b.landmarkMode;
        this.contourMode = b.contourMode;
        this.classificationMode = b.classificationMode;
        this.performanceMode = b.performanceMode;
        this.trackingEnabled = b.trackingEnabled;
        this.minFaceSize = b.minFaceSize;
    }

    public int getLandmarkMode() {
        return landmarkMode;
    }

    public int getContourMode() {
        return contourMode;
    }

    public int getClassificationMode() {
        return classificationMode;
    }

    public int getPerformanceMode() {
        return performanceMode;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /** Smallest face to report, as a share of the image width. */
    public float getMinFaceSize() {
        return minFaceSize;
    }

    public static class Builder {
        private int landmarkMode = NO_LANDMARKS;
        private int contourMode = NO_CONTOURS;
        private int classificationMode = NO_CLASSIFICATIONS;
        private int performanceMode = FAST;
        private boolean trackingEnabled;
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder enableTracking() {
            this.trackingEnabled = true;
            return this;
        }

        public Builder setMinFaceSize(float proportionalMinFaceSize) {
            this.minFaceSize = proportionalMinFaceSize;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(this);
        }
    }
}
