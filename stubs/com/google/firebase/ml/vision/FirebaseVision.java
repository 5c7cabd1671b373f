// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.FirebaseVision (detector factory).
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

/**
 * Only face detectors are offered; the real class also creates text, barcode and image-label
 * detectors.
 */
public class FirebaseVision {
    private static final FirebaseVision instance = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return instance;
    }

    public FirebaseVisionFaceDetector getVisionFaceDetector() {
        return getVisionFaceDetector(new FirebaseVisionFaceDetectorOptions.Builder().build());
    }

    public FirebaseVisionFaceDetector getVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        return new FirebaseVisionFaceDetector(options);
    }
}
