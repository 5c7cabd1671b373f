package app.home.listeners;

import android.content.Context;

import app.util.JsonMapper;
import app.util.PrefsStore;

import b.h.d.z.o_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.apiModel.User;

import java.util.Map;

import org.joda.time.DateTime;

import u.r.c.j;

/**
 * Saves the user returned by a sync call and records when that happened.
 */
public final class UserSyncSuccessListener<TResult> implements OnSuccessListener {
    public final Context context;

    public UserSyncSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object obj) {
        o_2 result = (o_2) obj;
        j.a(result, "it");
        Object data = result.a;
        if (data != null) {
            if (!(data instanceof Map)) {
                // A non-map result is passed on as null instead of failing the cast.
                data = null;
            }
            User user = (User) JsonMapper.INSTANCE.fromMap((Map) data, User.class);
            if (user != null) {
                PrefsStore.INSTANCE.saveUser(user, this.context);
                // Written only when a user was saved, as epoch milliseconds from the device clock.
                PrefsStore.INSTANCE.putLong2("last_user_sync_time", new DateTime().getMillis(), this.context);
            }
        }
    }
}
