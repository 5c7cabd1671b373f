/*
 * Downloads an image from a URL and hands the decoded Bitmap to a callback on the main thread. The
 * image is fetched twice: first to read only its dimensions, then to decode it with a power-of-two
 * sample size. That sample size brings the larger sides down toward 256 px. The url must be
 * non-null before run is called, or run throws.
 */
package app.notifications;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoader implements Runnable {
    public final Function1 callback;
    public final String url;

    @Override
    public final void run() {
        String address = this.url;
        Bitmap bitmap = null;
        if (address != null) {
            try {
                URL url = new URL(address);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sampleSize = 1;
                // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
                options.inJustDecodeBounds = true;
                InputStream inputStream = (InputStream) url.getContent();
                BitmapFactory.decodeStream(inputStream, null, options);
                int height = options.outHeight;
                int width = options.outWidth;
                // Example: a 2048x1024 image gives halves of 1024 and 512. At size 1 both halves
                // exceed 256, so the size becomes 2; then 512/2 = 256 ends the loop, and the image
                // decodes at 1024x512.
                if (height > 256 || width > 256) {
                    int halfWidth = width / 2;
                    int halfHeight = height / 2;
                    // Double the sample size while both halved sides stay above 256 px
                    while (halfHeight / sampleSize > 256 && halfWidth / sampleSize > 256) {
                        sampleSize *= 2;
                    }
                }
                options.inSampleSize = sampleSize;
                // The bounds pass consumed the first stream, so the content is requested again for
                // the real decode.
                InputStream inputStream2 = (InputStream) url.getContent();
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inputStream2, null, options);
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
            } catch (IOException e) {
                ((Logger) null).logError(e, e.getMessage());
                bitmap = null;
            }
        } else {
            Intrinsics.checkNotNullParameter(address, "url");
            throw null;
        }
        final Bitmap loadedBitmap = bitmap;
        // Posting through a main-looper Handler makes the callback run on the UI thread, even when
        // run executes on a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                BitmapLoader.this.callback.invoke(loadedBitmap);
            }
        });
    }

    public BitmapLoader(String url, Function1 callback) {
        this.url = url;
        this.callback = callback;
    }
}
