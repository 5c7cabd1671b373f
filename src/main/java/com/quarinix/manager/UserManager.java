package com.quarinix.manager;

import android.content.Context;

import app.util.PrefsStore;

import com.quarinix.apiModel.User;

/**
 * The signed-in user as the incoming-call classes read it; the user itself is kept by PrefsStore.
 */
public final class UserManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final User getUser(Context context) {
            return PrefsStore.INSTANCE.getUser(context);
        }
    }
}
