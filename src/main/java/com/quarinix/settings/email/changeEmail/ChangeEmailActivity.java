/*
 * Lets a signed-in user replace the account email. onCreate shows the current address from the
 * "email" extra, disables the continue button until the new-email field has text and attaches
 * ChangeEmailSubmitAction. observeViewModel links four ChangeEmailViewModel streams to the screen:
 * loading drives the button spinner and events set the header text and colour. emailChanged opens
 * the "sent" screen and closes this one. passwordRequired opens a password dialog, whose OK button
 * reauthenticates and then calls changeEmail again with the new field's text.
 */
package com.quarinix.settings.email.changeEmail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.extensions.ViewExtensions;
import app.location2.LocationViewModel;
import app.push.ResourceIds;
import app.dialog.TypedEntry;
import app.settings.changeemail.ChangeEmailSubmitAction;
import app.settings.changeemail.ChangeEmailViewModel;

import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangeEmailActivity extends BaseActivity<ChangeEmailViewModel> {

	/**
	 * Id-to-view cache, created lazily by findCachedView.
	 */
	public HashMap viewCache;

	/**
	 * Static starter; launch does nothing when email is null.
	 */
	public static final Launcher launcher = new Launcher(null);

	/**
	 * Static accessors so the dialog listener, its callback and ChangeEmailObserver can reach the
	 * view model and dialog through an activity reference.
	 */
	public static final ChangeEmailViewModel getViewModel(ChangeEmailActivity activity) {
		return activity.getViewModel();
	}

	public static final void openPasswordDialog(ChangeEmailActivity activity) {
		activity.showPasswordDialog();
	}

	/**
	 * Reached when passwordRequired emits; the OK listener reads the password typed in the
	 * dialog's pwInput field.
	 */
	public final void showPasswordDialog() {
		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
		// Shows the password input layout as the dialog's content.
		dialogBuilder.setView(R.layout.password_input);
		dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				Intrinsics.checkNotNullExpressionValue(dialogInterface, "dialog");
				String password = ViewExtensions.getInputText(dialogInterface, R.id.pwInput);
				// Skipped entirely if the activity has no view model, so nothing happens on OK.
				ChangeEmailViewModel viewModel = ChangeEmailActivity.getViewModel(ChangeEmailActivity.this);
				if (viewModel != null) {
					// Given to reauthenticate as its callback; when invoked it fetches the view
					// model again and retries changeEmail with the new-email field's current text.
					class ReauthCallback extends Lambda implements Function0 {
						@Override
						public Object invoke() {
							ChangeEmailViewModel model = ChangeEmailActivity.getViewModel(ChangeEmailActivity.this);
							if (model != null) {
								EditText newEmailInput = (EditText)findCachedView(ResourceIds.newEmailEt);
								Intrinsics.checkNotNullExpressionValue(newEmailInput, "newEmailEt");
								model.changeEmail(ViewExtensions.getText(newEmailInput));
							}

							return Unit.INSTANCE;
						}

						ReauthCallback() {
							super(0);
						}
					}

					viewModel.reauthenticate(password, new ReauthCallback());
				}
			}
		});
		// Cancel only closes the dialog, so no reauthentication or change is attempted.
		dialogBuilder.setNegativeButton(R.string.cancel, DismissListener.INSTANCE);
		dialogBuilder.show();
	}

	/**
	 * Called on every edit of the new-email field. It enables the button only for non-empty text,
	 * so typing "a" enables it and deleting back to "" disables it. It also clears any shown
	 * error.
	 */
	public final void emailTextChanged(CharSequence text) {
		if (text == null) {
			Intrinsics.checkNotNullParameter(text, "text");
			throw null;
		}
		((ButtonWithProgress)findCachedView(ResourceIds.continueButton)).setButtonEnabled(text.length() > 0);
		ChangeEmailViewModel viewModel = this.getViewModel();
		if (viewModel != null) {
			viewModel.clearError();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_change_email);
		ButterKnife.bind(this);
		this.setSupportActionBar((Toolbar)this.findCachedView(ResourceIds.changeEmailEmailToolbar));
		ActionBar supportActionBar = this.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}

		supportActionBar = this.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle("");
		}

		((ButtonWithProgress)this.findCachedView(ResourceIds.continueButton)).setButtonEnabled(false);
		Intent it = this.getIntent();
		if (it != null) {
			// The old address comes only from the intent extra; without it the old-email field
			// keeps its layout text.
			String email = it.getStringExtra("email");
			if (email != null) {
				((EditText)this.findCachedView(ResourceIds.oldEmailEt)).setText(email);
			}
		}

		((ButtonWithProgress)this.findCachedView(ResourceIds.continueButton)).setClickListener(new ChangeEmailSubmitAction(this));
	}

	@Override
	public void observeViewModel() {
		super.observeViewModel();
		LocationViewModel viewModel = this.getViewModel();
		if (viewModel != null) {
			LiveData loading = viewModel.getLoading();
			if (loading != null) {
				// Observing with this activity as owner means updates arrive only while it is
				// active and stop when it is destroyed.
				loading.observe(this, new Observer() {
					@Override
					public final void onChanged(Object value) {
						Boolean isLoading = (Boolean)value;
						ButtonWithProgress button = (ButtonWithProgress)ChangeEmailActivity.this.findCachedView(ResourceIds.continueButton);
						// A null loading value fails this check instead of reaching setLoading.
						Intrinsics.checkNotNullExpressionValue(isLoading, "it");
						button.setLoading(isLoading.booleanValue());
					}
				});
			}
		}

		ChangeEmailViewModel viewModel2 = this.getViewModel();
		if (viewModel2 != null) {
			LiveData emailChanged = viewModel2.getEmailChanged();
			if (emailChanged != null) {
				// Index 0 makes ChangeEmailObserver open the sent screen and finish this activity.
				emailChanged.observe(this, new ChangeEmailObserver(0, this));
			}
		}

		ChangeEmailViewModel viewModel3 = this.getViewModel();
		if (viewModel3 != null) {
			LiveData headerMessage = viewModel3.getEvents();
			if (headerMessage != null) {
				headerMessage.observe(this, new Observer() {
					@Override
					public final void onChanged(Object value) {
						// Each event carries the header text in code and a message type that the
						// base class maps to a text colour.
						TypedEntry entry = (TypedEntry)value;
						((TextView)ChangeEmailActivity.this.findCachedView(ResourceIds.newEmailHeader)).setText(entry.code);
						((TextView)ChangeEmailActivity.this.findCachedView(ResourceIds.newEmailHeader)).setTextColor(ChangeEmailActivity.this.getColorForType(entry.messageType));
					}
				});
			}
		}

		ChangeEmailViewModel viewModel4 = this.getViewModel();
		if (viewModel4 != null) {
			LiveData passwordRequired = viewModel4.getPasswordRequired();
			if (passwordRequired != null) {
				// Index 1 makes ChangeEmailObserver open the password dialog.
				passwordRequired.observe(this, new ChangeEmailObserver(1, this));
			}
		}

	}

	@Override
	public ChangeEmailViewModel createViewModel() {
		ViewModel viewModel = new ViewModelProvider(this).get(ChangeEmailViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ailViewModel::class.java)");
		return (ChangeEmailViewModel)viewModel;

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

		public Launcher(DefaultConstructorMarker fVar) {
		}

		public final void launch(String email, Context context) {
			if (email != null) {
				Intent intent = new Intent(context, ChangeEmailActivity.class);
				intent.putExtra("email", email);
				if (context != null) {
					(context).startActivity(intent);
				}

			}
		}
	}
}
