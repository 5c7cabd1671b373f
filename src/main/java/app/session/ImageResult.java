/*
 * Immutable pair of a Bitmap and its Uri, fixed in the constructor and readable through the public
 * final fields or the getters.
 */
package app.session;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageResult {
    public final Bitmap bitmap;
    public final Uri uri;

    // The third argument is accepted but not stored
    public ImageResult(Bitmap bitmap, Uri uri, Uri thumbnailUri) {
        this.bitmap = bitmap;
        this.uri = uri;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final Uri getUri() {
        return uri;
    }
}
