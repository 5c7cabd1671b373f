/*
 * Wraps a single user identifier in a final field. The constructor throws, naming userIdToUnblock,
 * if that value is null, so the getter never returns null.
 */
package com.quarinix.apiModel.request;

import kotlin.jvm.internal.Intrinsics;

public final class UnblockUserRequest {
    public final String userIdToUnblock;

    public UnblockUserRequest(String userIdToUnblock) {
        if (userIdToUnblock == null) {
            Intrinsics.checkNotNullParameter(userIdToUnblock, "userIdToUnblock");
            throw null;
        }
        this.userIdToUnblock = userIdToUnblock;
    }

    public final String getUserIdToUnblock() {
        return this.userIdToUnblock;
    }
}
