/*
 * Handles a Firebase callable function's result. If its data is a map, the data is converted to a
 * User and saved in preferences. The current time in epoch milliseconds is then stored as the last
 * user sync time.
 */
package app.home.listeners;

import android.content.Context;

import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.firebase.functions.HttpsCallableResult;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.apiModel.User;

import java.util.Map;

import org.joda.time.DateTime;

import kotlin.jvm.internal.Intrinsics;

public final class UserSyncSuccessListener<TResult> implements OnSuccessListener {
    public final Context context;

    public UserSyncSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object obj) {
        HttpsCallableResult result = (HttpsCallableResult) obj;
        Intrinsics.checkNotNullExpressionValue(result, "it");
        Object data = result.getData();
        if (data != null) {
            if (!(data instanceof Map)) {
                // Non-map data becomes null here, so fromMap receives null. The save below runs
                // only if a non-null user comes back.
                data = null;
            }
            User user = (User) JsonMapper.INSTANCE.fromMap((Map) data, User.class);
            // The sync time is written only together with a saved user, so a failed conversion
            // leaves the old timestamp.
            if (user != null) {
                PrefsStore.INSTANCE.saveUser(user, this.context);
                PrefsStore.INSTANCE.putLong("last_user_sync_time", new DateTime().getMillis(), this.context);
            }
        }
    }
}
