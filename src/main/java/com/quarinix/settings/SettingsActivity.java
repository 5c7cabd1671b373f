/*
 * Settings screen that routes taps to account, referral, store rating and contact screens, and on
 * creation fills the credits, version and user id labels. The user comes from PrefsStore; when it
 * has an id, credits load asynchronously from the Firestore document user_credits/<id> and
 * separate success and failure handlers receive this activity, otherwise the credits label is set
 * at once. Entry and exit use mirrored slide and fade transitions. Views are found through a
 * lazily filled per-instance cache.
 */
package com.quarinix.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.settings.CreditsLabelErrorHandler;
import app.settings.CreditsLabelUpdater;
import app.util.PrefsStore;
import app.util.StoreLauncher;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.referral.ReferralActivity;
import com.quarinix.settings.account.AccountActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends AppCompatActivity
{
	public final void onClickAccount() {
		Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
		startActivity(intent);
	}

	public final void onClickNotificationSettings() { }

	public final void onClickInviteFriends() {
		Intent intent = new Intent(getApplicationContext(), ReferralActivity.class);
		startActivity(intent);
	}

	public final void onClickRateApp() {
		StoreLauncher.instance.openStorePage(this);
	}

	public final void onClickContactFaq() {
		Intent intent = new Intent(getApplicationContext(), ContactFaqActivity.class);
		startActivity(intent);
	}

	public final void onClickTestVideo() { }

	// Toggles the logo between its resting angle and a full turn
	public final boolean onLongClickLogo()
    {
		ImageView logo = (ImageView) findCachedView(ResourceIds.logo);
		Intrinsics.checkNotNullExpressionValue(logo, "logo");
		// Any positive rotation counts as turned: at 360 the logo animates back to 0, at 0 it
		// animates to 360, so each long press plays one full spin.
		float rotation = logo.getRotation() > 0 ? 0.0f : 360.0f;
		((ImageView) findCachedView(ResourceIds.logo)).animate().rotation(rotation).start();
		// Returning true consumes the long press, so no click is delivered after it.
		return true;
	}

	@Override
	public void onCreate(Bundle bundle)
    {
		super.onCreate(bundle);
		// Slides this screen in from the left while the previous one fades; onBackPressed plays
		// the reverse pair.
		overridePendingTransition(R.anim.slide_in_left, android.R.anim.fade_out);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);
		setSupportActionBar((Toolbar) findCachedView(ResourceIds.settingsToolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		ActionBar titleBar = getSupportActionBar();
		if (titleBar != null) {
			titleBar.setTitle("");
		}
		PrefsStore prefsStore = PrefsStore.INSTANCE;
		User it = prefsStore.getUser(this);
		String id = it != null ? it.getId() : null;
		// No stored user or no id means no Firestore request, and the label is filled immediately.
		if (id == null) {
			TextView creditsLabel = (TextView) findCachedView(ResourceIds.creditsLabel);
			Intrinsics.checkNotNullExpressionValue(creditsLabel, "creditsLabel");
			creditsLabel.setText("Credits: " + ViewExtensions.orZero((Integer) null));
		} else {
			Task task = FirebaseFirestore.getInstance().document("user_credits/" + id).get();
			task.addOnSuccessListener(new CreditsLabelUpdater(this));
			Intrinsics.checkNotNullExpressionValue(task, "FirebaseFirestore.getIns\u2026\t\t\tlistener(credits)\n\t\t\t}");
			ViewExtensions.addFailureHandler(task, new CreditsLabelErrorHandler(this));
		}
		TextView versionLabel = (TextView) findCachedView(ResourceIds.version);
		Intrinsics.checkNotNullExpressionValue(versionLabel, "version");
		versionLabel.setText("Version " + "1.3.1" + "-" + "86" + ' ' + "");
		TextView userIdLabel = (TextView) findCachedView(ResourceIds.userId);
		Intrinsics.checkNotNullExpressionValue(userIdLabel, "userId");
		StringBuilder sb = new StringBuilder();
		sb.append("User ID: ");
		// The same user object is read again, so a missing id leaves only the prefix text.
		String shownId = it != null ? it.getId() : null;
		if (shownId == null)
			shownId = "";
		sb.append(shownId);
		userIdLabel.setText(sb.toString());
		FirebaseAuth auth = FirebaseAuth.getInstance();
		Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
		FirebaseUser currentUser = auth.getCurrentUser();
		// reload refreshes the signed-in account in the background; its returned task is not
		// observed here.
		if (currentUser != null)
			currentUser.reload();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem == null) {
			Intrinsics.checkNotNullParameter(menuItem, "item");
			throw null;
		}
		if (menuItem.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		// super runs first so the exit transition applies to the finishing activity.
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left);
	}

	/**
	 * Lazily created map from view id to view, filled only by findCachedView.
	 */
	public HashMap cachedViews;

	// Looks up a view by id once and keeps it for later calls
	public View findCachedView(int i)
	{
		if (this.cachedViews == null)
			this.cachedViews = new HashMap();

        View v = (View) this.cachedViews.get(i);
		// A null result, such as an id with no view, is looked up again on every later call.
		if (v == null) {
			v = findViewById(i);
			this.cachedViews.put(i, v);
		}

		return v;
	}
}
