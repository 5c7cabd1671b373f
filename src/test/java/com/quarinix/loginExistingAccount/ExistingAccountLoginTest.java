/*
 * Covers logging in to an existing account and resetting its password. One path uses e-mail and
 * password; the other uses only a password for a user already saved in preferences. setUp
 * registers one e-mail and password account with the auth test hook and writes a matching user
 * document linked to it through firebase_uid, so a successful login can reach that profile.
 * Helpers type into fields by view id, tap a ButtonWithProgress through onClickButton and drain
 * the main looper so auth tasks and their listeners finish before each check. Results show up as
 * the next started activity, inline error text, the password header's text and color, or a toast.
 */
package com.quarinix.loginExistingAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.push.ResourceIds;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.loginExistingAccount.emailPass.EmailPasswordLoginActivity;
import com.quarinix.loginExistingAccount.preauthed.view.LoginActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;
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

/** J9 e-mail + password login, J10 password login for the account found by phone, J11 password reset. */
@RunWith(RobolectricTestRunner.class)
public class ExistingAccountLoginTest {
    private Application app;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        com.quarinix.A1TestSupport.initFacebookSdk();
        com.quarinix.A1TestSupport.forgetEarlierApplication();
        app = RuntimeEnvironment.getApplication();
        // The returned uid is stored on the user document as firebase_uid, linking the auth
        // account to the profile the login loads.
        String uid = FirebaseAuth.addAccountForTest("ann@example.com", "secret1", null, true);
        Map<String, Object> user = new HashMap<>();
        user.put("id", "u-ann");
        user.put("email", "ann@example.com");
        user.put("first_name", "Ann");
        user.put("firebase_uid", uid);
        DocumentStore.set("users/u-ann", user);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        ((ButtonWithProgress) root.findViewById(id)).onClickButton();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the e-mail login screen, types the address, taps forgot password and confirms. */
    private static EmailPasswordLoginActivity confirmResetFor(String email) {
        EmailPasswordLoginActivity activity = Robolectric.buildActivity(EmailPasswordLoginActivity.class).setup().get();
        // The reset flow reads the address from the e-mail field, so it is typed before forgot
        // password is tapped.
        type(activity.getWindow().getDecorView(), ResourceIds.emailEt, email);
        ShadowLooper.idleMainLooper();
        activity.onClickForgotPassword();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void emailAndPasswordLogInOpensHome() {
        EmailPasswordLoginActivity activity = Robolectric.buildActivity(EmailPasswordLoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Spaces are typed around the address on purpose; the login still succeeds, so the address
        // is trimmed before it is used.
        type(root, ResourceIds.emailEt, " ann@example.com ");
        type(root, ResourceIds.passwordEt, "secret1");
        click(root, ResourceIds.logInButton);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the login screens are dropped from
        // the back stack and Back cannot return to them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void wrongPasswordAndBadEmailShowInlineErrors() {
        EmailPasswordLoginActivity activity = Robolectric.buildActivity(EmailPasswordLoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView error = activity.findViewById(ResourceIds.errorMessage);
        type(root, ResourceIds.emailEt, "ann@example.com");
        type(root, ResourceIds.passwordEt, "wrong-one");
        click(root, ResourceIds.logInButton);
        // A wrong password for a real address shows the combined wrong e-mail or password message
        // rather than saying which part failed.
        assertEquals(activity.getString(R.string.wrong_email_or_password), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Editing the field hides the error at once, before any new tap; the address with a plus
        // sign is then refused by the format check with invalid_email.
        type(root, ResourceIds.emailEt, "ann+1@example.com");
        assertEquals(View.GONE, error.getVisibility());
        click(root, ResourceIds.logInButton);
        assertEquals(activity.getString(R.string.invalid_email), error.getText().toString());
    }

    @Test
    public void forgotPasswordSendsResetMailAfterConfirm() {
        EmailPasswordLoginActivity activity = confirmResetFor("ann@example.com");

        // Exactly one kind of mail is expected, and the first one sent must use the resetPassword
        // mode.
        assertEquals("resetPassword", FirebaseAuth.getSentEmails().get(0).mode);
        assertEquals(activity.getString(R.string.check_email_for_reset_link),
                ((TextView) activity.findViewById(ResourceIds.errorMessage)).getText().toString());
    }

    @Test
    public void forgotPasswordForUnknownEmailStopsTheSpinnerWithAMessage() {
        // An address with no account makes the reset fail, and the failure handler must both show
        // the generic error and clear the button's loading state, or the spinner would keep
        // running.
        EmailPasswordLoginActivity activity = confirmResetFor("nobody@example.com");

        assertEquals(activity.getString(R.string.unknown_error_try_again),
                ((TextView) activity.findViewById(ResourceIds.errorMessage)).getText().toString());
        assertFalse(((ButtonWithProgress) activity.findViewById(ResourceIds.logInButton)).isLoading());
        assertTrue(FirebaseAuth.getSentEmails().isEmpty());
    }

    @Test
    public void forgotPasswordForFacebookOnlyAccountAdvisesTheOtherSignIn() {
        // Signing in only with a Facebook credential creates an account for the address with no
        // password provider; signing out afterwards leaves the login screen to start signed out.
        FacebookAuthProvider.registerProfileForTest("fb-token", "fb-1", "bo@example.com", "Bo Doe");
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token"));
        ShadowLooper.idleMainLooper();
        FirebaseAuth.getInstance().signOut();
        EmailPasswordLoginActivity activity = confirmResetFor("bo@example.com");

        // For such an account no mail goes out, and the user is told to sign in another way
        // instead.
        assertTrue(FirebaseAuth.getSentEmails().isEmpty());
        assertEquals(activity.getString(R.string.cant_reset_use_other_medium),
                ((TextView) activity.findViewById(ResourceIds.errorMessage)).getText().toString());
    }

    @Test
    public void storedUserLogsInWithPasswordAndWrongPasswordTurnsHeaderRed() {
        // The saved user supplies the e-mail, so this screen only asks for a password.
        User stored = new User();
        stored.setId("u-ann");
        stored.setEmail("ann@example.com");
        PrefsStore.INSTANCE.saveUser(stored, app);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView header = activity.findViewById(ResourceIds.passwordHeader);

        type(root, ResourceIds.passwordEt, "nope");
        click(root, ResourceIds.logInButton);
        // A wrong password reuses the header as the error line, colored red coral, and starts no
        // activity.
        assertEquals(activity.getString(R.string.invalid_password), header.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(ContextCompat.getColor(app, R.color.redCoral), header.getCurrentTextColor());

        // Retyping restores the header's normal password label before the next tap.
        type(root, ResourceIds.passwordEt, "secret1");
        assertEquals(activity.getString(R.string.password), header.getText().toString());
        click(root, ResourceIds.logInButton);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A successful login also sets the completed_sign_up flag.
        assertTrue(PrefsStore.INSTANCE.getBoolean("completed_sign_up", false, app));

        ShadowLooper.idleMainLooper();
        // Here forgot password uses the saved user's address, and success is reported by a toast
        // rather than inline text.
        activity.onClickForgotPassword();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.success_check_email), ShadowToast.getTextOfLatestToast());
    }
}
