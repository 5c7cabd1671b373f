package app.settings.changeemail;

import android.app.Application;
import android.content.Context;
import android.util.Patterns;

import androidx.lifecycle.LiveData;

import app.dialog.TextMessage;
import app.dialog.TypedEntry;
import app.gender.ResultType;
import app.location2.LocationViewModel;
import b.h.a.c.o.d;
import b.h.a.c.o.e;
import b.h.a.c.o.e0;
import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.QuariNixApplication;
import com.quarinix.R;

import n.o.s_2;

import u.n_2;
import u.r.c.j;
import app.text.filter.f;

/**
 * Changes the signed-in account's email: validates it, updates it, then sends a verification mail.
 * Results go out through events, emailChanged and emailTaken.
 */
public final class ChangeEmailViewModel extends LocationViewModel {
    public final s_2<TypedEntry> events = new s_2<>();
    public final s_2<Boolean> emailChanged = new s_2<>();
    public final s_2<Boolean> emailTaken = new s_2<>();

    public final LiveData<TypedEntry> getEvents() {
        return this.events;
    }

    public ChangeEmailViewModel(Application application) {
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

    public final LiveData<Boolean> getEmailChanged() {
        return this.emailChanged;
    }

    /**
     * Second step after a successful email update. Success sets emailChanged and clears loading.
     * Failure clears loading and shows the message, or an empty string when it has none.
     */
    public final void sendVerificationEmail() {
        FirebaseUser user = b.d.c.a.a.b("FirebaseAuth.getInstance()");
        if (user != null) {
            h<Void> task = user.a(getVerificationSettings());
            if (task != null) {
                e onSuccess = new e() {
                    @Override
                    public void a(Object o) {
                        Void result = (Void) o;
                        emailChanged.b(Boolean.valueOf(true));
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
                        QuariNixApplication application = getQuariNixApplication();
                        String message = exception.getMessage();
                        t1.a((Context) application, message == null ? "" : (CharSequence) message);
                    }
                };
                taskImpl.a(b.h.a.c.o.j.a, onFailure);
            }
        }
    }

    /**
     * Ignored while loading is true. It also returns early for a null or empty password, or for a
     * user without an email. On those paths completionListener is never called.
     */
    public final void reauthenticate(String password, u.r.b.a<n_2> completionListener) {
        if (completionListener == null) {
            j.a("completionListener");
            throw null;
        }
        if (!j.a(getLoading().a(), Boolean.valueOf(true))) {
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
                        // Loading is set only once a credential exists, so the early returns above
                        // leave it as it was.
                        getLoading().b(Boolean.valueOf(true));
                        h task = user.b(credential);
                        task.a(new e() {
                            @Override
                            public void a(Object o) {
                                Void result = (Void) o;
                                getLoading().b(Boolean.valueOf(false));
                                completionListener.invoke();
                            }
                        });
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
                                // Every failure is shown under the "Wrong password" title,
                                // whatever its cause.
                                statusData.b(new TextMessage("Wrong password", details, false));
                            }
                        };
                        ((e0) task).a(b.h.a.c.o.j.a, onFailure);
                    }
                }
            }
        }
    }

    /**
     * A null newEmail throws; a call made while loading is true is ignored.
     */
    public final void changeEmail(String newEmail) {
        if (newEmail != null) {
            if (!j.a(getLoading().a(), Boolean.valueOf(true))) {
                // Both the format check and the update use the value f.c produces, not the raw
                // input.
                String trimmedEmail = f.c(newEmail).toString();
                // An invalid address only posts an error event and returns before loading is set.
                if (!Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
                    this.events.b(new TypedEntry(R.string.invalid_email, ResultType.ERROR));
                    return;
                }
                // After a successful update, loading stays true until sendVerificationEmail's
                // callbacks clear it.
                getLoading().b(Boolean.valueOf(true));
                FirebaseAuth instance = FirebaseAuth.getInstance();
                j.a(instance, "FirebaseAuth.getInstance()");
                FirebaseUser user = instance.b();
                if (user != null) {
                    h<Void> task = user.b(trimmedEmail);
                    if (task != null) {
                        e onSuccess = new e() {
                            @Override
                            public void a(Object o) {
                                Void result = (Void) o;
                                sendVerificationEmail();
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
                                // Only b.h.d.q.f failures set emailTaken; any other failure just
                                // clears loading and shows no message.
                                if (exception instanceof b.h.d.q.f) {
                                    emailTaken.b(Boolean.valueOf(true));
                                }
                            }
                        };
                        taskImpl.a(b.h.a.c.o.j.a, onFailure);
                    }
                }
            }
            return;
        }
        j.a("newEmail");
        throw null;
    }

    /**
     * Swaps a shown error back to the regular new-email prompt; any other entry, or none, is left
     * as it is.
     */
    public final void clearError() {
        TypedEntry typedEntry = this.events.a();
        if ((typedEntry != null ? typedEntry.messageType : null) == ResultType.ERROR) {
            this.events.b(new TypedEntry(R.string.new_email, ResultType.REGULAR));
        }
    }

    public final LiveData<Boolean> getEmailTaken() {
        return this.emailTaken;
    }
}
