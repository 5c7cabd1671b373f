/*
 * Password-only sign-in for a user already stored in PrefsStore. onCreate loads that user into
 * currentUser and finishes with a toast if there is none; otherwise the log-in button sends the
 * stored email and the typed password to LoginViewModel.signIn. observeViewModel shows messages in
 * the password header coloured by type, saves the user and opens HomeActivity on getSignedIn, and
 * drives the button spinner from the loading flag. Forgot-password asks for confirmation and then
 * sends a reset to the stored email, and views are fetched through the viewCache-backed lookup.
 */
package com.quarinix.loginExistingAccount.preauthed.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.analytics.events.LogInWithPasswordEvent;
import app.analytics.events.LoggedInWithPasswordEvent;
import app.auth.identify.LoginViewModel;
import app.dialog.TypedEntry;
import app.location2.LocationViewModel;
import app.util.PrefsStore;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.base.BaseActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginActivity extends BaseActivity<LoginViewModel> {

    /**
     * Set once in onCreate and then read by the log-in click, the reset dialog and the signed-in
     * observer.
     */
    public User currentUser;
    public HashMap viewCache;

    @Override
    public LoginViewModel createViewModel() {
        ViewModel viewModelOwner =
                new ViewModelProvider(this).get(LoginViewModel.class);
        return (LoginViewModel) viewModelOwner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setCheckPermissions(false);
        User user = PrefsStore.INSTANCE.getUser(this.getApplicationContext());
        this.currentUser = user;
        // Without a stored user there is no email to sign in with, so the screen closes before the
        // button or analytics are wired.
        if (this.currentUser == null) {
            ViewExtensions.showToast(this, R.string.something_went_wrong);
            this.finish();
        } else {
            ((ButtonWithProgress) _$_findCachedViewById(ResourceIds.logInButton)).setClickListener(new Function0() {
                @Override
                public Object invoke() {
                    // Re-checked on each click; if the stored user has no email, the click does
                    // nothing.
                    User savedUser = LoginActivity.this.currentUser;
                    if (savedUser != null) {
                        String email = savedUser.getEmail();
                        if (email != null) {
                            LoginViewModel viewModel = LoginActivity.viewModelOf(LoginActivity.this);
                            if (viewModel != null) {
                                EditText passwordField = (EditText) LoginActivity.this._$_findCachedViewById(ResourceIds.passwordEt);
                                viewModel.signIn(email, ViewExtensions.getText(passwordField));
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
            // Logged only when a stored user exists, after the button is wired.
            ViewExtensions.getAnalytics(this).dispatch(new LogInWithPasswordEvent());
        }

    }

    /**
     * Bound to the password field's text changes; the text argument is unused, and each keystroke
     * clears the view model's message.
     */
    public final void phoneNumberTextChanged(CharSequence text) {
        LoginViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.clearMessage();
        }
    }

    /**
     * Unlike the email screen, no validation runs first: the dialog always opens.
     */
    public final void onClickForgotPassword() {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(this);
        alert.setTitle(R.string.reset_password_title);
        alert.setMessage(R.string.reset_password_msg);
        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                LoginViewModel viewModel = LoginActivity.viewModelOf(LoginActivity.this);
                if (viewModel != null) {
                    User user = LoginActivity.this.currentUser;
                    // If currentUser is null, sendPasswordResetEmail receives null.
                    String email = user != null ? user.getEmail() : null;

                    viewModel.sendPasswordResetEmail(email);
                }
            }
        });
        alert.setNegativeButton(R.string.cancel, null);
        alert.show();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        LoginViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // The entry's code becomes the header text, and getColorForType maps its messageType
            // to the header's text colour.
            LiveData message = viewModel.getMessage();
            if (message != null) {
                message.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object response) {
                        TypedEntry entry = (TypedEntry) response;
                        ((TextView) LoginActivity.this._$_findCachedViewById(ResourceIds.passwordHeader)).setText(entry.code);

                        ((TextView) LoginActivity.this._$_findCachedViewById(ResourceIds.passwordHeader)).setTextColor(LoginActivity.this.getColorForType(entry.messageType));
                    }
                });
            }
        }

        viewModel = getViewModel();
        if (viewModel != null) {
            LiveData loggedIn = viewModel.getSignedIn();
            if (loggedIn != null) {
                loggedIn.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object it) {
                        // Runs on every emission of getSignedIn, whatever the value.
                        ViewExtensions.getAnalytics(LoginActivity.this).dispatch(new LoggedInWithPasswordEvent());
                        // Uses the user loaded in onCreate rather than re-reading PrefsStore, and
                        // writes it back before navigating.
                        User currentUser = LoginActivity.getCurrentUser(LoginActivity.this);
                        if (currentUser != null) {
                            Context activityContext = LoginActivity.this;
                            Context applicationContext = LoginActivity.this.getApplicationContext();
                            if (applicationContext != null) {
                                PrefsStore.INSTANCE.saveUser(currentUser, applicationContext);
                                PrefsStore.INSTANCE.saveSignUpCompleted(true, applicationContext);
                            }

                            Intent intent = new Intent(activityContext, HomeActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                            intent.setFlags(268468224);
                            // The flags clear the task, so Back from home does not come back to
                            // this screen.
                            activityContext.startActivity(intent);
                        }

                    }
                });
            }
        }

        viewModel = getViewModel();
        if (viewModel != null) {
            // Emissions must be non-null Booleans, because they are unboxed directly to toggle the
            // log-in button's spinner.
            LiveData loading = ((LocationViewModel) viewModel).observeLoading();
            if (loading != null) {
                loading.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object it) {
                        ButtonWithProgress button = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.logInButton);
                        button.setLoading(((Boolean) it).booleanValue());
                    }
                });
            }
        }

    }

    // Looks up views by id once and keeps them in a cache.
    public View _$_findCachedViewById(int id) {
        // Created lazily on first lookup; a null findViewById result is stored but looked up again
        // next time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessors let the anonymous listeners reach the activity's user and view model.
     */
    public static final User getCurrentUser(LoginActivity activity) {
        return activity.currentUser;
    }

    public static final LoginViewModel viewModelOf(LoginActivity activity) {
        return activity.getViewModel();
    }
}
