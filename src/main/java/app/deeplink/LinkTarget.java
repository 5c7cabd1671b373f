/*
 * Holds a link split into a required host and an optional path, which buildTargetIntent compares
 * against its routes.
 */
package app.deeplink;

import kotlin.jvm.internal.Intrinsics;

public final class LinkTarget {

    public final String host;

    /** Nullable when the link has no path segment */
    public final String path;

    public LinkTarget(String host, String path) {
        if (host == null) {
            Intrinsics.checkNotNullParameter(host, "host");
            throw null;
        }

        this.host = host;
        this.path = path;
    }
}
