/*
 * Success callback for the account fetch after a successful profile update, storing the fetched
 * user and its sync time; every exit clears the loading flag.
 */
package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.ProfileUpdateOwner;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.apiModel.User;

import java.util.Map;

import org.joda.time.DateTime;

public final class UserSyncListener<TResult> implements OnSuccessListener {

	public final Context context;
	public final ProfileUpdateOwner owner;

	public UserSyncListener(Context context, ProfileUpdateOwner owner) {
		this.context = context;
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object it) {
		// The task result is cast to HttpsCallableResult; a null payload ends loading without
		// saving anything.
		Object result = ((HttpsCallableResult) it).getData();
		if (result == null) {
			owner.viewModel.getLoading().setValue(false);
			return;
		}

		User user = JsonMapper.INSTANCE.fromMap((Map) (result instanceof Map ? result : null), User.class);
		if (user == null) {
			owner.viewModel.getLoading().setValue(false);
			return;
		}

		PrefsStore.INSTANCE.saveUser(user, context);
		// Written only after the user is saved, in epoch milliseconds.
		PrefsStore.INSTANCE.putLong(
			"last_user_sync_time",
			new DateTime().getMillis(),
			context);
		owner.viewModel.getLoading().setValue(false);
	}

}
