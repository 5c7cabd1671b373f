/*
 * Screen showing the signed-in user's referral code and the remote-configured referral text. The
 * user can copy or share an invite link built from that code. Click handlers are attached by the
 * generated binding class, and views are found once and kept in a map keyed by resource id.
 */
package com.quarinix.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.push.ResourceIds;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.apiModel.User;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class ReferralActivity extends AppCompatActivity {

	/**
	 * Null when there is no stored user or the user has no code, and then both the copy and share
	 * handlers do nothing.
	 */
	public String referralCode;
	public final String clipLabel = "invite_code";

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral);
		ButterKnife.bind(this);
		User user = PrefsStore.INSTANCE.getUser(getApplicationContext());
		referralCode = user != null ? user.getReferralCode() : null;

		if (referralCode != null) {
			TextView invitationCode = (TextView) findCachedView(ResourceIds.invitationCode);
			// Only the displayed code is trimmed; the links are built from the untrimmed value.
			invitationCode.setText(StringsKt.trim(referralCode).toString());
		}

		String referralText = PrefsStore.INSTANCE.getRemoteConfig(this).getReferralText();
		// Without configured text, the sub-header keeps whatever the layout gives it.
		if (referralText != null) {
			TextView subHeader = (TextView) findCachedView(ResourceIds.subHeader);
			subHeader.setText(referralText);
		}
	}

	public final void onClickBack() {
		onBackPressed();
	}

	public final void onClickInvitationCode() {
		String referralLink = "https://invite.example/join?referral=";
		String code = referralCode;
		// Nothing happens without a code; when the clipboard service is unavailable the link is
		// not copied, but the copied toast still shows.
		if (code != null) {
			String link = referralLink + code;
			Context applicationContext = getApplicationContext();
			// "clipboard" is the Context.CLIPBOARD_SERVICE name.
			Object service = applicationContext != null ? applicationContext.getSystemService("clipboard") : null;
			ClipboardManager clipboard = service instanceof ClipboardManager ? (ClipboardManager) service : null;
			if(clipboard != null) {
				ClipData data = ClipData.newPlainText(clipLabel, link);
				clipboard.setPrimaryClip(data);
			}
			ViewExtensions.showToast(this, R.string.generic_copied_to_clipboard);
		}
	}

	public final void onClickShareCode() {
		// The link is sent as plain text through the system share chooser, which is titled with
		// share_text.
		// Without a code there is nothing to share.
		if (referralCode == null) {
			return;
		}
		String link = "https://invite.example/join?referral=" + referralCode;
		// The link is substituted into the invite_friends_sms format string to make the message
		// body.
		String textToShare = getString(R.string.invite_friends_sms, link);
		String subject = getString(R.string.share_text);
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SEND");
		intent.putExtra("android.intent.extra.TEXT", textToShare);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, subject));
	}

	public HashMap viewCache;

	/**
	 * Looks up a view by resource id on first use and caches it. A lookup that found nothing is
	 * cached as null and therefore repeated on the next call.
	 */
	public View findCachedView(int resId) {
		if (viewCache == null) viewCache = new HashMap();
		Object cached = viewCache.get(resId);
		if (cached == null) {
			View view = findViewById(resId);
			viewCache.put(resId, view);
			return view;
		}
		return (View)cached;
	}
}
