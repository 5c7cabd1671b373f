package app.settings.password.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.dialog.TextMessage;
import app.location2.LocationViewModel;
import b.h.a.c.o.d;
import b.h.a.c.o.e;
import b.h.a.c.o.e0;
import b.h.a.c.o.h;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

import n.o.s_2;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class ChangePasswordViewModel extends LocationViewModel {
    public final s_2<Boolean> passwordChanged = new s_2<>();

    public final LiveData<Boolean> getPasswordChanged() {
        return this.passwordChanged;
    }

    public ChangePasswordViewModel(Application application) {
        super(requireApplication(application));
    }

    // The null check has to run before the base constructor.
    private static Application requireApplication(Application application) {
        if (application == null) {
            j.a("application");
            throw null;
        }
        return application;
    }

    /**
     * Both arguments must be non-null, and the call is ignored while loading. Each password needs
     * at least 6 characters, so a 5-character current password is rejected here without reaching
     * the server.
     */
    public final void changePassword(String currentPassword, String newPassword) {
        if (currentPassword == null) {
            j.a("currentPassword");
            throw null;
        } else if (newPassword == null) {
            j.a("newPassword");
            throw null;
        } else if (!j.a(getLoading().a(), Boolean.valueOf(true))) {
            if (currentPassword.length() < 6) {
                getStatusData().b(new TextMessage("Oops", "Incorrect current password", false));
            } else if (newPassword.length() < 6) {
                getStatusData().b(new TextMessage("Oops", "New password must be at least 6 characters", false));
            } else {
                // Loading must be set here because reauthenticate never sets it. updatePassword's
                // callbacks or a reauthentication failure clear it.
                getLoading().b(Boolean.valueOf(true));
                // The password is updated only after reauthentication with the current password
                // succeeds.
                final class UpdatePasswordAction extends k implements u.r.b.a {
                    @Override
                    public Object invoke() {
                        updatePassword(newPassword);
                        return n_2.a;
                    }

                    public UpdatePasswordAction() {
                        super(0);
                    }
                }
                reauthenticate(currentPassword, new UpdatePasswordAction());
            }
        }
    }

    /**
     * Success sets passwordChanged before clearing loading. Failure clears loading and shows the
     * message under "Oops", or an empty string when there is no message.
     */
    public final void updatePassword(String newPassword) {
        FirebaseUser user = b.d.c.a.a.b("FirebaseAuth.getInstance()");
        if (user != null) {
            h<Void> task = user.c(newPassword);
            if (task != null) {
                e onSuccess = new e() {
                    @Override
                    public void a(Object o) {
                        Void result = (Void) o;
                        passwordChanged.b(Boolean.valueOf(true));
                        getLoading().b(Boolean.valueOf(false));
                    }
                };
                e0 taskImpl = (e0) task;
                taskImpl.a(b.h.a.c.o.j.a, onSuccess);
                d onFailure = new d() {
                    @Override
                    public final void a(Exception exception) {
                        if (exception == null) {
                            j.a("it");
                            throw null;
                        }
                        getLoading().b(Boolean.valueOf(false));
                        s_2<TextMessage> statusData = getStatusData();
                        String message = exception.getMessage();
                        String details = message == null ? "" : message;
                        statusData.b(new TextMessage("Oops", details, false));
                    }
                };
                taskImpl.a(b.h.a.c.o.j.a, onFailure);
            }
        }
    }

    /**
     * Returns without any callback for a null or empty password, a missing user or a user without
     * an email. On success it runs completionListener. On failure it clears loading and shows the
     * message under "Wrong current password".
     */
    public final void reauthenticate(String password, u.r.b.a<n_2> completionListener) {
        if (completionListener == null) {
            j.a("completionListener");
            throw null;
        }
        int passwordEmpty = 0;
        if (password == null || password.length() == 0) {
            passwordEmpty = 1;
        }
        if (passwordEmpty == 0) {
            FirebaseUser user = b.d.c.a.a.b("FirebaseAuth.getInstance()");
            if (user != null) {
                String email = user.E();
                if (email != null) {
                    j.a(email, "currentUser?.email ?: return");
                    AuthCredential credential = b.h.a.c.d.m.t.b_2.a(email, password);
                    j.a(credential, "EmailAuthProvider.getCredential(email, password)");
                    h task = user.b(credential);
                    task.a(new ChangePasswordReauthListener(completionListener));
                    d onFailure = new d() {
                        @Override
                        public final void a(Exception exception) {
                            if (exception == null) {
                                j.a("it");
                                throw null;
                            }
                            getLoading().b(Boolean.valueOf(false));
                            s_2<TextMessage> statusData = getStatusData();
                            String message = exception.getMessage();
                            String details = message == null ? "" : message;
                            statusData.b(new TextMessage("Wrong current password", details, false));
                        }
                    };
                    ((e0) task).a(b.h.a.c.o.j.a, onFailure);
                }
            }
        }
    }
}
