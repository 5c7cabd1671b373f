/*
 * Tells the user that a verification email was sent, naming the address when one is given.
 * Launcher.launch starts it with the address in the "email" extra, and onCreate formats that into
 * the header through R.string.emailed_at. The toolbar acts as an up-enabled, untitled action bar.
 * The continue button gets a VerifyEmailSentClickListener holding this activity.
 */
package com.quarinix.settings.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.push.ResourceIds;
import app.location2.LocationViewModel;
import app.settings.verifyemail.VerifyEmailSentClickListener;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyEmailSentActivity extends BaseActivity<LocationViewModel> {

	/**
	 * Shared static starter, called as VerifyEmailSentActivity.launcher.launch(email, context),
	 * for example after an email change.
	 */
	public static final Launcher launcher = new Launcher(null);

	public HashMap viewCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_verify_email_sent);
		ButterKnife.bind(this);
		this.setCheckPermissions(false);
		this.setSupportActionBar((Toolbar)this.findCachedView(ResourceIds.verifyEmailSentToolbar));
		ActionBar supportActionBar = this.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}

		supportActionBar = this.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle("");
		}

		// The header is replaced only when the intent carries a non-null "email" extra; otherwise
		// it keeps the layout's own text.
		Intent intent = this.getIntent();
		if (intent != null) {
			String email = intent.getStringExtra("email");
			if (email != null) {
				TextView header = (TextView)this.findCachedView(ResourceIds.header);
				Intrinsics.checkNotNullExpressionValue(header, "header");
				// The address fills the format argument of emailed_at.
				header.setText(this.getString(R.string.emailed_at, new Object[]{email}));
			}
		}

		((ButtonWithProgress)this.findCachedView(ResourceIds.continueButton)).setClickListener(new VerifyEmailSentClickListener(this));
	}

	@Override
	public LocationViewModel createViewModel() {
		ViewModel viewModel = new ViewModelProvider(this).get(LocationViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026aseViewModel::class.java)");
		return (LocationViewModel)viewModel;
	}

	// Looks a view up by id once and keeps it for later calls.
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public static final class Launcher {

		/**
		 * The marker argument is not used; the static field passes null.
		 */
		public Launcher(DefaultConstructorMarker fVar) {
		}

		/**
		 * A null email throws before any intent is built; a null context builds the intent but
		 * starts nothing.
		 */
		public final void launch(String email, Context context) {
			if (email == null) {
				Intrinsics.checkNotNullParameter(email, "email");
				throw null;
			} 
			Intent intent = new Intent(context, VerifyEmailSentActivity.class);
			// Key must match the "email" read in onCreate.
			intent.putExtra("email", email);
			if (context != null) {
				(context).startActivity(intent);
			}

		}
	}
}
