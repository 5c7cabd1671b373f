package app.settings.blockedusers.model;

import u.r.c.j;

public final class BlockedUserItem {
    public final String imageUrl;
    public final String name;
    public final String userId;

    /**
     * All three values must be non-null. The loader substitutes "" for any field missing from the
     * response.
     */
    public BlockedUserItem(String imageUrl, String name, String userId) {
        if (imageUrl == null) {
            j.a("imageUrl");
            throw null;
        } else if (name == null) {
            j.a("name");
            throw null;
        } else if (userId == null) {
            j.a("userId");
            throw null;
        } else {
            this.imageUrl = imageUrl;
            this.name = name;
            this.userId = userId;
        }
    }
}
