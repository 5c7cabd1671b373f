package app.util;

/**
 * Shared success listener for tasks whose result needs no handling.
 */
public final class LinkSuccessListener<TResult> implements b.h.a.c.o.e {
    public static final LinkSuccessListener INSTANCE;

    @Override
    public void a(Object result) {
        // The result is ignored.
    }

    static {
        INSTANCE = new LinkSuccessListener<>();
    }
}
