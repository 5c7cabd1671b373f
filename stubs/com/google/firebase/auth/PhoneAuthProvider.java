// Stand-in for firebase-auth's com.google.firebase.auth.PhoneAuthProvider. verifyPhoneNumber makes
// a random 6-digit code and "texts" it into an in-memory SMS inbox (read it with getLastSmsCode),
// then calls onCodeSent; the credential made from that code signs in.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.internal.MainThreadTasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    public static final String PHONE_SIGN_IN_METHOD = "phone";
    /** Codes a number may be sent before the server answers "too many requests". */
    static final int MAX_CODES_PER_NUMBER = 10;

    /** verification id -> {phone number (E.164), code} */
    static final Map<String, String[]> verifications = new HashMap<>();
    /** phone number (E.164) -> codes sent, oldest first */
    static final Map<String, List<String>> smsInbox = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private final FirebaseAuth auth;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return new PhoneAuthProvider(FirebaseAuth.getInstance());
    }

    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider(auth);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
            OnVerificationStateChangedCallbacks callbacks) {
        send(phoneNumber, unit.toMillis(timeout), null, callbacks);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
            OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        // This stub ignores the resend token, so this overload acts like the one without it; the
        // real SDK uses the token to force a fresh SMS.
        send(phoneNumber, unit.toMillis(timeout), null, callbacks);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
            OnVerificationStateChangedCallbacks callbacks) {
        send(phoneNumber, unit.toMillis(timeout), executor, callbacks);
    }

    /** Stand-in only: the last SMS code sent to phoneNumber (any formatting), or null. */
    public static String getLastSmsCode(String phoneNumber) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseAuth.LOCK) {
            List<String> codes = smsInbox.get(normalize(phoneNumber));
            return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1);
        }
    }

    /** E.164 form ("+" and 8 to 15 digits) of a number written with spaces, dashes, dots or brackets; null if invalid. */
    static String normalize(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String stripped = phoneNumber.replaceAll("[\\s\\-().]", "");
        return stripped.matches("\\+[1-9][0-9]{7,14}") ? stripped : null;
    }

    /** Phone number verified by the credential, or an exception explaining why it is not valid. */
    static String verifiedNumber(PhoneAuthCredential credential) throws FirebaseAuthException {
        String[] session = verifications.get(credential.verificationId);
        if (session == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (credential.smsCode == null || !credential.smsCode.equals(session[1])) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid. "
                            + "Please resend the verification code sms and be sure use the verification code provided by the user.");
        }
        return session[0];
    }

    private static void send(final String phoneNumber, long timeoutMillis, final Executor executor,
            final OnVerificationStateChangedCallbacks callbacks) {
        final String number = normalize(phoneNumber);
        FirebaseException failure = null;
        String verificationId = null;
        synchronized (FirebaseAuth.LOCK) {
            if (number == null) {
                failure = new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                        "The format of the phone number provided is incorrect. Please enter the phone number in a format "
                                + "that can be parsed into E.164 format. E.164 phone numbers are written in the format "
                                + "[+][country code][subscriber number including area code]. [ Invalid format. ]");
            } else {
                List<String> codes = smsInbox.get(number);
                if (codes == null) {
                    codes = new ArrayList<>();
                    smsInbox.put(number, codes);
                }
                if (codes.size() >= MAX_CODES_PER_NUMBER) {
                    failure = new FirebaseTooManyRequestsException("We have blocked all requests from this device due to "
                            + "unusual activity. Try again later.");
                } else {
                    String code = String.format(java.util.Locale.US, "%06d", random.nextInt(1000000));
                    codes.add(code);
                    verificationId = UUID.randomUUID().toString().replace("-", "");
                    verifications.put(verificationId, new String[]{number, code});
                }
            }
        }
        final FirebaseException error = failure;
        final String id = verificationId;
        deliver(executor, new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callbacks.onVerificationFailed(error);
                } else {
                    // This stub never calls onVerificationCompleted, which the real SDK calls on
                    // instant verification or SMS auto-retrieval, so a sign-in must use the code
                    // read with getLastSmsCode.
                    callbacks.onCodeSent(id, new ForceResendingToken());
                }
            }
        }, 0);
        if (error == null) {
            deliver(executor, new Runnable() {
                @Override
                public void run() {
                    callbacks.onCodeAutoRetrievalTimeOut(id);
                }
            }, timeoutMillis);
        }
    }

    private static void deliver(final Executor executor, final Runnable callback, long delayMillis) {
        Runnable onMain = new Runnable() {
            @Override
            public void run() {
                if (executor != null) {
                    executor.execute(callback);
                } else {
                    callback.run();
                }
            }
        };
        if (delayMillis > 0) {
            MainThreadTasks.postDelayed(onMain, delayMillis);
        } else {
            MainThreadTasks.post(onMain);
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
