/*
 * Runs the change-email flow on top of LocationViewModel's shared loading and status state.
 * changeEmail validates the trimmed address, sets loading and asks Firebase Auth to update the
 * signed-in user's email. On success it chains into sendVerificationEmail, whose success sets
 * emailChanged and clears loading. A recent-login failure sets passwordRequired so the screen can
 * ask for the password. reauthenticate then checks that password against the current email and
 * runs the caller's completion callback. While loading is true, changeEmail and reauthenticate
 * ignore new calls.
 */
package app.settings.changeemail;

import android.app.Application;
import android.content.Context;
import android.util.Patterns;

import androidx.lifecycle.LiveData;

import app.dialog.TextMessage;
import app.dialog.TypedEntry;
import app.gender.ResultType;
import app.extensions.ViewExtensions;
import app.location2.LocationViewModel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.QuariNixApplication;
import com.quarinix.R;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Changes the signed-in account's email: validates it, updates it, then sends a verification mail.
 * Results go out through events, emailChanged and passwordRequired.
 */
public final class ChangeEmailViewModel extends LocationViewModel {
    /**
     * Holds the prompt for the email field. An invalid address posts an ERROR entry here, and
     * clearError swaps it back for the regular new_email prompt.
     */
    public final MutableLiveData<TypedEntry> events = new MutableLiveData<>();
    /**
     * Becomes true only after the verification mail is sent, not when the address itself is
     * updated.
     */
    public final MutableLiveData<Boolean> emailChanged = new MutableLiveData<>();
    /**
     * Becomes true when the update fails because the login is not recent enough. The screen is
     * expected to collect a password and call reauthenticate.
     */
    public final MutableLiveData<Boolean> passwordRequired = new MutableLiveData<>();

    public final LiveData<TypedEntry> getEvents() {
        return this.events;
    }

    public ChangeEmailViewModel(Application application) {
        super(requireApplication(application));
    }

    // The null check has to run before the base constructor.
    private static Application requireApplication(Application application) {
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        return application;
    }

    public final LiveData<Boolean> getEmailChanged() {
        return this.emailChanged;
    }

