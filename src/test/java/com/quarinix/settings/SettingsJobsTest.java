/*
 * Tests the settings, account, blocked-users, e-mail and password screens against the fake
 * FirebaseAuth and DocumentStore. setUp clears Firebase, starts library providers, grants location
 * permissions and signs Ann in. signIn creates an auth account, signs in, writes the users/u1
 * document and caches a matching user JSON whose sign_up_method controls which account rows show.
 * Small helpers wrap clicks, text reads, typing, dialogs and activity starts, and each drains the
 * main looper so async callbacks land before assertions. Robolectric never launches activities
 * that screens start, so tests read the next started intent and build the target themselves when
 * needed.
 */
package com.quarinix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.push.ResourceIds;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.profileMatch.view.MatchProfileActivity;
import com.quarinix.referral.ReferralActivity;
import com.quarinix.settings.account.AccountActivity;
import com.quarinix.settings.blockedUsers.view.BlockedUsersActivity;
import com.quarinix.settings.email.EmailVerifiedActivity;
import com.quarinix.settings.email.VerifyEmailActivity;
import com.quarinix.settings.email.VerifyEmailSentActivity;
import com.quarinix.settings.email.changeEmail.ChangeEmailActivity;
import com.quarinix.settings.password.view.ChangePasswordActivity;
import com.quarinix.web.WebViewActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J77-J88: settings, account, blocked users, e-mail and password screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Fixed app user id for the server document and cached user; it is separate from the auth uid.
     */
    private static final String ME = "u1";
    private Application app;
    /**
     * Auth uid from the most recent signIn, written into the user document as firebase_uid.
     */
    private String uid;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
        com.quarinix.A1TestSupport.startLibraryProviders();
        com.quarinix.A1TestSupport.resetClickDebounce();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn("ann@example.com", "secret12", true, "email");
    }

    private void signIn(String email, String password, boolean verified, String signUpMethod) {
        // The returned uid links the auth account to the user document.
        uid = FirebaseAuth.addAccountForTest(email, password, null, verified);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        // Sign-in completes through the looper, so it is drained before the documents are written.
        idle();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", ME);
        user.put("first_name", "Ann");
        user.put("email", email);
        user.put("firebase_uid", uid);
        DocumentStore.set("users/" + ME, user);
        // The JSON is built by plain concatenation, so the email and sign-up method must not
        // contain quotes or backslashes.
        PrefsStore.INSTANCE.putString("user", "{\"id\":\"" + ME + "\",\"first_name\":\"Ann\",\"email\":\"" + email
                + "\",\"sign_up_method\":\"" + signUpMethod + "\"}", app);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
        idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Casts the latest dialog to the AppCompat AlertDialog; a platform dialog would throw
     * ClassCastException.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE.
     */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Instance method because it needs app to build the default intent.
     */
    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /**
     * A block document under the signed-in user, keyed by the blocked id; the photo may be null or
     * empty.
     */
    private static void blocked(String id, String name, String photo) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("blocked_user_id", id);
        block.put("blocked_user_name", name);
        block.put("blocked_user_photo_url", photo);
        DocumentStore.set("users/" + ME + "/blocked_users/" + id, block);
    }

    @Test
    public void j77_settingsShowsCreditsVersionAndUserIdAndOpensTheRows() {
        Map<String, Object> credits = new LinkedHashMap<>();
        // Stored as a Long, the type Firestore uses for whole numbers.
        credits.put("free_event_count", 3L);
        DocumentStore.set("user_credits/" + ME, credits);
        SettingsActivity settings = start(SettingsActivity.class);

        assertEquals("Credits: 3", text(settings, ResourceIds.creditsLabel));
        assertEquals("Version 1.3.1-86 ", text(settings, ResourceIds.version));
        assertEquals("User ID: " + ME, text(settings, ResourceIds.userId));
        click(settings, ResourceIds.accountLabel);
        assertEquals(AccountActivity.class.getName(), next(settings).getComponent().getClassName());
        click(settings, ResourceIds.contactFaqLabel);
        assertEquals(ContactFaqActivity.class.getName(), next(settings).getComponent().getClassName());
        // Neither of these two rows starts an activity: the queue is still empty after both taps.
        click(settings, ResourceIds.notificationsLabel);
        click(settings, ResourceIds.testVideoLabel);
        assertNull(next(settings));
    }

    @Test
    public void j77_creditsFallBackToZeroWithoutACreditsDocument() {
        SettingsActivity settings = start(SettingsActivity.class);
        // With no user_credits document the label falls back to 0.
        assertEquals("Credits: 0", text(settings, ResourceIds.creditsLabel));
    }

    @Test
    public void j78_rateAppOpensTheStorePage() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, ResourceIds.rateAppLabel);
        Intent store = next(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // No store app here, so the launcher falls back to the web page.
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void j79_contactFaqDraftsFeedbackAndOpensThePages() {
        ContactFaqActivity contact = start(ContactFaqActivity.class);
        click(contact, ResourceIds.feedbackLabel);
        Intent mail = next(contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String contactEmail = PrefsStore.INSTANCE.getRemoteConfig(app).getContactEmail();
        assertEquals("mailto:" + contactEmail + "?subject=Feeback&body=", mail.getDataString());
        click(contact, ResourceIds.faqLabel);
        Intent faq = next(contact);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("FAQ", faq.getStringExtra("name"));
        click(contact, ResourceIds.tosLabel);
        assertEquals("Terms of Service", next(contact).getStringExtra("name"));

        // From here on, starting an activity that no app resolves fails, so the feedback mail
        // cannot open and the screen shows a toast instead.
        shadowOf(app).checkActivities(true);
        click(contact, ResourceIds.feedbackLabel);
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j80_accountShowsEmailAndPasswordRowsOnlyForPhoneSignUps() {
        AccountActivity account = start(AccountActivity.class);
        // An email sign-up hides the email row.
        assertEquals(View.GONE, account.findViewById(ResourceIds.emailLabel).getVisibility());

        // Switching the cached user to a phone sign-up and starting the screen again shows the
        // email and password rows.
        PrefsStore.INSTANCE.putString("user", "{\"id\":\"" + ME + "\",\"sign_up_method\":\"phone\"}", app);
        account = start(AccountActivity.class);
        assertEquals(View.VISIBLE, account.findViewById(ResourceIds.emailLabel).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(ResourceIds.passwordLabel).getVisibility());
        click(account, ResourceIds.emailLabel); // verified address: change it
        Intent change = next(account);
        assertEquals(ChangeEmailActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("ann@example.com", change.getStringExtra("email"));
        click(account, ResourceIds.passwordLabel);
        assertEquals(ChangePasswordActivity.class.getName(), next(account).getComponent().getClassName());
        click(account, ResourceIds.blockedLabel);
        assertEquals(BlockedUsersActivity.class.getName(), next(account).getComponent().getClassName());
    }

    @Test
    public void j80_unverifiedEmailOpensVerifyAndLogoutSignsOutToIntro() {
        // Cleared again before signing in as an unverified Bob, replacing setUp's sign-in.
        FirebaseApp.clearInstancesForTest();
        signIn("bob@example.com", "secret12", false, "phone");
        AccountActivity account = start(AccountActivity.class);
        click(account, ResourceIds.emailLabel);
        assertEquals(VerifyEmailActivity.class.getName(), next(account).getComponent().getClassName());

        click(account, ResourceIds.logoutLabel);
        press(DialogInterface.BUTTON_POSITIVE);
        // Advances the looper 600 ms so delayed sign-out steps run.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        Intent intro = next(account);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The flags must be exactly these two, so the intro starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intro.getFlags());
        assertTrue(account.isFinishing());
    }

    @Test
    public void j81_deleteAccountDraftsAMailWithTheUserId() {
        AccountActivity account = start(AccountActivity.class);
        click(account, ResourceIds.deleteAccountContainer);
        Intent mail = next(account);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().getSchemeSpecificPart().contains("Delete request for user ID " + ME + "."));
        // Deletion only drafts a mail; the user document is left in place.
        assertNotNull(DocumentStore.get("users/" + ME));

        shadowOf(app).checkActivities(true);
        click(account, ResourceIds.deleteAccountContainer);
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j82_blockedUsersListRowsEvenWithoutAPhotoAndOpensTheProfile() {
        blocked("u2", "Bob", "https://img.example/u2.jpg");
        blocked("u3", "Cid", null);
        BlockedUsersActivity screen = start(BlockedUsersActivity.class);
        RecyclerView list = screen.findViewById(ResourceIds.blockedUsersList);
        // Measuring and laying out the list makes RecyclerView bind its child rows; 1000x2000
        // leaves room for both.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, screen.findViewById(ResourceIds.emptyTv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ResourceIds.blockedUserProgressBar).getVisibility());

        // The second row is Cid, who has no photo, and tapping it opens Cid's profile.
        list.getChildAt(1).performClick();
        idle();
        Intent profile = next(screen);
        assertEquals(MatchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u3", profile.getStringExtra("matched_user_id"));
    }

    @Test
    public void j82_noBlockedUsersShowsTheEmptyText() {
        BlockedUsersActivity screen = start(BlockedUsersActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(ResourceIds.emptyTv).getVisibility());
    }

    @Test
    public void j83_unblockRemovesTheRowOrToastsTheError() {
        blocked("u2", "Bob", "");
        blocked("u3", "Cid", "");
        BlockedUsersActivity screen = start(BlockedUsersActivity.class);
        RecyclerView list = screen.findViewById(ResourceIds.blockedUsersList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).findViewById(ResourceIds.unblockIcon).performClick();
        idle();
        // The confirmation names the user being unblocked.
        assertEquals("Are you sure you want to unblock Bob?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming deletes the block document and removes the row from the adapter.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(DocumentStore.get("users/" + ME + "/blocked_users/u2"));

        DocumentStore.delete("users/" + ME + "/blocked_users/u3"); // unblocked elsewhere meanwhile
        // Lays the list out again so the remaining row is bound as child 0.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(ResourceIds.unblockIcon).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("This user is not blocked", ShadowToast.getTextOfLatestToast());
        // After the failed unblock the row stays, so the count is still 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void j84_verifyEmailSendsTheMailAndOpensTheSentScreen() {
        FirebaseApp.clearInstancesForTest();
        signIn("bob@example.com", "secret12", false, "phone");
        VerifyEmailActivity verify = start(VerifyEmailActivity.class);
        assertEquals("bob@example.com", text(verify, ResourceIds.verifyEmailEt));
        click(verify, ResourceIds.button);
        Intent sent = next(verify);
        assertEquals(VerifyEmailSentActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("bob@example.com", sent.getStringExtra("email"));
        assertEquals(1, FirebaseAuth.getSentEmails().size());
        // One mail was sent, in the verifyEmail mode.
        assertEquals("verifyEmail", FirebaseAuth.getSentEmails().get(0).mode);
        assertFalse(((ButtonWithProgress) verify.findViewById(ResourceIds.continueButton)).isLoading());
    }

    @Test
    public void j84_withoutASignedInUserTheSpinnerStops() {
        VerifyEmailActivity verify = start(VerifyEmailActivity.class);
        // Signed out after the screen starts, so the tap finds no current user.
        FirebaseAuth.getInstance().signOut();
        click(verify, ResourceIds.button);
        assertNull(next(verify));
        assertFalse(((ButtonWithProgress) verify.findViewById(ResourceIds.continueButton)).isLoading());
    }

    @Test
    public void j85_sentAndVerifiedScreensConfirmAndClose() {
        Intent intent = new Intent(app, VerifyEmailSentActivity.class).putExtra("email", "bob@example.com");
        VerifyEmailSentActivity sent = start(VerifyEmailSentActivity.class, intent);
        assertEquals("We sent a verification link to bob@example.com", text(sent, ResourceIds.header));
        click(sent, ResourceIds.button);
        assertTrue(sent.isFinishing());

        EmailVerifiedActivity verified = start(EmailVerifiedActivity.class);
        click(verified, ResourceIds.button);
        assertTrue(verified.isFinishing());
    }

    @Test
    public void j86_changeEmailUpdatesTheAddressAndSendsVerification() {
        Intent intent = new Intent(app, ChangeEmailActivity.class).putExtra("email", "ann@example.com");
        ChangeEmailActivity change = start(ChangeEmailActivity.class, intent);
        assertEquals("ann@example.com", text(change, ResourceIds.oldEmailEt));
        type(change, ResourceIds.newEmailEt, "not-an-address");
        click(change, ResourceIds.button);
        // An invalid address shows the error in the header and sends nothing.
        assertEquals(app.getString(com.quarinix.R.string.invalid_email), text(change, ResourceIds.newEmailHeader));

        // A second account already owns this address, so the change is refused and the current
        // email stays.
        FirebaseAuth.addAccountForTest("bob@example.com", "secret12", null, true);
        type(change, ResourceIds.newEmailEt, "bob@example.com");
        click(change, ResourceIds.button);
        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());

        // Surrounding spaces are trimmed before the change is applied.
        type(change, ResourceIds.newEmailEt, " ann.new@example.com ");
        click(change, ResourceIds.button);
        assertEquals("ann.new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("ann.new@example.com", FirebaseAuth.getSentEmails().get(0).email);
        Intent sent = next(change);
        assertEquals(VerifyEmailSentActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(change.isFinishing());
    }

    @Test
    public void j86_recentLoginRequiredAsksForThePassword() {
        // With recent sign-in expired, the change needs the password dialog before it goes
        // through.
        FirebaseAuth.expireRecentSignInForTest();
        ChangeEmailActivity change = start(ChangeEmailActivity.class);
        type(change, ResourceIds.newEmailEt, "ann.new@example.com");
        click(change, ResourceIds.button);
        AlertDialog ask = dialog();
        ((EditText) ask.findViewById(ResourceIds.pwInput)).setText("secret12");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann.new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(change.isFinishing());
    }

    @Test
    public void j87_changePasswordChecksLengthsAndTheCurrentPassword() {
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        ButtonWithProgress button = screen.findViewById(ResourceIds.continueButton);
        type(screen, ResourceIds.currentPasswordEt, "secret12");
        // A 5-character new password leaves the button disabled, while the 11-character one below
        // enables it.
        type(screen, ResourceIds.newPasswordEt, "short");
        assertFalse(button.getButtonEnabled());

        // A wrong current password still enables the button; the error only appears once the
        // button is tapped.
        type(screen, ResourceIds.currentPasswordEt, "wrong-one");
        type(screen, ResourceIds.newPasswordEt, "longer-pass");
        assertTrue(button.getButtonEnabled());
        click(screen, ResourceIds.button);
        assertEquals("Wrong current password", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog().dismiss();
        // Closing the error dialog leaves the button out of its loading state.
        assertFalse(button.isLoading());

        type(screen, ResourceIds.currentPasswordEt, "secret12");
        click(screen, ResourceIds.button);
        assertEquals(app.getString(com.quarinix.R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Signing out and back in with the new password proves it was really changed.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "longer-pass");
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void j88_inviteFriendsOpensTheReferralScreen() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, ResourceIds.inviteFriendsLabel);
        Intent invite = next(settings);
        assertEquals(ReferralActivity.class.getName(), invite.getComponent().getClassName());
        // Building the referral screen from the captured intent checks that it starts from it.
        start(ReferralActivity.class, invite);
    }
}
