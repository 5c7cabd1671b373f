/*
 * Success handler for sending a verification mail from VerifyEmailActivity. It ignores the Void
 * result, opens VerifyEmailSentActivity through its launcher with the stored email, and then stops
 * the continue button's progress indicator.
 */
package app.settings.verifyemail;

import com.google.android.gms.tasks.OnSuccessListener;

import com.quarinix.settings.email.VerifyEmailActivity;
import com.quarinix.settings.email.VerifyEmailSentActivity;
import com.quarinix.widget.ButtonWithProgress;

import app.push.ResourceIds;

public final class VerifyEmailSentSuccessListener<TResult> implements OnSuccessListener {
    public final VerifyEmailActivity activity;
    /**
     * Passed unchanged to the screen that is launched next.
     */
    public final String email;

    public VerifyEmailSentSuccessListener(VerifyEmailActivity verifyEmailActivity, String email) {
        this.activity = verifyEmailActivity;
        this.email = email;
    }

    @Override
    public void onSuccess(Object o) {
        Void result = (Void) o;
        VerifyEmailSentActivity.launcher.launch(this.email, this.activity);
        ((ButtonWithProgress) this.activity.findCachedView(ResourceIds.continueButton)).setLoading(false);
    }
}
