/*
 * Success callback for the account fetch after a failed profile update: it converts the callable's
 * data to a User, saves it along with the sync time, and clears the loading flag.
 */
package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.FallbackUpdateCallback;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.apiModel.User;

import java.util.Map;

import org.joda.time.DateTime;

public final class UserFetchListener<TResult> implements OnSuccessListener {

	public final FallbackUpdateCallback owner;
	public final Context context;

	public UserFetchListener(Context context, FallbackUpdateCallback owner) {
		this.context = context;
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object it) {
		Object result = ((HttpsCallableResult) it).getData();
		if (result == null) {
			owner.viewModel.getLoading().setValue(false);
			return;
		}

		// Data that is not a Map is passed to fromMap as null.
		User user = JsonMapper.INSTANCE.fromMap((Map) (result instanceof Map ? result : null), User.class);
		if (user == null) {
			owner.viewModel.getLoading().setValue(false);
			return;
		}

		PrefsStore.INSTANCE.saveUser(user, context);
		// Stored after the user, as epoch milliseconds taken from a Joda DateTime.
		PrefsStore.INSTANCE.putLong(
			"last_user_sync_time",
			new DateTime().getMillis(),
			context);
		owner.viewModel.getLoading().setValue(false);
	}

}
