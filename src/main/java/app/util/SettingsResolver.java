/*
 * Completion listener for the settings check started by LocationHelper.requestLocationSettings. A
 * successful check needs nothing. A resolvable failure opens the system dialog from the activity,
 * and the user's choice returns to that activity under requestCode. Other failures, and a dialog
 * that fails to launch, are ignored.
 */
package app.util;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SettingsResolver<TResult> implements OnCompleteListener<LocationSettingsResponse> {
    public final Activity activity;
    public final int requestCode;

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task1) {
        try {
            // getResult rethrows the task's ApiException, which sends a failed check into the
            // catch below.
            task1.getResult(ApiException.class);
        } catch (ApiException e) {
            // Status code 6: the settings can be fixed by showing a resolution dialog.
            if (e.getStatusCode() == 6) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(this.activity, this.requestCode);
                } catch (IntentSender.SendIntentException | ClassCastException ignored) {
                }
            }
        }
    }

    public SettingsResolver(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
