/*
 * Kotlin one-argument function that passes the clicked BlockedUserItem, together with its stored
 * activity, to BlockedUsersActivity.promptUnblock. It returns Unit.
 */
package app.settings.blockedusers.handlers;

import app.settings.blockedusers.model.BlockedUserItem;

import com.quarinix.settings.blockedUsers.view.BlockedUsersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnblockClickHandler extends Lambda implements Function1 {
    public final BlockedUsersActivity activity;

    @Override
    public Object invoke(Object clickedItem) {
        BlockedUserItem it = (BlockedUserItem) clickedItem;
        BlockedUsersActivity.promptUnblock(this.activity, it);
        return Unit.INSTANCE;
    }

    public UnblockClickHandler(BlockedUsersActivity activity) {
        super(1);
        this.activity = activity;
    }
}
