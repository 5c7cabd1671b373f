package app.settings.blockedusers.handlers;

import app.settings.blockedusers.model.BlockedUserItem;

import com.quarinix.settings.blockedUsers.view.BlockedUsersActivity;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class UnblockClickHandler extends k implements b_2 {
    public final BlockedUsersActivity activity;

    /**
     * This passes the tapped row straight to the activity's unblock dialog and keeps no state of
     * its own.
     */
    @Override
    public Object a(Object clickedItem) {
        BlockedUserItem it = (BlockedUserItem) clickedItem;
        BlockedUsersActivity.showUnblockDialogFor(this.activity, it);
        return n_2.a;
    }

    public UnblockClickHandler(BlockedUsersActivity activity) {
        super(1);
        this.activity = activity;
    }
}
