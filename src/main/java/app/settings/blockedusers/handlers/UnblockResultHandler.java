package app.settings.blockedusers.handlers;

import app.rx.BaseSubscriber;
import app.settings.blockedusers.model.BlockedUserItem;

import com.quarinix.settings.blockedUsers.view.BlockedUsersActivity;

import u.h;
import u.r.c.j;

public final class UnblockResultHandler extends BaseSubscriber {
    public final BlockedUsersActivity activity;

    /**
     * The item is read from field b of the result. A missing item still reaches
     * openMatchProfileFor, with a null id.
     */
    @Override
    public void onNext(Object value) {
        h result = (h) value;
        if (result != null) {
            BlockedUsersActivity targetActivity = this.activity;
            BlockedUserItem item = (BlockedUserItem) result.b;
            String userId = item != null ? item.userId : null;
            BlockedUsersActivity.openMatchProfileFor(targetActivity, userId);
        } else {
            j.a("result");
            throw null;
        }
    }

    public UnblockResultHandler(BlockedUsersActivity activity) {
        this.activity = activity;
    }
}
