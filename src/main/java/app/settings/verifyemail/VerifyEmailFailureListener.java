/*
 * Failure handler for a Task started from VerifyEmailActivity. It shows the exception message as a
 * toast on the activity, or an empty toast if the message is null. It then turns off the continue
 * button's progress state so the user can try again.
 */
package app.settings.verifyemail;

import android.content.Context;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.OnFailureListener;

import com.quarinix.settings.email.VerifyEmailActivity;
import com.quarinix.widget.ButtonWithProgress;

import app.push.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyEmailFailureListener implements OnFailureListener {
    public final VerifyEmailActivity activity;

    public VerifyEmailFailureListener(VerifyEmailActivity verifyEmailActivity) {
        this.activity = verifyEmailActivity;
    }

    @Override
    public final void onFailure(Exception exception) {
        // A null exception throws through the Kotlin parameter check before any view is changed.
        if (exception == null) {
            Intrinsics.checkNotNullParameter(exception, "it");
            throw null;
        }
        VerifyEmailActivity verifyEmailActivity = this.activity;
        String message = exception.getMessage();
        ViewExtensions.showToast((Context) verifyEmailActivity, message == null ? "" : (CharSequence) message);
        ((ButtonWithProgress) this.activity.findCachedView(ResourceIds.continueButton)).setLoading(false);
    }
}
