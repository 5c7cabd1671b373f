// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.face.FirebaseVisionFace (one
// detected face).
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

public class FirebaseVisionFace {
    private final Rect boundingBox;
    private final float headEulerAngleY;

    FirebaseVisionFace(Rect boundingBox, float headEulerAngleY) {
        this.boundingBox = boundingBox;
        this.headEulerAngleY = headEulerAngleY;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }
}
