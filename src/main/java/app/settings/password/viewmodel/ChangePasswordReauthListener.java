/*
 * Success listener for a reauthentication Task. It ignores the Void result and runs the stored
 * completion callback, which ChangePasswordViewModel uses to start the password update.
 */
package app.settings.password.viewmodel;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

public final class ChangePasswordReauthListener<TResult> implements OnSuccessListener {
    public final Function0 completionListener;

    @Override
    public void onSuccess(Object o) {
        Void result = (Void) o;
        this.completionListener.invoke();
    }

    public ChangePasswordReauthListener(Function0 completionListener) {
        this.completionListener = completionListener;
    }
}
