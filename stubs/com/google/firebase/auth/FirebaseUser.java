// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseUser: the signed-in account. Like
// the real one it keeps a copy of the profile (e-mail, verified flag) until reload().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseUser {
    final FirebaseAuth.Account account;
    private String email;
    private boolean emailVerified;
    private String phoneNumber;
    private List<String> providers;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        refresh();
    }

    void refresh() {
        synchronized (FirebaseAuth.LOCK) {
            email = account.email;
            emailVerified = account.emailVerified;
            phoneNumber = account.phoneNumber;
            List<String> list = new ArrayList<>();
            if (account.password != null) {
                list.add(EmailAuthProvider.PROVIDER_ID);
            }
            if (account.phoneNumber != null) {
                list.add(PhoneAuthProvider.PROVIDER_ID);
            }
            if (account.facebookId != null) {
                list.add(FacebookAuthProvider.PROVIDER_ID);
            }
            providers = list;
        }
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Stand-in view of the real getProviderData(): the ids of the linked providers. */
    public List<String> getProviders() {
        return new ArrayList<>(providers);
    }

    public Task<Void> reload() {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                checkActive();
                refresh();
                return null;
            }
        });
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return MainThreadTasks.call(new Callable<GetTokenResult>() {
            @Override
            public GetTokenResult call() throws Exception {
                checkActive();
                // Unlike the real SDK, which returns a signed JWT, this stub builds the token from
                // the uid, a dot and a random hex string, and it ignores forceRefresh.
                return new GetTokenResult(account.uid + "." + UUID.randomUUID().toString().replace("-", ""));
            }
        });
    }

    public Task<Void> sendEmailVerification() {
        return sendEmailVerification(null);
    }

    public Task<Void> sendEmailVerification(final ActionCodeSettings settings) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FirebaseAuth.LOCK) {
                    checkActive();
                    if (account.email == null) {
                        throw new FirebaseAuthInvalidUserException("ERROR_MISSING_EMAIL", "An email address must be provided.");
                    }
                    FirebaseAuth.sendMail(account, "verifyEmail", settings);
                }
                return null;
            }
        });
    }

    /** Links another sign-in method (e-mail/password, phone or Facebook) to this account. */
    public Task<AuthResult> linkWithCredential(final AuthCredential credential) {
        return MainThreadTasks.call(new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                synchronized (FirebaseAuth.LOCK) {
                    checkActive();
                    checkRecentLogin();
                    if (credential instanceof EmailAuthCredential) {
                        EmailAuthCredential email = (EmailAuthCredential) credential;
                        if (account.password != null) {
                            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                                    "User has already been linked to the given provider.");
                        }
                        FirebaseAuth.checkEmail(email.email);
                        FirebaseAuth.checkPassword(email.password);
                        FirebaseAuth.Account owner = FirebaseAuth.byEmail(email.email);
                        if (owner != null && owner != account) {
                            throw FirebaseAuth.emailInUse(email.email);
                        }
                        if (owner == null) {
                            account.emailVerified = false;
                        }
                        account.email = email.email.trim();
                        account.password = email.password;
                    } else {
                        FirebaseAuth.Account owner = FirebaseAuth.accountFor(credential, false);
                        if (owner != null && owner != account) {
                            throw new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                                    "This credential is already associated with a different user account.");
                        }
                        if (credential instanceof PhoneAuthCredential) {
                            account.phoneNumber = PhoneAuthProvider.verifiedNumber((PhoneAuthCredential) credential);
                        } else {
                            // This stub treats every credential that is not e-mail or phone as a
                            // Facebook credential, so it can link only those three providers; the
                            // real SDK also links others, such as Google.
                            String token = ((FacebookAuthCredential) credential).accessToken;
                            String[] profile = FacebookAuthProvider.profiles.get(token);
                            account.facebookId = profile != null ? profile[0] : FacebookAuthProvider.ownerOf(token);
                        }
                    }
                    refresh();
                }
                return new AuthResult() {
                    @Override
                    public FirebaseUser getUser() {
                        return FirebaseUser.this;
                    }

                    @Override
                    public AuthCredential getCredential() {
                        return credential;
                    }
                };
            }
        });
    }

    /** Proves the user again with a credential of this same account, renewing the sign-in time. */
    public Task<Void> reauthenticate(final AuthCredential credential) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FirebaseAuth.LOCK) {
                    FirebaseAuth.Account owner = FirebaseAuth.accountFor(credential, false);
                    if (owner != account) {
                        throw new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                                "The supplied credentials do not correspond to the previously signed in user.");
                    }
                    checkActive();
                    account.lastSignInMillis = System.currentTimeMillis();
                }
                return null;
            }
        });
    }

    public Task<Void> updateEmail(final String newEmail) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FirebaseAuth.LOCK) {
                    checkActive();
                    FirebaseAuth.checkEmail(newEmail);
                    checkRecentLogin();
                    FirebaseAuth.Account owner = FirebaseAuth.byEmail(newEmail);
                    if (owner != null && owner != account) {
                        throw FirebaseAuth.emailInUse(newEmail);
                    }
                    if (!newEmail.trim().equalsIgnoreCase(account.email)) {
                        account.emailVerified = false;
                    }
                    account.email = newEmail.trim();
                    refresh();
                }
                return null;
            }
        });
    }

    public Task<Void> updatePassword(final String newPassword) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FirebaseAuth.LOCK) {
                    checkActive();
                    FirebaseAuth.checkPassword(newPassword);
                    checkRecentLogin();
                    account.password = newPassword;
                    refresh();
                }
                return null;
            }
        });
    }

    private void checkActive() throws FirebaseAuthException {
        synchronized (FirebaseAuth.LOCK) {
            if (FirebaseAuth.accounts.get(account.uid) != account) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
        }
    }

    private void checkRecentLogin() throws FirebaseAuthException {
        if (System.currentTimeMillis() - account.lastSignInMillis > FirebaseAuth.RECENT_LOGIN_MILLIS) {
            throw new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
        }
    }
}
