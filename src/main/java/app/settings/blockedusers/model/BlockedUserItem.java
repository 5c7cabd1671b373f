/*
 * Value holder for one blocked user row. The constructor rejects a null image URL, name or user
 * id, checked in that order. Empty strings are accepted, and loadBlockedUsers relies on this for
 * missing response fields.
 */
package app.settings.blockedusers.model;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedUserItem {
    public final String imageUrl;
    public final String name;
    public final String userId;

    public BlockedUserItem(String imageUrl, String name, String userId) {
        if (imageUrl == null) {
            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
            throw null;
        } else if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        } else if (userId == null) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            throw null;
        } else {
            this.imageUrl = imageUrl;
            this.name = name;
            this.userId = userId;
        }
    }
}
