/*
 * Full-screen gate that stays open until both camera and microphone permissions are granted. Its
 * button, wired up by the view binding, opens the system settings page for this app so the user
 * can grant them there. Each time the activity resumes, onPostResume rechecks both permissions and
 * finishes once both hold. Back presses do nothing, so that resume check is the only path in this
 * class that closes the screen.
 */
package com.quarinix.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.quarinix.R;

import kotlin.jvm.internal.Intrinsics;

public final class CameraMicPermissionActivity extends AppCompatActivity {

    public final void onClickAllowLocation() {
        Context appContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue((Object)appContext, "applicationContext");
        // The package: URI is built from the app's own package name, so the settings screen opens
        // on this app's details page.
        Intent appSettingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", appContext.getPackageName(), null));
        appSettingsIntent.addFlags(268435456);
        appContext.startActivity(appSettingsIntent);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_camera);
        ButterKnife.bind(this);
        getWindow().addFlags(67108864);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Context appContext = getApplicationContext();
        // Without a context the permissions count as granted
        boolean areGranted = true;
        String[] permissions = new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };
        if (appContext != null) {
            for (int i = 0; i < permissions.length; i++) {
                // Stops at the first permission whose check is non-zero; finish below runs only
                // when both checks pass.
                if (ContextCompat.checkSelfPermission(appContext, permissions[i]) != 0) {
                    areGranted = false;
                    break;
                }
            }
        }
        if (areGranted) {
            finish();
        }
    }
}
