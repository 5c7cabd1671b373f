/*
 * Builds the intro activity with Firebase cleared and the Facebook SDK initialised, then presses
 * its buttons and feeds Facebook login results straight into its view model. The phone button and
 * the terms link are judged by the activity each one starts. The Facebook path is judged through
 * the view model's updating and loading flags, the latest dialog, the signed-in user and the
 * progress text. Results are injected with handleFbLoginResult2 and onActivityResult, so no
 * network call is made.
 */
package com.quarinix.calroNo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.push.ResourceIds;
import app.signup.SignUpViewModel;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.loginWithPhone.container.view.PhoneVerificationFlowActivity;
import com.quarinix.web.WebViewActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J5 intro screen and J6 Facebook sign-in (up to the Graph profile request, which needs the network). */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private Application app;
    private IntroActivity activity;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        // Robolectric runs no init provider, so the Facebook SDK is initialised by hand before the
        // activity that uses it is built.
        com.quarinix.A1TestSupport.initFacebookSdk();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    /**
     * Returns the class name of the activity an intent targets.
     */
    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void phoneButtonAndTermsLinkOpenTheirScreens() {
        ((ButtonWithProgress) activity.findViewById(ResourceIds.phoneLoginButton)).onClickButton();
        // Started activities are read from the application's shadow, which records starts made
        // from any context.
        assertEquals(PhoneVerificationFlowActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));

        TextView footer = activity.findViewById(ResourceIds.footerDisclaimer);
        Spanned text = (Spanned) footer.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The footer must hold exactly two clickable spans; spans[0] is the one clicked for the
        // terms link.
        assertEquals(2, spans.length);
        // The selection is placed where the terms text begins before spans[0] is clicked, and a
        // WebView screen is then expected.
        android.text.Selection.setSelection((android.text.Spannable) footer.getText(), text.toString().indexOf(activity.getString(R.string.terms)));
        spans[0].onClick(footer);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), startedClass(web));
    }

    @Test
    public void facebookButtonOpensFacebookLoginAndCancelResets() {
        ((ButtonWithProgress) activity.findViewById(ResourceIds.fbLoginButton)).onClickButton();
        // The login screen is started for result, so it is read with
        // getNextStartedActivityForResult, and the view model must be marked as updating while it
        // runs.
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), startedClass(login));
        assertTrue(activity.getViewModel().getUpdating());

        // A cancelled result under Facebook's login request code must clear updating and set
        // loading to false rather than leave it null.
        activity.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.getViewModel().getUpdating());
        assertEquals(Boolean.FALSE, activity.getViewModel().getLoading().getValue());
    }

    @Test
    public void facebookAccountWhoseEmailIsTakenGetsCollisionDialogAndIsSignedOut() {
        // An e-mail and password account already holds this address, and the Facebook token
        // resolves to a profile with the same address, so the sign-in collides.
        FirebaseAuth.addAccountForTest("sam@example.com", "secret1", null, true);
        FacebookAuthProvider.registerProfileForTest("fb-token", "fb-1", "sam@example.com", "Sam Doe");
        // The token lists email and user_birthday as granted permissions, and the login result
        // repeats email as recently granted.
        AccessToken token = new AccessToken("fb-token", "1234567890", "fb-1", Arrays.asList("email", "user_birthday"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);

        activity.getViewModel().handleFbLoginResult2(new LoginResult(token, new HashSet<>(Arrays.asList("email")), Collections.<String>emptySet()));
        ShadowLooper.idleMainLooper();

        // The collision shows a dialog, signs the user out again and leaves the progress text
        // empty.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", ((TextView) activity.findViewById(ResourceIds.progressStateTv)).getText().toString());
    }

    @Test
    public void deniedBasicPermissionShowsPermissionDialogAndStopsLogin() {
        // Here email is in the declined list and nothing is granted, so the flow must stop before
        // any credential is made: a dialog shows, the credential result stays null and loading
        // ends as false.
        AccessToken token = new AccessToken("fb-token", "1234567890", "fb-1", Collections.<String>emptyList(),
                Arrays.asList("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        SignUpViewModel viewModel = activity.getViewModel();
        viewModel.handleFbLoginResult2(new LoginResult(token, Collections.<String>emptySet(), new HashSet<>(Arrays.asList("email"))));
        ShadowLooper.idleMainLooper();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(viewModel.getCredentialResult().getValue());
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());
    }
}
