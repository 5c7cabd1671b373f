// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuth. Accounts live in memory: one
// account may hold the e-mail/password, phone and Facebook providers together. Mails the server
// would send (verification, password reset) land in an outbox a test can read (getSentEmails).
package com.google.firebase.auth;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.MainThreadTasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    static final Object LOCK = new Object();
    /** A sign-in older than this must be renewed before sensitive changes (as on the real server). */
    static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000L;

    /** One account on the stand-in auth server. */
    static final class Account {
        final String uid;
        String email;
        String password;
        boolean emailVerified;
        String phoneNumber;
        String facebookId;
        long lastSignInMillis;

        Account(String uid) {
            this.uid = uid;
        }
    }

    /** A mail the auth server sent: mode "verifyEmail" or "resetPassword", its action code and link. */
    public static final class SentEmail {
        public final String email;
        public final String mode;
        public final String oobCode;
        public final String link;

        SentEmail(String email, String mode, String oobCode, String link) {
            this.email = email;
            this.mode = mode;
            this.oobCode = oobCode;
            this.link = link;
        }
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** oobCode -> {mode, uid, email} */
    static final Map<String, String[]> actionCodes = new LinkedHashMap<>();
    static final List<SentEmail> outbox = new ArrayList<>();
    static FirebaseUser currentUser;
    private static FirebaseAuth instance;

    FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FirebaseAuth();
            }
            return instance;
        }
    }

    /**
     * Ignores app and returns the one shared instance, whereas the SDK keeps a separate
     * FirebaseAuth for each FirebaseApp.
     */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    public FirebaseUser getCurrentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public void signOut() {
        synchronized (LOCK) {
            currentUser = null;
        }
    }

    /** Mails here carry no language. */
    public void useAppLanguage() {
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        return MainThreadTasks.call(new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                Account account;
                synchronized (LOCK) {
                    account = accountFor(credential, true);
                }
                return signedIn(account, credential);
            }
        });
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(final String email) {
        return MainThreadTasks.call(new Callable<SignInMethodQueryResult>() {
            @Override
            public SignInMethodQueryResult call() throws Exception {
                final List<String> methods = new ArrayList<>();
                synchronized (LOCK) {
                    checkEmail(email);
                    Account account = byEmail(email);
                    if (account != null && account.password != null) {
                        methods.add(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
                    }
                    if (account != null && account.facebookId != null) {
                        methods.add(FacebookAuthProvider.FACEBOOK_SIGN_IN_METHOD);
                    }
                }
                return new SignInMethodQueryResult() {
                    @Override
                    public List<String> getSignInMethods() {
                        return methods;
                    }
                };
            }
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return sendPasswordResetEmail(email, null);
    }

    public Task<Void> sendPasswordResetEmail(final String email, final ActionCodeSettings settings) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (LOCK) {
                    checkEmail(email);
                    Account account = byEmail(email);
                    if (account == null) {
                        throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                                "There is no user record corresponding to this identifier. The user may have been deleted.");
                    }
                    sendMail(account, "resetPassword", settings);
                }
                return null;
            }
        });
    }

    /** Applies an e-mail action code (mode verifyEmail marks the address verified). */
    public Task<Void> applyActionCode(final String code) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (LOCK) {
                    String[] action = code == null ? null : actionCodes.get(code);
                    if (action == null || !"verifyEmail".equals(action[0])) {
                        throw new FirebaseAuthActionCodeException("ERROR_INVALID_ACTION_CODE",
                                "The out of band code is invalid. This can happen if the code is malformed, expired, or has already been used.");
                    }
                    actionCodes.remove(code);
                    Account account = accounts.get(action[1]);
                    if (account == null) {
                        throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                                "There is no user record corresponding to this identifier. The user may have been deleted.");
                    }
                    if (action[2].equalsIgnoreCase(account.email)) {
                        account.emailVerified = true;
                    }
                }
                return null;
            }
        });
    }

    // ---- stand-in only: seeding and reading the server side ----

    /** Stand-in only: creates an account as the server would hold it; returns its uid. */
    public static String addAccountForTest(String email, String password, String phoneNumber, boolean emailVerified) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            Account account = newAccount();
            account.email = email;
            account.password = password;
            account.phoneNumber = PhoneAuthProvider.normalize(phoneNumber);
            account.emailVerified = emailVerified;
            return account.uid;
        }
    }

    /** Stand-in only: makes the current sign-in old, so sensitive changes need a re-authentication. */
    public static void expireRecentSignInForTest() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            if (currentUser != null) {
                currentUser.account.lastSignInMillis = 0;
            }
        }
    }

    /** Stand-in only: the mails the auth server has sent, oldest first. */
    public static List<SentEmail> getSentEmails() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            return new ArrayList<>(outbox);
        }
    }

    /** Stand-in only: null when the account of uid may use the backend, else the error the server gives. */
    public static Exception checkCaller(String uid) {
        synchronized (LOCK) {
            Account account = uid == null ? null : accounts.get(uid);
            if (account == null) {
                return uid == null ? null : new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            return null;
        }
    }

    /** Stand-in only: drops all accounts, mails, SMS and the signed-in user. */
    @VisibleForTesting
    public static void clearForTest() {
        synchronized (LOCK) {
            accounts.clear();
            actionCodes.clear();
            outbox.clear();
            currentUser = null;
            instance = null;
            PhoneAuthProvider.verifications.clear();
            PhoneAuthProvider.smsInbox.clear();
            FacebookAuthProvider.profiles.clear();
        }
    }

    // ---- server rules shared with FirebaseUser ----

    static Account newAccount() {
        String uid;
        do {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        } while (accounts.containsKey(uid));
        Account account = new Account(uid);
        accounts.put(uid, account);
        return account;
    }

    static Account byEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    static Account byPhone(String phoneNumber) {
        for (Account account : accounts.values()) {
            if (phoneNumber.equals(account.phoneNumber)) {
                return account;
            }
        }
        return null;
    }

    static Account byFacebookId(String facebookId) {
        for (Account account : accounts.values()) {
            if (facebookId.equals(account.facebookId)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The account a credential proves; with create, a phone or Facebook credential of nobody makes
     * a new account (as their first sign-in does).
     */
    static Account accountFor(AuthCredential credential, boolean create) throws FirebaseAuthException {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential email = (EmailAuthCredential) credential;
            checkEmail(email.email);
            Account account = byEmail(email.email);
            if (account == null) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (account.password == null || !account.password.equals(email.password)) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password.");
            }
            return account;
        }
        if (credential instanceof PhoneAuthCredential) {
            String number = PhoneAuthProvider.verifiedNumber((PhoneAuthCredential) credential);
            Account account = byPhone(number);
            if (account == null && create) {
                account = newAccount();
                account.phoneNumber = number;
            }
            return account;
        }
        if (credential instanceof FacebookAuthCredential) {
            String token = ((FacebookAuthCredential) credential).accessToken;
            if (token == null || token.isEmpty()) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired.");
            }
            String[] profile = FacebookAuthProvider.profiles.get(token);
            // A token with no profile registered by a test yields an account without an e-mail,
            // whereas the real server takes the address from the Facebook profile.
            String facebookId = profile != null ? profile[0] : FacebookAuthProvider.ownerOf(token);
            Account account = byFacebookId(facebookId);
            if (account == null && create) {
                String email = profile != null ? profile[1] : null;
                Account owner = byEmail(email);
                if (owner != null) {
                    throw new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                            "An account already exists with the same email address but different sign-in credentials. "
                                    + "Sign in using a provider associated with this email address.")
                            .withEmail(email);
                }
                account = newAccount();
                account.facebookId = facebookId;
                account.email = email;
                account.emailVerified = email != null;
            }
            return account;
        }
        throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    static void checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
    }

    static void checkPassword(String password) throws FirebaseAuthException {
        if (password == null || password.length() < 6) {
            throw new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
    }

    static FirebaseAuthUserCollisionException emailInUse(String email) {
        return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already in use by another account.").withEmail(email);
    }

    static void sendMail(Account account, String mode, ActionCodeSettings settings) {
        String code = UUID.randomUUID().toString().replace("-", "");
        actionCodes.put(code, new String[]{mode, account.uid, account.email});
        StringBuilder link = new StringBuilder("https://auth.firebase.example/__/auth/action?mode=")
                .append(mode).append("&oobCode=").append(code);
        if (settings != null && settings.getUrl() != null) {
            link.append("&continueUrl=").append(android.net.Uri.encode(settings.getUrl()));
        }
        outbox.add(new SentEmail(account.email, mode, code, link.toString()));
    }

    private AuthResult signedIn(Account account, final AuthCredential credential) {
        final FirebaseUser user;
        synchronized (LOCK) {
            account.lastSignInMillis = System.currentTimeMillis();
            if (currentUser == null || currentUser.account != account) {
                currentUser = new FirebaseUser(account);
            } else {
                currentUser.refresh();
            }
            user = currentUser;
        }
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        };
    }
}
