/*
 * Checks that PhotoHelper asks for permissions before showing any photo option, using a bare
 * Fragment hosted in a plain FragmentActivity under a plain Application. The test only calls
 * requestPermissions and inspects the activity shadow's last permission request and the latest
 * dialog. idle and pictureFile are helpers for driving the looper and producing a picked image
 * file.
 */
package com.quarinix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.photo.options.PhotoOptionsDialog;
import app.session.ImageResult;

import com.quarinix.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J19 rule: the photo options open only once camera and storage permissions are held. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Advances the main looper by 600 ms of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static Uri pictureFile(Application app) throws Exception {
        // Writes a 300 x 200 gray PNG at full quality into the cache dir and returns its file Uri.
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(picture);
    }

    @Test
    public void missingPermissionsAreRequestedBeforeAnyOptionIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        // commitNow attaches the host fragment at once, before PhotoHelper is built on it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        new PhotoHelper(host).requestPermissions();

        // No permissions are granted here, so requestPermissions must issue a request, and it uses
        // request code 102.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Passes when no dialog was shown or the latest one is not the photo options dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof PhotoOptionsDialog));
    }
}