    /**
     * Called from changeEmail's success listener while loading is still true. Both listeners run
     * on the main thread, which LiveData.setValue requires. If there is no current user, nothing
     * is sent.
     */
    public final void sendVerificationEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            Task<Void> task = user.sendEmailVerification(buildVerificationSettings());
            if (task != null) {
                OnSuccessListener onSuccess = new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        Void result = (Void) o;
                        emailChanged.setValue(Boolean.valueOf(true));
                        getLoading().setValue(Boolean.valueOf(false));
                    }
                };
                Task<Void> taskImpl = task;
                taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
                OnFailureListener onFailure = new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        if (exception == null) {
                            Intrinsics.checkNotNullParameter(exception, "it");
                            throw null;
                        }
                        getLoading().setValue(Boolean.valueOf(false));
                        QuariNixApplication application = getApp();
                        String message = exception.getMessage();
                        // Clears loading and shows the failure as a toast. A null message becomes
                        // an empty toast.
                        ViewExtensions.showToast((Context) application, message == null ? "" : (CharSequence) message);
                    }
                };
                taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
            }
        }
    }

    /**
     * Returns silently, without touching any state, in four cases: loading is already true, the
     * password is null or empty, there is no signed-in user, or that user has no email.
     */
    public final void reauthenticate(String password, Function0<Unit> completionListener) {
        if (completionListener == null) {
            Intrinsics.checkNotNullParameter(completionListener, "completionListener");
            throw null;
        }
        if (!Intrinsics.areEqual(getLoading().getValue(), Boolean.valueOf(true))) {
            int passwordEmpty = 0;
            if (password == null || password.length() == 0) {
                passwordEmpty = 1;
            }
            if (passwordEmpty == 0) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    String email = user.getEmail();
                    if (email != null) {
                        Intrinsics.checkNotNullExpressionValue(email, "currentUser?.email ?: return");
                        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
                        Intrinsics.checkNotNullExpressionValue(credential, "EmailAuthProvider.getCredential(email, password)");
                        // Loading is set only after the credential is built, so the early returns
                        // above leave it unchanged.
                        getLoading().setValue(Boolean.valueOf(true));
                        Task task = user.reauthenticate(credential);
                        // A listener added without an executor is called on the main thread, so
                        // setting LiveData inside it is allowed.
                        task.addOnSuccessListener(new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Void result = (Void) o;
                                getLoading().setValue(Boolean.valueOf(false));
                                // Loading is cleared before the callback. A completion that calls
                                // changeEmail again is therefore not dropped by the loading guard.
                                completionListener.invoke();
                            }
                        });
                        OnFailureListener onFailure = new OnFailureListener() {
                            @Override
                            public final void onFailure(Exception exception) {
                                if (exception == null) {
                                    Intrinsics.checkNotNullParameter(exception, "it");
                                    throw null;
                                }
                                getLoading().setValue(Boolean.valueOf(false));
                                MutableLiveData<TextMessage> statusData = getStatusData();
                                String message = exception.getMessage();
                                String details = message == null ? "" : message;
                                // Every reauthentication failure is shown under the "Wrong
                                // password" title, whatever its cause, with the exception message
                                // as the detail.
                                statusData.setValue(new TextMessage("Wrong password", details, false));
                            }
                        };
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
                    }
                }
            }
        }
    }

    /**
     * A null argument throws. A call made while loading is true returns without doing anything.
     */
    public final void changeEmail(String newEmail) {
        if (newEmail != null) {
            if (!Intrinsics.areEqual(getLoading().getValue(), Boolean.valueOf(true))) {
                // Both the format check and the update use the trimmed address, not the raw input.
                String trimmedEmail = StringsKt.trim((CharSequence) newEmail).toString();
                if (!Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
                    this.events.setValue(new TypedEntry(R.string.invalid_email, ResultType.ERROR));
                    return;
                }
                getLoading().setValue(Boolean.valueOf(true));
                FirebaseAuth instance = FirebaseAuth.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAuth.getInstance()");
                FirebaseUser user = instance.getCurrentUser();
                if (user != null) {
                    Task<Void> task = user.updateEmail(trimmedEmail);
                    if (task != null) {
                        OnSuccessListener onSuccess = new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Void result = (Void) o;
                                // Loading is deliberately left true here. sendVerificationEmail's
                                // callbacks are what clear it.
                                sendVerificationEmail();
                            }
                        };
                        Task<Void> taskImpl = task;
                        taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
                        OnFailureListener onFailure = new OnFailureListener() {
                            @Override
                            public final void onFailure(Exception exception) {
                                if (exception == null) {
                                    Intrinsics.checkNotNullParameter(exception, "it");
                                    throw null;
                                }
                                getLoading().setValue(Boolean.valueOf(false));
                                // Only recent-login-required failures set passwordRequired; any other
                                // failure shows its message.
                                if (exception instanceof FirebaseAuthRecentLoginRequiredException) {
                                    // No message is shown in this case. The screen reacts to the
                                    // flag instead.
                                    passwordRequired.setValue(Boolean.valueOf(true));
                                } else {
                                    String message = exception.getMessage();
                                    ViewExtensions.showToast(getApp(), message == null ? "" : message);
                                }
                            }
                        };
                        taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
                    }
                } else {
                    // Without a signed-in user nothing is updated, so the loading set above is cleared.
                    getLoading().setValue(Boolean.valueOf(false));
                }
            }
            return;
        }
        // Reached only when newEmail is null, and throws.
        Intrinsics.checkNotNullParameter(newEmail, "newEmail");
        throw null;
    }

    /**
     * Only an ERROR entry is replaced. A null or regular entry is left as it is.
     */
    public final void clearError() {
        TypedEntry typedEntry = this.events.getValue();
        if ((typedEntry != null ? typedEntry.messageType : null) == ResultType.ERROR) {
            this.events.setValue(new TypedEntry(R.string.new_email, ResultType.REGULAR));
        }
    }

    public final LiveData<Boolean> getPasswordRequired() {
        return this.passwordRequired;
    }
}
