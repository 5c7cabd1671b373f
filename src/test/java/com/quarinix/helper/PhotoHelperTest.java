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

/** J19: add photo -> options -> gallery -> 1:1 crop -> cropped image -> face check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static Uri pictureFile(Application app) throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(picture);
    }

    @Test
    public void chosenPhotoIsCroppedSquareAndAFacelessOneIsRejected() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        PhotoHelper helper = new PhotoHelper(host);

        helper.requestPermissions();
        PhotoOptionsDialog options = (PhotoOptionsDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = options.findViewById(R.id.photoOptionsRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(1).findViewById(R.id.container).performClick();
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        helper.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(pictureFile(app)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.cropImage();
        idle();
        helper.onActivityResult(203, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageResult result = helper.getCropResultData().getValue();
        assertNotNull(result);
        assertEquals(result.getBitmap().getWidth(), result.getBitmap().getHeight());

        helper.detectFace(result.getBitmap());
        idle();
        assertEquals(Boolean.FALSE, helper.getFaceDetectedData().getValue());
    }

    @Test
    public void missingPermissionsAreRequestedBeforeAnyOptionIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        new PhotoHelper(host).requestPermissions();

        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof PhotoOptionsDialog));
    }
}
