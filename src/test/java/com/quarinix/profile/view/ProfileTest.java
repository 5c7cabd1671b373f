/*
 * Tests the own-profile fragment, the read-only match profile and the full-screen photo against
 * the test backend that seed() signs in. ownProfile hosts a ProfileFragment in a bare
 * AppCompatActivity and drains the looper so its data is bound. The edit button toggles between
 * edit mode and saving. Tests then check the visible text, the server document in DocumentStore
 * and the cached user in PrefsStore. Server refusals are simulated by deleting documents before
 * the action, and the match screens are driven by the matched_user_id extra.
 */
package com.quarinix.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsStore;

import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.activity.FullScreenImageActivity;
import com.quarinix.messages.view.Backend;
import com.quarinix.profileMatch.view.MatchProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J73-J76: own profile, editing it, a match's profile and the full-screen photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void seed() {
        // Seeds the signed-in user whose stored profile (Ann, Nurse, Austin, TX) the assertions
        // below expect.
        Backend.signedInUser();
    }

    private static ProfileFragment ownProfile() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The no-action-bar AppCompat theme is set before setup because a theme must be in place
        // before the activity creates its views.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        ProfileFragment fragment = new ProfileFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null by the time it
        // is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static String text(ProfileFragment f, int id) {
        // Casts to TextView, which also covers the EditText fields in edit mode; any other view
        // type throws ClassCastException.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** J73 */
    @Test
    public void ownProfileShowsStoredUser() {
        ProfileFragment fragment = ownProfile();
        assertEquals("Ann", text(fragment, R.id.profileName));
        assertEquals("Nurse", text(fragment, R.id.job));
        assertEquals("Austin, TX", text(fragment, R.id.city));
        // Age depends on today's date, so only the suffix is checked.
        assertTrue(text(fragment, R.id.age).endsWith("years old"));
        assertEquals("1 miles away", text(fragment, R.id.distance));
    }

    /** J74: Edit, change job and city, Save -> stored on the server and re-synced into the app. */
    @Test
    public void editAndSaveProfile() {
        ProfileFragment fragment = ownProfile();
        // The first tap switches to edit mode and relabels the button Save; the second tap saves
        // and restores the Edit Profile label.
        fragment.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Save", text(fragment, R.id.editButton));
        ((EditText) fragment.getView().findViewById(R.id.job)).setText("Pilot");
        ((EditText) fragment.getView().findViewById(R.id.city)).setText("Denver, CO");
        fragment.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Edit Profile", text(fragment, R.id.editButton));
        // The city field is stored under city_state on the server, and the cached user in
        // PrefsStore is updated to match.
        assertEquals("Pilot", DocumentStore.get("users/" + Backend.ME).get("job"));
        assertEquals("Denver, CO", DocumentStore.get("users/" + Backend.ME).get("city_state"));
        assertEquals("Pilot", PrefsStore.INSTANCE.getUser(Backend.context()).getJob());
    }

    /** Rule: a save the server refuses shows its message and leaves the stored profile as it was. */
    @Test
    public void refusedSaveShowsTheServersMessage() {
        ProfileFragment fragment = ownProfile();
        fragment.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) fragment.getView().findViewById(R.id.job)).setText("Pilot");
        // With the server document gone, the save is refused with the server's message, and the
        // cached job stays Nurse.
        DocumentStore.delete("users/" + Backend.ME);
        fragment.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("No user for this account", ShadowToast.getTextOfLatestToast());
        assertEquals("Nurse", PrefsStore.INSTANCE.getUser(Backend.context()).getJob());
    }

    /** Rule: a new photo in which no face is found is refused, and Save then sends nothing. */
    @Test
    public void photoWithoutFaceBlocksSaving() throws Exception {
        ProfileFragment fragment = ownProfile();
        fragment.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
        // A plain grey 300x300 PNG, so no face can be found in it.
        java.io.File cropped = new java.io.File(Backend.context().getCacheDir(), "cropped.png");
        android.graphics.Bitmap blank = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        blank.eraseColor(android.graphics.Color.GRAY);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cropped)) {
            blank.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.net.Uri uri = android.net.Uri.fromFile(cropped);
        // Delivers a crop result directly as the cropper would return it, using the request code
        // 203 and extra key this test relies on.
        fragment.onActivityResult(203, android.app.Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new com.theartofdev.edmodo.cropper.CropImage.ActivityResult(uri, uri, null, null, null, 0, null, 1)));
        ShadowLooper.idleMainLooper();

        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Photo not approved", ((TextView) refused.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((EditText) fragment.getView().findViewById(R.id.job)).setText("Pilot");
        fragment.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
        // After the refusal, Save leaves the screen in edit mode and the server job is still
        // Nurse.
        assertEquals("Save", text(fragment, R.id.editButton));
        assertEquals("Nurse", DocumentStore.get("users/" + Backend.ME).get("job"));
    }

    /** J75 + J76: a match's profile is read-only; its photo opens full screen. */
    @Test
    public void matchProfileAndFullScreenPhoto() {
        // Seeds Bob as a match of the signed-in user.
        Backend.matchWithBob(null);
        Intent intent = new Intent(Backend.context(), MatchProfileActivity.class).putExtra("matched_user_id", Backend.BOB);
        MatchProfileActivity activity = Robolectric.buildActivity(MatchProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Bob", ((TextView) activity.findViewById(R.id.profileName)).getText().toString());
        assertEquals("Chef", ((TextView) activity.findViewById(R.id.job)).getText().toString());
        // A disabled job field is how the screen shows that a match's profile cannot be edited.
        assertTrue(!activity.findViewById(R.id.job).isEnabled());

        activity.findViewById(R.id.profileImg).performClick();
        // Tapping the photo starts FullScreenImageActivity with the photo URL as the image_url
        // extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://img.example/bob.jpg", next.getStringExtra("image_url"));

        ShadowLooper.idleMainLooper(); // lets ButterKnife take the next tap
        // Built from the captured intent, since Robolectric never launches it by itself.
        FullScreenImageActivity photo = Robolectric.buildActivity(FullScreenImageActivity.class, next).setup().get();
        photo.findViewById(R.id.fullScreenImage).performClick();
        assertTrue(photo.isFinishing());
    }

    /** Rule: someone who is not a match -> "Invalid match" and the screen closes. */
    @Test
    public void unmatchedProfileCloses() {
        Backend.matchWithBob(null);
        // Removing the match document leaves Bob a non-match, so the screen finishes after
        // loading.
        DocumentStore.delete("event_matches/" + Backend.MATCH);
        Intent intent = new Intent(Backend.context(), MatchProfileActivity.class).putExtra("matched_user_id", Backend.BOB);
        MatchProfileActivity activity = Robolectric.buildActivity(MatchProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Rule: no matched_user_id -> toast "Profile not found" and close. */
    @Test
    public void missingIdCloses() {
        MatchProfileActivity activity = Robolectric.buildActivity(MatchProfileActivity.class,
                new Intent(Backend.context(), MatchProfileActivity.class)).setup().get();
        // With no matched_user_id extra, the toast and finish happen during setup, before any
        // looper drain.
        assertEquals("Profile not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
