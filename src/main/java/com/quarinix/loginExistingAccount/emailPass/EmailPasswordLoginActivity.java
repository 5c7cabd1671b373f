/*
 * Runs email-and-password sign-in through an activity-scoped AuthViewModel. onCreate wires the
 * log-in button to submitLogin, which reads both fields and calls signIn, and observeViewModel
 * subscribes to three streams: messages show an error line, the getLoading4 stream saves the
 * stored user and opens HomeActivity, and the loading flag drives the button spinner. The
 * forgot-password flow checks the typed email first, then asks for confirmation before requesting
 * a reset. All view access goes through _$_findCachedViewById, which memoises findViewById results
 * in viewCache.
 */
package com.quarinix.loginExistingAccount.emailPass;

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
import app.analytics.events.LogInWithEmailPasswordEvent;
import app.analytics.events.LoggedInWithEmailPasswordEvent;
import app.auth.AuthViewModel;
import app.dialog.TypedEntry;
import app.location2.LocationViewModel;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.base.BaseActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmailPasswordLoginActivity extends BaseActivity<AuthViewModel> {

    public HashMap viewCache;

    @Override
    public AuthViewModel createViewModel() {
        // ViewModelProvider scoped to this activity returns the same AuthViewModel across
        // configuration changes, so a sign-in in progress keeps its state when the screen rotates.
        ViewModel viewModelOwner =
                new ViewModelProvider(this).get(AuthViewModel.class);
        return (AuthViewModel) viewModelOwner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the binding's required views
        // are not found.
        setContentView(R.layout.activity_email_password_login);
        ButterKnife.bind(this);
        setCheckPermissions(false);
        ((ButtonWithProgress) _$_findCachedViewById(ResourceIds.logInButton)).setClickListener(new Function0() {
            @Override
            public Object invoke() {
                // The listener implements Kotlin's Function0, so it must return Unit.INSTANCE
                // rather than null.
                submitLogin(EmailPasswordLoginActivity.this);
                return Unit.INSTANCE;
            }
        });
        // Dispatched on each onCreate, so a recreated activity logs the event again.
        ViewExtensions.getAnalytics(this).dispatch(new LogInWithEmailPasswordEvent());
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        AuthViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // Each TypedEntry's code is written into the error view, which is then made visible;
            // onCredentialTextChanged hides it again as soon as the user edits a field.
            LiveData messages = viewModel.getMessages();
            if (messages != null) {
                messages.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object response) {
                        TypedEntry entry = (TypedEntry) response;
                        ((TextView) _$_findCachedViewById(ResourceIds.errorMessage)).setText(entry.code);
                        TextView errorView = (TextView) _$_findCachedViewById(ResourceIds.errorMessage);
                        ViewExtensions.show(errorView);
                    }
                });
            }
        }

        viewModel = getViewModel();
        if (viewModel != null) {
            // The emitted value is ignored: any emission logs analytics and tries to continue to
            // the home screen.
            LiveData loggedIn = viewModel.getLoading4();
            if (loggedIn != null) {
                loggedIn.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object it) {
                        ViewExtensions.getAnalytics(EmailPasswordLoginActivity.this).dispatch(new LoggedInWithEmailPasswordEvent());
                        PrefsStore prefStore = PrefsStore.INSTANCE;
                        Context context1 = EmailPasswordLoginActivity.this.getApplicationContext();
                        // The user is read from PrefsStore, not from the emission; if nothing is
                        // stored, no navigation happens and the screen stays open.
                        User user = prefStore.getUser(context1);
                        if (user != null) {
                            Context activityContext = EmailPasswordLoginActivity.this;
                            Context applicationContext = EmailPasswordLoginActivity.this.getApplicationContext();
                            if (applicationContext != null) {
                                // Saving is skipped when there is no application context, but
                                // navigation below still runs.
                                PrefsStore.INSTANCE.saveUser(user, applicationContext);
                                PrefsStore.INSTANCE.saveSignUpCompleted(true, applicationContext);
                            }

                            Intent intent = new Intent(activityContext, HomeActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                            intent.setFlags(268468224);
                            // With the new-task and clear-task flags the login screens are
                            // dropped, so Back from home does not return here.
                            activityContext.startActivity(intent);
                        }

                    }
                });
            }
        }

        viewModel = getViewModel();
        if (viewModel != null) {
            // Emissions must be non-null Booleans, because the observer unboxes them directly;
            // true shows the spinner on the log-in button and false hides it.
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

    /**
     * Called by the binding on every text change in either credential field, so a stale error
     * disappears as soon as the user types.
     */
    public final void onCredentialTextChanged() {
        TextView errorView = (TextView) this._$_findCachedViewById(ResourceIds.errorMessage);
        ViewExtensions.hide(errorView);
    }

    /**
     * Static and taking the activity so the button's Function0 can call it; when there is no view
     * model, nothing is submitted.
     */
    public static final void submitLogin(final EmailPasswordLoginActivity activity) {
        AuthViewModel viewModel = activity.getViewModel();
        if (viewModel != null) {
            EditText field = (EditText) activity._$_findCachedViewById(ResourceIds.emailEt);
            String email = ViewExtensions.getText(field);
            field = (EditText) activity._$_findCachedViewById(ResourceIds.passwordEt);
            viewModel.signIn(email, ViewExtensions.getText(field));
        }

    }

    /**
     * The reset dialog appears only if checkEmail accepts the typed email; with no view model,
     * validate stays false and the tap does nothing.
     */
    public final void onClickForgotPassword() {
        EditText emailField = (EditText) _$_findCachedViewById(ResourceIds.emailEt);
        final String email = ViewExtensions.getText(emailField);
        boolean validate = false;

        AuthViewModel viewModel = getViewModel();
        if (viewModel != null) {
            validate = viewModel.checkEmail(email);
        }
        if (validate) {
            emailField = (EditText) _$_findCachedViewById(ResourceIds.emailEt);
            // The keyboard is hidden before the dialog opens so it does not cover the dialog.
            ViewExtensions.hideKeyboard(emailField);
            MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(this);
            alert.setTitle(R.string.reset_password_title);
            alert.setMessage(R.string.reset_password_msg);
            alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The email is the one captured when forgot-password was tapped, not re-read
                    // when Confirm is pressed.
                    AuthViewModel model = EmailPasswordLoginActivity.viewModelOf(EmailPasswordLoginActivity.this);
                    if (model != null) {
                        model.sendPasswordReset(email);
                    }

                }
            });
            // A null listener makes Cancel simply dismiss the dialog.
            alert.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
            alert.show();
        }

    }

    /**
     * Static accessor used by the anonymous dialog listener to reach the activity's view model.
     */
    public static final AuthViewModel viewModelOf(EmailPasswordLoginActivity activity) {
        return activity.getViewModel();
    }

    // Looks up views by id once and keeps them in a cache.
    public View _$_findCachedViewById(int id) {
        // Created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null from findViewById is stored but still reads back as null, so missing ids are
        // looked up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
