// Stand-in for firebase-auth's com.google.firebase.auth.PhoneAuthOptions (arguments of
// PhoneAuthProvider.verifyPhoneNumber).
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class PhoneAuthOptions {
    final FirebaseAuth auth;
    final String phoneNumber;
    final long timeoutMillis;
    final Activity activity;
    final Executor executor;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    private PhoneAuthOptions(Builder b) {
        this.auth = b.auth;
        this.phoneNumber = b.phoneNumber;
        this.timeoutMillis = b.timeoutMillis;
        this.activity = b.activity;
        this.executor = b.executor;
        this.callbacks = b.callbacks;
    }

    public static Builder newBuilder(FirebaseAuth auth) {
        return new Builder(auth);
    }

    public static final class Builder {
        private final FirebaseAuth auth;
        private String phoneNumber;
        private long timeoutMillis = -1;
        private Activity activity;
        private Executor executor;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

        Builder(FirebaseAuth auth) {
            this.auth = auth;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setTimeout(Long timeout, TimeUnit unit) {
            this.timeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setForceResendingToken(PhoneAuthProvider.ForceResendingToken token) {
            return this;
        }

        public PhoneAuthOptions build() {
            if (phoneNumber == null || callbacks == null || timeoutMillis < 0) {
                throw new NullPointerException("phone number, callbacks and timeout are required");
            }
            return new PhoneAuthOptions(this);
        }
    }
}
