package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.FallbackUpdateCallback;
import app.util.JsonMapper;
import app.util.PrefsStore;

import b.h.a.c.o.e;
import b.h.d.z.o_2;

import com.quarinix.apiModel.User;

import java.util.Map;

import org.joda.time.DateTime;

public final class UserFetchListener<TResult> implements e {

	public final FallbackUpdateCallback owner;
	public final Context context;

	public UserFetchListener(Context context, FallbackUpdateCallback owner) {
		this.context = context;
		this.owner = owner;
	}

	/**
	 * This runs the same steps as UserSyncListener but is reached through FallbackUpdateCallback.
	 * Every exit ends with getLoading().b(false).
	 */
	@Override
	public void a(Object it) {
		Object result = ((o_2) it).a;
		if (result == null) {
			owner.viewModel.getLoading().b(false);
			return;
		}

		// Non-Map results become null here, and a null user stops before anything is stored.
		User user = JsonMapper.INSTANCE.fromMap((Map) (result instanceof Map ? result : null), User.class);
		if (user == null) {
			owner.viewModel.getLoading().b(false);
			return;
		}

		// Saving first means the sync time is written only alongside a stored user.
		PrefsStore.INSTANCE.saveUser(user, context);
		PrefsStore.INSTANCE.putLong(
			"last_user_sync_time",
			new DateTime().getMillis(),
			context);
		owner.viewModel.getLoading().b(false);
	}

}
