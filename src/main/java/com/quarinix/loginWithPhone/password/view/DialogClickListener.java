/*
 * Handles the two buttons of the SMS-code dialog that PasswordFragment.onSmsCodeRequired builds.
 * Mode 0 reads the dialog's input field and passes non-blank text to the fragment's
 * PhoneAuthHelper.verifyCode. Mode 1 dismisses the dialog and takes the fragment out of its
 * loading state. The owner must be a PasswordFragment, because every branch casts it to one.
 * Exceptions from verifyCode are logged and turned into the fragment's verification-error dialog.
 */
package com.quarinix.loginWithPhone.password.view;

import android.content.Context;
import android.content.DialogInterface;

import app.log.Logger;
import app.extensions.ViewExtensions;

import com.quarinix.R;
import com.quarinix.helper.PhoneAuthHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: submit the entered SMS code, 1: cancel the dialog
    public final int mode;
    public final Object owner;

    /**
     * The mode picks the branch in onClick. Any value other than 0 or 1 makes onClick throw a
     * NullPointerException.
     */
    public DialogClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        if (i2 == 0) {
            Intrinsics.checkNotNullExpressionValue((Object) dialogInterface, "dialog");
            String code = ViewExtensions.getInputText(dialogInterface, R.id.inputField);
            // With blank input, a toast asks for the code (only if the fragment still has a
            // context) and nothing is verified.
            if (ViewExtensions.isBlank((CharSequence) code)) {
                Context context = ((PasswordFragment) this.owner).getContext();
                if (context != null) {
                    ViewExtensions.showToast(context, (CharSequence) "Must enter the 6 digit SMS code to proceed.\n\nPlease wait for this code to arrive.");
                    return;
                }
                return;
            }
            // The catch covers anything thrown while verifyCode runs, including the
            // NullPointerException raised below for a null code, so each of these ends in the
            // error dialog.
            try {
                PasswordFragment passwordFragment = (PasswordFragment) this.owner;
                PhoneAuthHelper phoneAuthHelper2 = passwordFragment.phoneAuthHelper;
                // Without a helper the click does nothing: no verification, no error dialog, and
                // the loading state stays as it was.
                if (phoneAuthHelper2 != null) {
                    if (code != null) {
                        phoneAuthHelper2.verifyCode(code);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } catch (Exception e) {
                Logger.logEvent("requestVerificationCode() failed! error = " + e.getMessage(), new String[0]);
                PasswordFragment.access$onVerificationError((PasswordFragment) this.owner);
            }
        } else if (i2 != 1) {
            // Reached for any mode other than 0 or 1, and throws a NullPointerException.
            throw null;
        } else {
            dialogInterface.dismiss();
            // onVerifyRequired switched loading on before the code was sent, so cancelling here
            // re-enables the password field and hides the progress text.
            PasswordFragment.access$setLoading((PasswordFragment) this.owner, false);
        }
    }
}
