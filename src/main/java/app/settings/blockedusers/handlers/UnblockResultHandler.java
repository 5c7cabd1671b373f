/*
 * Subscriber that takes the second element of each emitted Pair as a BlockedUserItem and opens
 * BlockedUsersActivity.launchMatchProfile with that item's user id.
 */
package app.settings.blockedusers.handlers;

import app.rx.BaseSubscriber;
import app.settings.blockedusers.model.BlockedUserItem;

import com.quarinix.settings.blockedUsers.view.BlockedUsersActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UnblockResultHandler extends BaseSubscriber {
    public final BlockedUsersActivity activity;

    @Override
    public void onNext(Object value) {
        Pair result = (Pair) value;
        if (result != null) {
            BlockedUsersActivity targetActivity = this.activity;
            // The first element of the pair is ignored. A null item passes a null user id on,
            // while a null pair throws.
            BlockedUserItem item = (BlockedUserItem) result.getSecond();
            String userId = item != null ? item.userId : null;
            BlockedUsersActivity.launchMatchProfile(targetActivity, userId);
        } else {
            Intrinsics.checkNotNullParameter(result, "result");
            throw null;
        }
    }

    public UnblockResultHandler(BlockedUsersActivity activity) {
        this.activity = activity;
    }
}
