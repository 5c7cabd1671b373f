/*
 * One Observer class that PasswordFragment.observeViewModel registers on four LiveData sources,
 * picking the reaction by mode. On loginSucceeded (0) it submits the new user through the auth
 * state. On needsVerification (1) it opens the verify dialog, and on codeSent (2) the SMS-code
 * dialog. On signedIn (3) it repeats the email sign-in with the stored email and the typed
 * password. No mode reads the emitted value; only the emission matters. The owner must be a
 * PasswordFragment.
 */
package com.quarinix.loginWithPhone.password.view;

import app.push.ResourceIds;
import app.phone.auth.PhoneAuthViewModel;
import app.login.viewmodel.EmailLoginViewModel;
import app.extensions.ViewExtensions;

import com.google.android.material.textfield.TextInputEditText;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver<T> implements Observer {
    // selects which of the fragment's LiveData sources this observer handles
    public final int mode;
    public final Object owner;

    public LiveDataObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    PasswordFragment.access$onSmsCodeRequired((PasswordFragment) this.owner);
                    return;
                } else if (i != 3) {
                    // Any mode outside 0 to 3 throws a NullPointerException.
                    throw null;
                } else {
                    // Mode 3 does the same sign-in as PasswordFragment.access$submitPassword, but
                    // does not hide the keyboard.
                    EmailLoginViewModel presenter = PasswordFragment.access$getPresenter$p((PasswordFragment) this.owner);
                    if (presenter != null) {
                        PhoneAuthViewModel authState = ((PasswordFragment) this.owner).getAuthState();
                        // With no auth state the sign-in is still attempted, with a null email.
                        String email = authState != null ? authState.getEmail() : null;
                        TextInputEditText textInputEditText = (TextInputEditText) ((PasswordFragment) this.owner)._$_findCachedViewById(ResourceIds.passwordEt);
                        Intrinsics.checkNotNullExpressionValue((Object) textInputEditText, "passwordEt");
                        presenter.signInWithEmail(email, ViewExtensions.getText(textInputEditText));
                    }
                    return;
                }
            } else {
                PasswordFragment.access$onVerifyRequired((PasswordFragment) this.owner);
                return;
            }
        } else {
            // Mode 0 runs on loginSucceeded. Without an auth state, nothing happens.
            PhoneAuthViewModel authState2 = PasswordFragment.access$getAuthState$p((PasswordFragment) this.owner);
            if (authState2 != null) {
                authState2.submitNewUser();
            }
        }
    }
}
