package com.quarinix.helper;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.session.PhoneAuthCallbacks;
import b.h.a.c.o.d;
import b.h.a.c.o.e;
import b.h.a.c.o.e0;
import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import n.o.i;
import n.o.l_2;
import n.o.n_2;
import n.o.s_2;
import n.o.u_2;

import u.r.c.j;

/**
 * FragmentActivity helper that sends a verification code by SMS to a phone number and
 * links the credential built from the submitted code to the current Firebase user.
 */
public final class PhoneAuthHelper implements l_2 {

    public FragmentActivity _activity;
    public PhoneAuthProvider.a _callbacks;
    public String _verificationId;
    public final s_2<PhoneAuthCredential> _credentialData;
    public final s_2<Exception> _errorData;
    public final s_2<Boolean> _codeSent;
    public final s_2<Boolean> _signedIn;

    /**
     * Registers itself on the activity's lifecycle so that onFragmentDestroyed can drop the
     * activity. A null activity ends in throw null.
     */
    public PhoneAuthHelper(FragmentActivity activity) {
        _activity = activity;

        _credentialData = new s_2();
        _errorData = new s_2();
        _codeSent = new s_2();
        _signedIn = new s_2();
        s_2 _phoneVerificationData = new s_2();
        _verificationId = "";

        FirebaseAuth.getInstance().d();
        ComponentActivity owner = _activity;
        if (owner == null) {
            j.a();
            throw null;
        }
        owner.a().a(this);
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
            j.a("phoneNumber");
            throw null;
        } else {
            // When t1.a of the number has 10 characters, "+1" is put before that form, e.g.
            // 2025550123 becomes +12025550123. Numbers of any other length are sent unchanged.
            if (t1.a((CharSequence)phoneNumber).length() == 10) {
                phoneNumber = "+1" + t1.a((CharSequence)phoneNumber);
            }

            PhoneAuthProvider.a callbacks = _callbacks;
            PhoneAuthProvider phoneAuthProvider = PhoneAuthProvider.a();
            TimeUnit unit = TimeUnit.SECONDS;
            // The activity must still be held here; after onFragmentDestroyed this ends in throw
            // null.
            FragmentActivity activity = _activity;
            if (activity == null) {
                j.a();
                throw null;
            }

            // 60 with TimeUnit.SECONDS gives a value of 60 seconds.
            phoneAuthProvider.a(phoneNumber, 60L, unit, activity, callbacks);
            // Returns the number actually sent, including any added prefix.
            return phoneNumber;

        }

    }

    /**
     * Verify the SMS code sent by [sendVerificationCode]. The resulting credential is linked to
     * the current Firebase user; success is posted to the signed-in data, failures to the error data.
     * @param code a String containing the SMS verification code received on the phone
     */
    public final void verifyCode(String code) throws IllegalStateException {
        if (code == null) {
            j.a("code");
            throw null;
        } else {
            // When t1.b holds for the code, an error is posted and no credential is built.
            if (t1.b((CharSequence)code)) {
                _errorData.b(new Exception("SMS code was blank"));
            } else {
                String verificationId = _verificationId;
                if (verificationId == null) {
                    j.a();
                    throw null;
                }

                PhoneAuthCredential credential = PhoneAuthProvider.a(verificationId, code);

                j.a(credential, "PhoneAuthProvider.getCre\u2026edVerificationId!!, code)");
                FirebaseAuth auth = FirebaseAuth.getInstance();
                j.a(auth, "FirebaseAuth.getInstance()");
                FirebaseUser firebaseUser = auth.b();

                // With no current Firebase user nothing is linked and nothing is posted, so
                // observers receive no result at all.
                if (firebaseUser != null) {

                    h<Void> linkTask = firebaseUser.b(credential);
                    if (linkTask != null) {
                        e successListener = new e() {
                            @Override
                            public void a(Object o) {
                                Void it = (Void)o;
                                // Only a successful link posts true. The signed-in data never
                                // receives false here.
                                _signedIn.b(Boolean.valueOf(true));
                            }
                        };
                        e0 linkTaskImpl = (e0) linkTask;
                        linkTaskImpl.a(b.h.a.c.o.j.a, successListener);
                        d failureListener = new d() {
                            @Override
                            public final void a(Exception it) {
                                if (it == null) {
                                    j.a("it");
                                    throw null;
                                } else {
                                    // Any failure of the link task is passed to the error data
                                    // unchanged.
                                    _errorData.b(it);
                                }
                            }
                        };
                        linkTaskImpl.a(b.h.a.c.o.j.a, failureListener);
                    }
                }
            }

        }
    }

    public final LiveData<PhoneAuthCredential> getCredentialData() {
        return _credentialData;
    }

    public final LiveData<Exception> getErrorData() {
        return _errorData;
    }

    @u_2(i.a.ON_DESTROY)
    public final void onFragmentDestroyed() {
        ComponentActivity activity = _activity;
        if (activity != null) {
            i lifecycle = activity.a();
            if (lifecycle != null) {
                // stop observing the activity's lifecycle
                ((n_2) lifecycle).a_4.remove(this);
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
