/*
 * Shared, stateless success listener for Play services tasks. It accepts any result and does
 * nothing with it.
 */
package app.util;

public final class LinkSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener {
    public static final LinkSuccessListener INSTANCE;

    @Override
    public void onSuccess(Object result) {
        // The result is ignored.
    }

    static {
        INSTANCE = new LinkSuccessListener<>();
    }
}
