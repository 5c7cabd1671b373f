/*
 * Runs the change-password flow using LocationViewModel's loading and status state. changePassword
 * checks both inputs, sets loading and reauthenticates with the current password. The completion
 * callback then calls updatePassword, whose success sets passwordChanged and clears loading.
 * Validation and Firebase failures are posted as TextMessage values on the status data. While
 * loading is true, changePassword ignores new calls.
 */
package app.settings.password.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.dialog.TextMessage;
import app.location2.LocationViewModel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangePasswordViewModel extends LocationViewModel {
    /**
     * Becomes true only after Firebase accepts the new password.
     */
    public final MutableLiveData<Boolean> passwordChanged = new MutableLiveData<>();

    public final LiveData<Boolean> getPasswordChanged() {
        return this.passwordChanged;
    }

    public ChangePasswordViewModel(Application application) {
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

    /**
     * A null argument throws. While loading is true, the call returns without posting anything.
     */
    public final void changePassword(String currentPassword, String newPassword) {
        if (currentPassword == null) {
            Intrinsics.checkNotNullParameter(currentPassword, "currentPassword");
            throw null;
        } else if (newPassword == null) {
            Intrinsics.checkNotNullParameter(newPassword, "newPassword");
            throw null;
        } else if (!Intrinsics.areEqual(getLoading().getValue(), Boolean.valueOf(true))) {
            // Both lengths need at least 6 characters. For example, a 5-character current password
            // posts "Incorrect current password" without contacting Firebase. Both checks run
            // before loading is set, so a rejected input leaves loading false.
            if (currentPassword.length() < 6) {
                getStatusData().setValue(new TextMessage("Oops", "Incorrect current password", false));
            } else if (newPassword.length() < 6) {
                getStatusData().setValue(new TextMessage("Oops", "New password must be at least 6 characters", false));
            } else {
                getLoading().setValue(Boolean.valueOf(true));
                // Captures newPassword so that the update runs only once reauthentication has
                // succeeded.
                final class UpdatePasswordAction extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        updatePassword(newPassword);
                        return Unit.INSTANCE;
                    }

                    public UpdatePasswordAction() {
                        super(0);
                    }
                }
                // Loading stays true across both steps. It is cleared by reauthenticate's failure
                // and no-user paths, or by updatePassword's callbacks.
                reauthenticate(currentPassword, new UpdatePasswordAction());
            }
        }
    }

    /**
     * Meant to run after a successful reauthentication, with loading already true.
     */
    public final void updatePassword(String newPassword) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            Task<Void> task = user.updatePassword(newPassword);
            if (task != null) {
                OnSuccessListener onSuccess = new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        Void result = (Void) o;
                        passwordChanged.setValue(Boolean.valueOf(true));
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
                        MutableLiveData<TextMessage> statusData = getStatusData();
                        String message = exception.getMessage();
                        String details = message == null ? "" : message;
                        // Any update failure is shown under the "Oops" title, with the exception
                        // message as the detail (empty if the message is null).
                        statusData.setValue(new TextMessage("Oops", details, false));
                    }
                };
                taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
            }
        }
    }

    /**
     * Unlike the email screen, this method neither checks nor sets loading, because changePassword
     * has already set it.
     */
    public final void reauthenticate(String password, Function0<Unit> completionListener) {
        if (completionListener == null) {
            Intrinsics.checkNotNullParameter(completionListener, "completionListener");
            throw null;
        }
        int passwordEmpty = 0;
        // changePassword guarantees at least 6 characters, so this empty-password branch only
        // applies to other callers. It also leaves loading untouched.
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
                    Task task = user.reauthenticate(credential);
                    // Success goes through ChangePasswordReauthListener, and loading stays true
                    // because the update continues from there.
                    task.addOnSuccessListener(new ChangePasswordReauthListener(completionListener));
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
                            // Clears loading and reports the failure as a wrong current password,
                            // whatever the exception was.
                            statusData.setValue(new TextMessage("Wrong current password", details, false));
                        }
                    };
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
                } else {
                    // changePassword set loading before calling here; nothing runs, so clear it.
                    getLoading().setValue(Boolean.valueOf(false));
                }
            } else {
                // With no signed-in user, the same clearing applies as when the email is missing.
                getLoading().setValue(Boolean.valueOf(false));
            }
        }
    }
}
