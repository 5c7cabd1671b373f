/*
 * Screen offering contact and help: feedback opens an email composer addressed to the remotely
 * configured contact address, while FAQ, terms and privacy policy each open a fixed page in
 * WebViewActivity titled with a string resource. ContactFaqActivity_ViewBinding attaches these
 * click handlers when onCreate calls ButterKnife.bind. Views are found through a per-instance
 * cache that fills on first use.
 */
package com.quarinix.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.util.PrefsStore;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.web.WebViewActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ContactFaqActivity extends AppCompatActivity
{
	public final void onClickFeedback()
    {
		// A missing contact email becomes an empty string, so the mailto URI then carries no
		// recipient.
		String contactEmail = PrefsStore.INSTANCE.getRemoteConfig(this).getContactEmail();
		if (contactEmail == null)
			contactEmail = "";

		if (contactEmail == null)
		{
			Intrinsics.checkNotNullParameter(contactEmail, "sendToEmailAddress");
			throw null;
		}

		// SENDTO with a mailto URI limits the chooser to email apps. If none is installed, a toast
		// says so.
		Intent intent = new Intent("android.intent.action.SENDTO");
		intent.setData(Uri.parse("mailto:" + contactEmail + "?subject=Feeback&body="));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ViewExtensions.showToast(this, "No email app found");
		}
	}

	public final void onClickFaq()
    {
		WebViewActivity.Launcher launcher = WebViewActivity.launcher;
		String faq = getString(R.string.faq);
		Intrinsics.checkNotNullExpressionValue(faq, "getString(R.string.faq)");
		// Launcher.start receives the page address, the localized screen title and this activity
		// as context.
		launcher.start("https://help.example/faq.html", faq, this);
	}

	public final void onClickTos() {
		WebViewActivity.Launcher launcher = WebViewActivity.launcher;
		String tos = getString(R.string.tos);
		Intrinsics.checkNotNullExpressionValue(tos, "getString(R.string.tos)");
		launcher.start("https://legal.example/terms_and_conditions.html", tos, this);
	}

	public final void onClickPrivacyPolicy() {
		WebViewActivity.Launcher launcher = WebViewActivity.launcher;
		String privacyPolicy = getString(R.string.privacy_policy);
		Intrinsics.checkNotNullExpressionValue(privacyPolicy, "getString(R.string.privacy_policy)");
		launcher.start("https://legal.example/privacy_policy.html", privacyPolicy, this);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before bind and the toolbar lookup, since both search its views.
		setContentView(R.layout.activity_contact_faq);
		ButterKnife.bind(this);
		setSupportActionBar((Toolbar) findCachedView(ResourceIds.contactToolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The up arrow this enables is handled in onOptionsItemSelected as a back press.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		ActionBar titleBar = getSupportActionBar();
		if (titleBar != null) {
			titleBar.setTitle("");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem == null) {
			Intrinsics.checkNotNullParameter(menuItem, "item");
			throw null;
		}
		// home is the id the action bar gives the up arrow; any other item gets the default
		// handling.
		if (menuItem.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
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
		// A null result, including an id with no view in the layout, is not remembered usefully
		// and triggers findViewById again on every call.
		if (v == null)
		{
			v = findViewById(i);
			this.cachedViews.put(i, v);
		}

		return v;
	}
}
