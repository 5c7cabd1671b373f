package app.gender.model;

import u.r.c.j;

public final class GenderIdentity {

    public final String identity;

    /**
     * Construction never completes with a null identity.
     */
    public GenderIdentity(String identity) {
        if (identity == null) {
            j.a("identity");
            throw null;
        }
        this.identity = identity;
    }

    public final String getIdentity() {
        return this.identity;
    }
}
