/*
 * Records that the user accepted the ground rules when the dialog's button is clicked, storing a
 * true flag in preferences through the activity's application context.
 */
package app.home.listeners;

import android.content.DialogInterface;

import app.util.PrefsStore;

import com.quarinix.home.view.HomeActivity;

public final class GroundRulesAcceptListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public GroundRulesAcceptListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Ignores which button was pressed, so any click sets the flag to true.
        PrefsStore.INSTANCE.putBoolean("accepted_ground_rules", true, this.activity.getApplicationContext());
    }
}
