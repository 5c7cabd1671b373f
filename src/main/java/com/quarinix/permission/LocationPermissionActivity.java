/*
 * Location permission screen that returns a result to its caller once fine and coarse location
 * access are both available. On every resume it asks LocationHelper to check the device location
 * settings. The button either requests the missing permissions, when GPS is on, or shows a
 * non-cancelable dialog pointing to settings, when it is off. The permission callback rechecks
 * through LocationHelper and finishes with the same result code the button uses when nothing was
 * missing.
 */
package com.quarinix.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.location.LocationSettingsListener;
import app.util.LocationHelper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.quarinix.R;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionActivity extends AppCompatActivity {

    public final void onClickAllowLocation() {

        LocationHelper locationHelper = LocationHelper.INSTANCE;
        LocationPermissionActivity locationPermissionActivity = this;

        boolean shouldReturn = true;
        // With GPS off, the dialog cannot be cancelled and leads only to its Update Settings
        // button, which LocationSettingsListener handles.
        if (locationHelper.isGpsEnabled(locationPermissionActivity)) {
            String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

            int requestCode = 106;

            int i = 0;
            // As soon as one permission is missing, both are requested together and the immediate
            // finish is skipped; the outcome arrives later in onRequestPermissionsResult with
            // request code 106.
            for (int length = permissions.length; i < length; ++i) {
                String elem = permissions[i];
                int permission = ContextCompat.checkSelfPermission((Context) locationPermissionActivity, elem);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) locationPermissionActivity, permissions, requestCode);
                    shouldReturn = false;
                    break;
                }
            }

            // shouldReturn is still true here only when every permission was already granted, so
            // the screen closes straight away.
            if (shouldReturn) {
                setResult(-1);
                finish();
            }
        } else {
            (new AlertDialog.Builder((Context) locationPermissionActivity))
                    .setMessage("To go on speed dates with SparkDate, we need you to allow permissions for location in app settings")
                    .setCancelable(false)
                    .setPositiveButton("Update Settings", (DialogInterface.OnClickListener) (new LocationSettingsListener(locationPermissionActivity)))
                    .create()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);
        ButterKnife.bind((Activity) this);
        getWindow().addFlags(67108864);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These checks mirror Kotlin non-null parameters: a null array fails through Intrinsics
        // before the super call is reached.
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            throw null;
        }
        if (grantResults == null) {
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            throw null;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grant array are ignored and LocationHelper is asked directly, so
        // any permission callback that leaves location granted closes the screen.
        if (LocationHelper.INSTANCE.hasLocationPermissions(getApplicationContext())) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including when the user returns from the settings app.
        LocationHelper.INSTANCE.requestLocationSettings(this, 0);
    }
}
