// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.face.FirebaseVisionFace (one
// detected face).
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFace {
    FirebaseVisionFace() {
    }
}
