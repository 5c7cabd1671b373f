/*
 * Immutable holder for one gender identity string. The constructor rejects null, so getIdentity
 * never returns null.
 */
package app.gender.model;

import kotlin.jvm.internal.Intrinsics;

public final class GenderIdentity {

    public final String identity;

    public GenderIdentity(String identity) {
        if (identity == null) {
            Intrinsics.checkNotNullParameter(identity, "identity");
            throw null;
        }
        this.identity = identity;
    }

    public final String getIdentity() {
        return this.identity;
    }
}
