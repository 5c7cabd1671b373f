/*
 * Screen where the user types a password, which is sent with the email held by the shared
 * PhoneAuthViewModel to EmailLoginViewModel.signInWithEmail. If the view model reports that
 * verification is needed, a dialog has PhoneAuthHelper send an SMS code to the stored phone
 * number. A second dialog collects that code. When the helper emits a credential or a sign-in, the
 * email sign-in is sent again. access$setLoading switches the button, the field and the progress
 * text together. Views are read through a per-fragment cache that onDestroyView empties.
 */
package com.quarinix.loginWithPhone.password.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.location2.LocationViewModel;
import app.phone.auth.PhoneAuthViewModel;
import app.login.viewmodel.EmailLoginViewModel;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.quarinix.R;
import com.quarinix.entryPoint.EntryPointActivity;
import com.quarinix.helper.PhoneAuthHelper;
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PasswordFragment extends BasePhoneLoginFragment<EmailLoginViewModel> {
    /**
     * Created in onCreate, and null before that. Each reader null-checks it, so a missing helper
     * silently skips the SMS steps.
     */
    public PhoneAuthHelper phoneAuthHelper;
    /**
     * Maps a view id to the View found under the current root view. It is created on first lookup
     * and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;

    public static final PhoneAuthViewModel access$getAuthState$p(PasswordFragment passwordFragment) {
        return passwordFragment.getAuthState();
    }

    public static final EmailLoginViewModel access$getPresenter$p(PasswordFragment passwordFragment) {
        return passwordFragment.getViewModel();
    }

    /**
     * The keyboard is hidden even when there is no view model and nothing was submitted.
     */
    public static final void access$submitPassword(PasswordFragment passwordFragment) {
        EmailLoginViewModel presenter = passwordFragment.getViewModel();
        if (presenter != null) {
            PhoneAuthViewModel authState = passwordFragment.getAuthState();
            String email = authState != null ? authState.getEmail() : null;
            TextInputEditText textInputEditText = (TextInputEditText) passwordFragment._$_findCachedViewById(ResourceIds.passwordEt);
            Intrinsics.checkNotNullExpressionValue((Object) textInputEditText, "passwordEt");
            presenter.signInWithEmail(email, ViewExtensions.getText(textInputEditText));
        }
        ButtonWithProgress buttonWithProgress = (ButtonWithProgress) passwordFragment._$_findCachedViewById(ResourceIds.doneButton);
        Intrinsics.checkNotNullExpressionValue((Object) buttonWithProgress, "doneButton");
        ViewExtensions.hideKeyboard(buttonWithProgress);
    }

    public static final void access$onVerifyRequired(PasswordFragment passwordFragment) {
        passwordFragment.onVerifyRequired();
    }

    public static final void access$onSmsCodeRequired(PasswordFragment passwordFragment) {
        passwordFragment.onSmsCodeRequired();
    }

    public static final void access$onVerificationError(PasswordFragment passwordFragment) {
        passwordFragment.onVerificationError();
    }

    /**
     * Each source is skipped when its view model, helper or LiveData is null. Otherwise it is
     * observed with this fragment as the lifecycle owner.
     */
    @Override
    public void observeViewModel() {
        LiveData loginSucceeded;
        LiveData observeLoading;
        LiveData needsVerification;
        LiveData credentialData;
        LiveData errorData;
        LiveData codeSent;
        LiveData signedIn;
        super.observeViewModel();
        EmailLoginViewModel emailLoginViewModel2 = getViewModel();
        if (!(emailLoginViewModel2 == null || (loginSucceeded = emailLoginViewModel2.getLoginSucceeded()) == null)) {
            loginSucceeded.observe(this, new LiveDataObserver(0, this));
        }
        // observeLoading is reached through the LocationViewModel type that EmailLoginViewModel is
        // assigned to here.
        LocationViewModel locationViewModel = (EmailLoginViewModel) getViewModel();
        if (!(locationViewModel == null || (observeLoading = locationViewModel.observeLoading()) == null)) {
            observeLoading.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    Boolean bool = (Boolean) o;
                    // A null emission fails this check with a NullPointerException instead of
                    // being read as false.
                    Intrinsics.checkNotNullExpressionValue((Object) bool, "it");
                    PasswordFragment.access$setLoading(PasswordFragment.this, bool.booleanValue());
                }
            });
        }
        EmailLoginViewModel emailLoginViewModel3 = getViewModel();
        if (!(emailLoginViewModel3 == null || (needsVerification = emailLoginViewModel3.getNeedsVerification()) == null)) {
            needsVerification.observe(this, new LiveDataObserver(1, this));
        }
        PhoneAuthHelper phoneAuthHelper2 = this.phoneAuthHelper;
        if (!(phoneAuthHelper2 == null || (credentialData = phoneAuthHelper2.getCredentialData()) == null)) {
            // The credential value itself is ignored: any emission resends the email sign-in with
            // the current password text.
            credentialData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    EmailLoginViewModel presenter = PasswordFragment.access$getPresenter$p(PasswordFragment.this);
                    if (presenter != null) {
                        PhoneAuthViewModel authState = PasswordFragment.this.getAuthState();
                        String email = authState != null ? authState.getEmail() : null;
                        TextInputEditText textInputEditText = (TextInputEditText) PasswordFragment.this._$_findCachedViewById(ResourceIds.passwordEt);
                        Intrinsics.checkNotNullExpressionValue((Object) textInputEditText, "passwordEt");
                        presenter.signInWithEmail(email, ViewExtensions.getText(textInputEditText));
                    }
                }
            });
        }
        PhoneAuthHelper phoneAuthHelper3 = this.phoneAuthHelper;
        if (!(phoneAuthHelper3 == null || (errorData = phoneAuthHelper3.getErrorData()) == null)) {
            // Every error emission shows the same toast, whatever the error holds.
            errorData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    Context context = PasswordFragment.this.getContext();
                    if (context != null) {
                        ViewExtensions.showToast(context, (CharSequence) "Incorrect verification code");
                    }
                }
            });
        }
        PhoneAuthHelper phoneAuthHelper4 = this.phoneAuthHelper;
        if (!(phoneAuthHelper4 == null || (codeSent = phoneAuthHelper4.getCodeSent()) == null)) {
            codeSent.observe(this, new LiveDataObserver(2, this));
        }
        PhoneAuthHelper phoneAuthHelper5 = this.phoneAuthHelper;
        if (!(phoneAuthHelper5 == null || (signedIn = phoneAuthHelper5.getSignedIn()) == null)) {
            signedIn.observe(this, new LiveDataObserver(3, this));
        }
    }

    @Override
    public void initViews() {
        // Wraps submitPassword in the no-argument Function0 shape that
        // ButtonWithProgress.setClickListener takes.
        final class SubmitAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                PasswordFragment.access$submitPassword(PasswordFragment.this);
                return Unit.INSTANCE;
            }

            SubmitAction() {
                super(0);
            }
        }
        ((ButtonWithProgress) _$_findCachedViewById(ResourceIds.doneButton)).setClickListener(new SubmitAction());
        ButtonWithProgress buttonWithProgress = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.doneButton);
        TextInputEditText textInputEditText = (TextInputEditText) _$_findCachedViewById(ResourceIds.passwordEt);
        Intrinsics.checkNotNullExpressionValue((Object) textInputEditText, "passwordEt");
        // Sets the initial enabled state from the text already in the field. For example, "abc12"
        // has 5 characters, so the button stays disabled until passwordTextChanged sees 6 or more.
        buttonWithProgress.setButtonEnabled(String.valueOf(textInputEditText.getText()).length() >= 6);
    }

    /**
     * Builds a non-cancellable dialog. Cancel has no listener, so it only closes the dialog and
     * leaves the loading state unchanged.
     */
    public final void onVerifyRequired() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.phone_auth_required_title);
        builder.setMessage(R.string.phone_auth_required_body);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.verify, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Loading is switched on before the send. It is switched off by the SMS dialog's
                // cancel button or by an emission from observeLoading.
                PasswordFragment.access$setLoading(PasswordFragment.this, true);
                PasswordFragment fragment = PasswordFragment.this;
                PhoneAuthHelper helper = fragment.phoneAuthHelper;
                if (helper != null) {
                    PhoneAuthViewModel authState = fragment.getAuthState();
                    String phoneNumber;
                    if (authState != null) {
                        phoneNumber = authState.getPhoneNumber();
                    } else {
                        phoneNumber = null;
                    }
                    // A missing auth state or phone number is sent as an empty string rather than
                    // skipping the send.
                    helper.sendVerificationCode(phoneNumber == null ? "" : phoneNumber);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Shown when codeSent emits. Both buttons are handled by DialogClickListener, and
     * setCancelable(false) means a button is the only way out.
     */
    public final void onSmsCodeRequired() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        // dialog body is the SMS code input layout
        // This layout supplies the field that DialogClickListener reads by R.id.inputField.
        builder.setView(R.layout.sms_code_input);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogClickListener(0, this));
        builder.setNegativeButton(R.string.cancel, new DialogClickListener(1, this));
        builder.show();
    }

    /**
     * Shown when verifyCode throws. OK starts EntryPointActivity through its companion, and the
     * dialog cannot be dismissed any other way.
     */
    public final void onVerificationError() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.error_title);
        builder.setMessage(R.string.cannot_verify_phone_try_restarting);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                EntryPointActivity.Companion.start(PasswordFragment.this.getActivity());
            }
        });
        builder.show();
    }

    /**
     * Called by PasswordFragment_ViewBinding's text watcher on every edit. It uses the same
     * 6-character threshold as initViews.
     */
    public final void passwordTextChanged(CharSequence text) {
        if (text == null) {
            // A null text throws a NullPointerException here.
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        }
        ((ButtonWithProgress) _$_findCachedViewById(ResourceIds.doneButton)).setButtonEnabled(text.length() >= 6);
    }

    @Override
    public EmailLoginViewModel createViewModel() {
        // ViewModelProvider(this) returns the same instance for this fragment for as long as the
        // fragment's ViewModel store lives.
        ViewModel viewModel = new ViewModelProvider(this).get(EmailLoginViewModel.class);
        Intrinsics.checkNotNullExpressionValue((Object) viewModel, "ViewModelProvider(this).…ordViewModel::class.java)");
        return (EmailLoginViewModel) viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // attachToRoot is false, so the fragment framework adds the view to the container
            // itself.
            View inflate = layoutInflater.inflate(R.layout.fragment_password, viewGroup, false);
            // ButterKnife.bind builds PasswordFragment_ViewBinding for this fragment, which
            // attaches the password text watcher.
            ButterKnife.bind(this, inflate);
            return inflate;
        }
        // A null inflater throws a NullPointerException here.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The helper is assigned before super.onCreate, so it already exists while the base
        // class's onCreate runs.
        PhoneAuthHelper phoneAuthHelper2 = new PhoneAuthHelper(getActivity());
        this.phoneAuthHelper = phoneAuthHelper2;
        super.onCreate(bundle);
    }

    /**
     * true puts the button into its loading state, disables the password field and shows the
     * progress text; false reverses all three.
     */
    public static final void access$setLoading(PasswordFragment passwordFragment, boolean loading) {
        ((ButtonWithProgress) passwordFragment._$_findCachedViewById(ResourceIds.doneButton)).setLoading(loading);
        EditText editText = (TextInputEditText) passwordFragment._$_findCachedViewById(ResourceIds.passwordEt);
        Intrinsics.checkNotNullExpressionValue((Object) editText, "passwordEt");
        editText.setEnabled(!loading);
        TextView textView = (TextView) passwordFragment._$_findCachedViewById(ResourceIds.progressStateTv);
        Intrinsics.checkNotNullExpressionValue((Object) textView, "progressStateTv");
        ViewExtensions.setVisible(textView, loading);
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the fragment has no root view. That case is not cached, so a later call
     * looks the view up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(i);
        // An id that is not found stores null. Because the null reads as a cache miss, that id is
        // searched again on every call.
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so that lookups after the view is recreated do not return
        // views from the destroyed hierarchy.
        clearViewCache();
    }
}
