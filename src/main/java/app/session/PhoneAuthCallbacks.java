/*
 * Relays Firebase phone-number verification events to a PhoneAuthHelper. Each event is logged; an
 * automatically verified credential is passed to the helper's signIn, a failure is stored in its
 * _errorData, and a sent code sets _codeSent to true and records the verification id. The sign-in
 * and both value updates are posted to the main looper, while the verification id is written
 * directly. A timeout is only logged and changes no helper state.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.quarinix.helper.PhoneAuthHelper;

public final class PhoneAuthCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final PhoneAuthHelper helper;

    public PhoneAuthCallbacks(PhoneAuthHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onCodeAutoRetrievalTimeOut(String verificationId) {
        super.onCodeAutoRetrievalTimeOut(verificationId);
        Logger.logMessage("onCodeAutoRetrievalTimeOut()");
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        Logger.logMessage("onVerificationCompleted()");
        // Results are delivered to the helper on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                helper.signIn(credential);
            }
        });
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        Logger.logMessage("onVerificationFailed() " + e.getMessage());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Observers receive the FirebaseException object itself, not only the message text
                // that was logged.
                helper._errorData.setValue(e);
            }
        });
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        Logger.logMessage("onCodeSent()");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                helper._codeSent.setValue(true);
            }
        });
        // Unlike the flag, the id is assigned on the calling thread at once rather than posted, so
        // it does not wait for the main looper.
        helper._verificationId = verificationId;
    }
}
