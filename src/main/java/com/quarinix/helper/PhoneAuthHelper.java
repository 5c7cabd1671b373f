package com.quarinix.helper;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.session.PhoneAuthCallbacks;
import app.extensions.ViewExtensions;
import app.lifecycle.MutableData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * FragmentActivity helper that sends a verification code by SMS to a phone number and
 * links the credential built from the submitted code to the current Firebase user.
 */
public final class PhoneAuthHelper implements LifecycleObserver {

    public FragmentActivity _activity;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks _callbacks;
    public String _verificationId;
    public final MutableData<PhoneAuthCredential> _credentialData;
    public final MutableData<Exception> _errorData;
    public final MutableData<Boolean> _codeSent;
    public final MutableData<Boolean> _signedIn;

    /**
     * Registers itself on the activity's lifecycle so that onFragmentDestroyed can drop the
     * activity. A null activity ends in throw null.
     */
    public PhoneAuthHelper(FragmentActivity activity) {
        _activity = activity;

        _credentialData = new MutableData();
        _errorData = new MutableData();
        _codeSent = new MutableData();
        _signedIn = new MutableData();
        MutableData _phoneVerificationData = new MutableData();
        _verificationId = "";

        FirebaseAuth.getInstance().useAppLanguage();
        ComponentActivity owner = _activity;
        if (owner == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        owner.getLifecycle().addObserver(this);
        // The callbacks are built last, after every data holder exists, and they receive this
        // helper.
        _callbacks = new PhoneAuthCallbacks(this);
    }


    /**
     * Send a verification code via SMS to the given phoneNumber. This function must be called
     * in the phone verification flow before verifyCode.
     * @param phoneNumber the phone number; a 10-digit number gets the "+1" prefix
     * @return the phone number the code was sent to
     */
    public final String sendVerificationCode(String phoneNumber) {
        if (phoneNumber == null) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            throw null;
        } else {
            // When t1.a of the number has 10 characters, "+1" is put before that form, e.g.
            // 2025550123 becomes +12025550123. Numbers of any other length are sent unchanged.
            if (ViewExtensions.digitsOnly((CharSequence)phoneNumber).length() == 10) {
                phoneNumber = "+1" + ViewExtensions.digitsOnly((CharSequence)phoneNumber);
            }

            PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = _callbacks;
            PhoneAuthProvider phoneAuthProvider = PhoneAuthProvider.getInstance();
            TimeUnit unit = TimeUnit.SECONDS;
            // The activity must still be held here; after onFragmentDestroyed this ends in throw
            // null.
            FragmentActivity activity = _activity;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // 60 with TimeUnit.SECONDS gives a value of 60 seconds.
            phoneAuthProvider.verifyPhoneNumber(phoneNumber, 60L, unit, activity, callbacks);
            // Returns the number actually sent, including any added prefix.
            return phoneNumber;

        }

    }

    /**
     * Verify the SMS code sent by [sendVerificationCode]. The resulting credential reauthenticates
     * the current Firebase user; success is posted to the signed-in data, failures to the error data.
     * @param code a String containing the SMS verification code received on the phone
     */
    public final void verifyCode(String code) throws IllegalStateException {
        if (code == null) {
            Intrinsics.checkNotNullParameter(code, "code");
            throw null;
        } else {
            // A blank code posts an error, and no credential is built.
            if (ViewExtensions.isBlank((CharSequence)code)) {
                _errorData.setValue(new Exception("SMS code was blank"));
            } else {
                String verificationId = _verificationId;
                if (verificationId == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);

                Intrinsics.checkNotNullExpressionValue(credential, "PhoneAuthProvider.getCre\u2026edVerificationId!!, code)");
                FirebaseAuth auth = FirebaseAuth.getInstance();
                Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
                FirebaseUser firebaseUser = auth.getCurrentUser();

                // With no current Firebase user nothing is reauthenticated or posted, so
                // observers receive no result at all.
                if (firebaseUser != null) {

                    Task<Void> reauthTask = firebaseUser.reauthenticate(credential);
                    if (reauthTask != null) {
                        OnSuccessListener successListener = new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Void it = (Void)o;
                                // Only a successful reauthentication posts true. Signed-in data
                                // never receives false here.
                                _signedIn.setValue(Boolean.valueOf(true));
                            }
                        };
                        reauthTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                        OnFailureListener failureListener = new OnFailureListener() {
                            @Override
                            public final void onFailure(Exception it) {
                                if (it == null) {
                                    Intrinsics.checkNotNullParameter(it, "it");
                                    throw null;
                                } else {
                                    // Any reauthentication failure is passed to the error data
                                    // unchanged.
                                    _errorData.setValue(it);
                                }
                            }
                        };
                        reauthTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                    }
                }
            }

        }
    }

    /**
     * Reauthenticates the current Firebase user with an auto-verified credential; once that
     * succeeds the credential is posted to the credential data, failures to the error data.
     */
    public final void signIn(final PhoneAuthCredential credential) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            return;
        }
        Task<Void> task = firebaseUser.reauthenticate(credential);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void it) {
                _credentialData.setValue(credential);
            }
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                _errorData.setValue(e);
            }
        });
    }

    public final LiveData<PhoneAuthCredential> getCredentialData() {
        return _credentialData;
    }

    public final LiveData<Exception> getErrorData() {
        return _errorData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onFragmentDestroyed() {
        ComponentActivity activity = _activity;
        if (activity != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                // stop observing the activity's lifecycle
                lifecycle.removeObserver(this);
            }
        }

        // From here on the helper holds no activity, so sendVerificationCode ends in throw null.
        _activity = null;
    }

    public final LiveData<Boolean> getCodeSent() {
        return _codeSent;
    }

    public final LiveData<Boolean> getSignedIn() {
        return _signedIn;
    }

}
