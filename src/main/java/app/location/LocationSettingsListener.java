/*
 * Dialog click handler that opens the system location source settings screen from the activity it
 * holds.
 */
package app.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.quarinix.permission.LocationPermissionActivity;

/**
 * Opens the system location settings when the dialog button is pressed.
 */
public final class LocationSettingsListener implements DialogInterface.OnClickListener {

	public final LocationPermissionActivity activity;

	public LocationSettingsListener(LocationPermissionActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		// Runs for whichever button was pressed, since which is not checked.
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

}
