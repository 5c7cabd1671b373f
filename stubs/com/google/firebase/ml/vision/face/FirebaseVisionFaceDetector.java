// Stand-in for firebase-ml-vision's com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector:
// finds faces in the image's own pixels with Android's android.media.FaceDetector.
package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FirebaseVisionFaceDetector implements Closeable {
    private static final int MAX_FACES = 10;
    private final FirebaseVisionFaceDetectorOptions options;

    /** Made by FirebaseVision.getVisionFaceDetector (public here only because that class is in another package). */
    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionFace>> detectInImage(final FirebaseVisionImage image) {
        return MainThreadTasks.call(new Callable<List<FirebaseVisionFace>>() {
            @Override
            public List<FirebaseVisionFace> call() throws FirebaseMLException {
                Bitmap source = image.getBitmap();
                if (source.getWidth() < 32 || source.getHeight() < 32) {
                    throw new FirebaseMLException("Image width and height should be at least 32!",
                            FirebaseMLException.INVALID_ARGUMENT);
                }
                return detect(source);
            }
        });
    }

    private List<FirebaseVisionFace> detect(Bitmap source) {
        // FaceDetector needs an RGB_565 bitmap of even width.
        int width = source.getWidth() & ~1;
        int height = source.getHeight();
        Bitmap rgb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(rgb).drawBitmap(source, 0, 0, null);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, height, MAX_FACES).findFaces(rgb, found);
        List<FirebaseVisionFace> faces = new ArrayList<>();
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            FaceDetector.Face face = found[i];
            if (face == null || face.confidence() < FaceDetector.Face.CONFIDENCE_THRESHOLD) {
                continue;
            }
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            // A face is about two eye distances wide and two and a half high, eyes a third from the top.
            Rect box = new Rect(Math.round(mid.x - eyes), Math.round(mid.y - eyes * 0.9f),
                    Math.round(mid.x + eyes), Math.round(mid.y + eyes * 1.6f));
            if (box.width() < options.getMinFaceSize() * width) {
                continue;
            }
            // Unlike the real FirebaseVisionFace, each face added here carries no box, angles or
            // landmarks; the box above serves only to filter by minimum size.
            faces.add(new FirebaseVisionFace());
        }
        return faces;
    }

    /**
     * Does nothing here; the real detector releases its native resources on close.
     */
    @Override
    public void close() throws IOException {
    }
}
