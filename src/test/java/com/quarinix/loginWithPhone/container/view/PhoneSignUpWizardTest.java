/*
 * Walks the seven-page phone sign-up wizard from the intro screen's phone button to account
 * creation: phone number, SMS code, photo, gender, bio, e-mail and password. setUp taps the intro
 * button and builds the wizard from the intent that tap started, so each test begins on page 0 as
 * a user would. Helpers reach each page's fragment through the pager adapter by index, type into
 * fields, tap enabled buttons and press dialog buttons, draining the main looper after each step.
 * The toXPage helpers chain, each calling the one before, so later tests replay all earlier pages
 * first. Outcomes are read from the current page, header and error texts, the view model's user,
 * started activities and documents in the store.
 */
package com.quarinix.loginWithPhone.container.view;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gender.Gender;
import app.phone.auth.PhoneAuthViewModel;
import app.util.PrefsStore;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.helper.PhoneAuthHelper;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.loginExistingAccount.preauthed.view.LoginActivity;
import com.quarinix.loginWithPhone.bio.view.BioFragment;
import com.quarinix.loginWithPhone.gender.view.GenderFragment;
import com.quarinix.loginWithPhone.gender.view.GenderSelectionActivity;
import com.quarinix.loginWithPhone.password.view.PasswordFragment;
import com.quarinix.loginWithPhone.phoneNumber.view.PhoneNumberFragment;
import com.quarinix.loginWithPhone.photos.view.PhotosFragment;
import com.quarinix.loginWithPhone.verificationCode.view.VerificationCodeFragment;
import com.quarinix.underAgeBlock.Under18Activity;
import com.quarinix.widget.BirthdaySelectionDialogFragment;
import com.quarinix.widget.ButtonWithProgress;
import com.quarinix.widget.SwipeLockableViewPager;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J14-J25: the phone sign-up wizard, opened from the intro's "Continue with phone", page by page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpWizardTest {
    /**
     * Every number typed in these tests is a variant of 555 123 4567 and resolves to this E.164
     * form, which sendCode uses to read the SMS inbox.
     */
    static final String NUMBER = "+15551234567";
    Application app;
    PhoneVerificationFlowActivity activity;

    @Before
    public void setUp() {
        com.quarinix.A1TestSupport.initFacebookSdk();
        app = RuntimeEnvironment.getApplication();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ((ButtonWithProgress) intro.findViewById(R.id.phoneLoginButton)).onClickButton();
        activity = Robolectric.buildActivity(PhoneVerificationFlowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    int page() {
        return ((ViewPager) activity.findViewById(R.id.phoneLoginVp)).getCurrentItem();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T fragment(int page) {
        // The cast is unchecked, so a wrong type parameter only fails where the caller uses the
        // result, with a ClassCastException.
        return (T) activity.pagerAdapter.getFragmentAt(page);
    }

    View view(int page, int id) {
        // requireView throws if the page's view has not been created, so only pages the pager has
        // built can be read.
        return fragment(page).requireView().findViewById(id);
    }

    void type(int page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
        idle();
    }

    /** A tap on an enabled button (a disabled one takes no tap). */
    void click(int page, int id) {
        ButtonWithProgress button = (ButtonWithProgress) view(page, id);
        // The assertion turns a tap that would be ignored into a failure with the message button
        // enabled.
        assertTrue("button enabled", button.getButtonEnabled());
        button.onClickButton();
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    static String dialogTitle() {
        // AppCompat dialogs put their title in the alertTitle view, which is where the title text
        // is read from.
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    String startedScreen() {
        // Pops the next started activity and throws a NullPointerException if nothing was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    String text(int page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /** J15 path: number typed, Continue, confirmed; returns the code the SMS inbox got. */
    String sendCode(String typed) {
        type(0, R.id.phoneNumberField, typed);
        click(0, R.id.continueButton);
        // Continue opens a confirm-number dialog, and the positive button is what sends the code.
        press(BUTTON_POSITIVE);
        // Returns null if no code was sent, for example when the number was refused.
        return PhoneAuthProvider.getLastSmsCode(NUMBER);
    }

    @Test
    public void wizardHasSevenLockedPagesAndBackAsksBeforeLeaving() {
        // Seven pages with swiping turned off, so only the page buttons and code checks move
        // between pages.
        assertEquals(7, activity.pagerAdapter.getCount());
        assertEquals(0, page());
        assertFalse(((SwipeLockableViewPager) activity.findViewById(R.id.phoneLoginVp)).getSwipeEnabled());
        assertTrue(activity.pagerAdapter.getFragmentAt(0) instanceof PhoneNumberFragment);
        sendCode("555 123 4567");

        // Back on the code page asks with confirm_exit before leaving, and the positive button
        // finishes the whole wizard.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.confirm_exit), dialogTitle());
        press(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedNumberGetsSmsCodeAndOpensCodePage() {
        // Continue starts disabled while the number field is empty.
        assertFalse(((ButtonWithProgress) view(0, R.id.continueButton)).getButtonEnabled());
        // Seven digits have no area code, so the header shows the area-code error and the page
        // stays at 0.
        type(0, R.id.phoneNumberField, "1234567");
        click(0, R.id.continueButton);
        assertEquals(activity.getString(R.string.area_code_missing_error_msg), text(0, R.id.numberHeader));

        // One digit too many gives the invalid-number header.
        sendCode("555 123 45678");
        assertEquals(activity.getString(R.string.invalid_number), text(0, R.id.numberHeader));

        // Ten digits typed with spaces become +15551234567 in the view model and open page 1.
        String code = sendCode("555 123 4567");
        assertNotNull(code);
        assertEquals(1, page());
        assertEquals(NUMBER, activity.getViewModel().user.getPhoneNumberFormatted());
    }

    @Test
    public void emptyNumberPageOffersNumberHintAndFillsPickedNumber() {
        // An empty number page asks for a phone-number hint through an IntentSender, and the test
        // answers with that request's own code.
        ShadowActivity.IntentSenderRequest hint = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(hint);
        Intent picked = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+15557654321").build());
        // onActivityResult is called through reflection with a picked credential, as the hint
        // picker would return it.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, hint.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, picked));
        idle();
        // Non-digits are stripped before comparing because the field formats the number it shows.
        assertEquals("15557654321", text(0, R.id.phoneNumberField).replaceAll("[^0-9]", ""));
    }

    @Test
    public void rightCodeForNewNumberOpensPhotoPageWrongCodeIsRefused() {
        String code = sendCode("5551234567");
        assertTrue(text(1, R.id.smsSentTv).contains(NUMBER));
        // Advancing the clock 31 seconds passes the wait after which the resend link is shown.
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, view(1, R.id.resendText).getVisibility());
        // A three-digit code is too short, and Continue shows the invalid-code message.
        type(1, R.id.hiddenEt, "123");
        click(1, R.id.continueButton);
        assertEquals(activity.getString(R.string.invalid_verification_code_msg), text(1, R.id.errorMessageTv));
        // The wrong code is chosen to differ from the real one, so the test cannot pass by chance
        // when the sent code is all zeros.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A full six-digit code is checked as soon as it is typed, without a tap, so the wrong one
        // shows the error and leaves the page at 1.
        type(1, R.id.hiddenEt, wrong);
        assertEquals(View.VISIBLE, view(1, R.id.errorMessageTv).getVisibility());
        assertEquals(1, page());

        // Typing the right code moves to page 2 without any tap.
        type(1, R.id.hiddenEt, code);
        assertEquals(2, page());
    }

    @Test
    public void autoVerifiedCodeSignsInWithoutTyping() {
        String code = sendCode("5551234567");
        PhoneAuthViewModel vm = activity.getViewModel();
        // The callbacks are called as the SDK would call them on automatic retrieval, with a
        // credential built from the stored verification id and the sent code.
        vm.verificationCallbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(vm.verificationId, code));
        idle();
        assertEquals(2, page());
    }

    @Test
    public void knownNumberIsSentToPasswordLogin() {
        Map<String, Object> user = new HashMap<>();
        user.put("id", "u-ann");
        user.put("email", "ann@example.com");
        // The stored number has no plus sign and still matches the verified number, so the lookup
        // compares digits only.
        user.put("phone_number", "15551234567");
        DocumentStore.set("users/u-ann", user);

        // A number that already belongs to an account sends the user to password login and
        // finishes the wizard.
        type(1, R.id.hiddenEt, sendCode("5551234567"));

        assertEquals(LoginActivity.class.getName(), startedScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void didntGetTextResendsOrGoesBackToEmptyNumberPage() {
        String first = sendCode("5551234567");
        ((VerificationCodeFragment) fragment(1)).onClickResendText();
        press(BUTTON_POSITIVE);
        assertNotEquals(first, PhoneAuthProvider.getLastSmsCode(NUMBER));

        ((VerificationCodeFragment) fragment(1)).onClickResendText();
        press(BUTTON_NEGATIVE);
        assertEquals(0, page());
        assertEquals("", text(0, R.id.phoneNumberField));
    }

    @Test
    public void tooManyCodesToOneNumberEndInOopsDialog() {
        sendCode("5551234567");
        // The first send plus ten resends make eleven codes to one number, which ends in the Oops
        // dialog.
        for (int sent = 1; sent <= 10; sent++) {
            ((VerificationCodeFragment) fragment(1)).onClickResendText();
            press(BUTTON_POSITIVE);
        }
        assertEquals("Oops", dialogTitle());
    }

    @Test
    public void eachShownPageLogsItsSignUpStep() {
        sendCode("5551234567");
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getLoggedEvents()) {
            names.add(event.name);
        }
        // The whole list of names is the failure message, and ViewStep2 must be logged after
        // ViewStep1.
        assertTrue(names.toString(), names.indexOf("ViewStep1") >= 0);
        assertTrue(names.toString(), names.indexOf("ViewStep2") > names.indexOf("ViewStep1"));
    }

    /** J17 path: the new number's code typed; the photo page opens. */
    void toPhotoPage() {
        type(1, R.id.hiddenEt, sendCode("5551234567"));
    }

    /** Photo page left through Continue; Robolectric's FaceDetector finds no face, so the helper's answer stands in. */
    void toGenderPage() {
        toPhotoPage();
        ((PhotosFragment) fragment(2)).photoHelper._faceDetectedData.setValue(true);
        click(2, R.id.addPhotoButton);
    }

    void toBioPage() {
        toGenderPage();
        ((GenderFragment) fragment(3)).onClickMaleIdentity();
        ((CompoundButton) view(3, R.id.checkChoiceFemale)).setChecked(true);
        click(3, R.id.continueButton);
    }

    void pickBirthday(int yearsAgo) {
        ((BioFragment) fragment(4)).onClickBirthday();
        idle();
        BirthdaySelectionDialogFragment sheet = (BirthdaySelectionDialogFragment) fragment(4)
                .getParentFragmentManager().findFragmentByTag(BirthdaySelectionDialogFragment.class.getName());
        // Month index 2 is March because DatePicker counts months from zero, so with day 5 the
        // saved birthday starts with 03/05/.
        sheet.datePicker.updateDate(new DateTime().getYear() - yearsAgo, 2, 5);
        // The action button confirms the picked date back to the bio page.
        sheet.onClickActionButton();
        idle();
    }

    void toEmailPage() {
        toBioPage();
        type(4, R.id.firstNameEt, "Sam");
        pickBirthday(30);
        click(4, R.id.continueButton);
    }

    void toPasswordPage() {
        toEmailPage();
        type(5, R.id.emailEt, "sam@example.com");
        click(5, R.id.continueButton);
    }

    /** J19 path: photo page's Add photo, permissions granted, then option row 0 (take) or 1 (choose). */
    ShadowActivity.IntentForResult pickPhotoOption(int row) {
        toPhotoPage();
        click(2, R.id.addPhotoButton);
        // The permissions the photo page asked for are granted in the shadow and then delivered as
        // a result.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Each 0 is PackageManager.PERMISSION_GRANTED, one entry per permission in the request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.photoOptionsRv);
        // The RecyclerView must be measured and laid out before it creates row views; without
        // this, getChildAt returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 800);
        // Row 0 must read take photo and row 1 choose photo, so the option order is fixed.
        assertEquals(activity.getString(row == 0 ? R.string.take_photo : R.string.choose_photo),
                ((TextView) rows.getChildAt(row).findViewById(R.id.optionTitle)).getText().toString());
        rows.getChildAt(row).findViewById(R.id.container).performClick();
        idle();
        // Choosing a row starts the camera or gallery for a result, which is the next activity
        // recorded.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void takenPhotoIsWrittenThroughFileProviderAndSentToCropper() {
        ShadowActivity.IntentForResult camera = pickPhotoOption(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a content Uri whose authority is the file provider authority named
        // in the string resources.
        assertEquals(activity.getString(R.string.file_provider_images), output.getAuthority());

        // The result carries no data because the camera writes to the EXTRA_OUTPUT Uri rather than
        // returning the image.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper's source is the same Uri the camera wrote to.
        assertEquals(output, crop.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
    }

    @Test
    public void chosenPhotoIsCroppedAndWithoutFaceIsDisapproved() throws Exception {
        // Picasso gets its context from its content provider, so the provider is set up before any
        // image is loaded.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowActivity.IntentForResult gallery = pickPhotoOption(1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        // A plain gray 300 by 200 image contains no face, which drives the disapproval path.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup cropScreen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        cropScreen.getChildAt(1).performClick();
        // The cropper's own result code and intent are handed back to the wizard as a real crop
        // would return them.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Advancing one second lets the delayed image and face-check work finish before the
        // checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // The image bytes are still kept on the user, but the photo_disapproved dialog shows, the
        // button goes back to Add photo and the page stays at 2.
        assertNotNull(activity.getViewModel().user.getImageBytes());
        assertEquals(activity.getString(R.string.photo_disapproved), dialogTitle());
        assertEquals(activity.getString(R.string.add_photo), ((ButtonWithProgress) view(2, R.id.addPhotoButton)).getText());
        assertEquals(2, page());
    }

    @Test
    public void genderIdentityFromListAndInterestLeadToBioPage() {
        toGenderPage();
        assertEquals(3, page());
        ((GenderFragment) fragment(3)).onClickOtherIdentity();
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        GenderSelectionActivity picker = Robolectric.buildActivity(GenderSelectionActivity.class, list.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.genderList);
        // The list is measured and laid out so its first row exists and can be read and clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1600);
        String identity = ((TextView) rows.getChildAt(0).findViewById(R.id.identity)).getText().toString();
        rows.getChildAt(0).performClick();
        idle();
        shadowOf(activity).receiveResult(list.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The identity picked from the list becomes the text of the other button.
        assertEquals(identity, text(3, R.id.otherButton));

        ((CompoundButton) view(3, R.id.checkChoiceMale)).setChecked(true);
        click(3, R.id.continueButton);
        assertEquals(4, page());
        // Only the male interest is ticked here, so the preference list holds exactly Gender.MALE.
        assertEquals(Collections.singletonList(Gender.MALE), activity.getViewModel().user.getGenderPref());
    }

    @Test
    public void nameAndBirthdayLeadOnAndUnder18IsBlocked() {
        toBioPage();
        type(4, R.id.firstNameEt, "Sam");
        // A birthday sixteen years back starts the under-18 block screen.
        pickBirthday(16);
        assertEquals(Under18Activity.class.getName(), startedScreen());

        // A birthday thirty years back then allows Continue, even though an under-18 date was
        // picked earlier.
        pickBirthday(30);
        click(4, R.id.continueButton);
        assertEquals(5, page());
        assertEquals("Sam", activity.getViewModel().user.getFirstName());
        // The birthday is saved month first, so March 5 from pickBirthday starts with 03/05/.
        assertTrue(activity.getViewModel().user.getBirthday().startsWith("03/05/"));
    }

    @Test
    public void emailIsCheckedForFormatAndOwnerThenSet() {
        // Registers an account so that this address counts as taken by the owner check.
        FirebaseAuth.addAccountForTest("taken@example.com", "secret1", null, true);
        toEmailPage();
        // An address with a plus sign fails the format check before any owner lookup is made.
        type(5, R.id.emailEt, "sam+1@example.com");
        click(5, R.id.continueButton);
        assertEquals(activity.getString(R.string.invalid_email), text(5, R.id.emailHeader));
        type(5, R.id.emailEt, "taken@example.com");
        click(5, R.id.continueButton);
        assertEquals(activity.getString(R.string.email_taken), text(5, R.id.emailHeader));
        type(5, R.id.emailEt, "sam@example.com");
        click(5, R.id.continueButton);
        assertEquals(6, page());
        assertEquals("sam@example.com", activity.getViewModel().getEmail());
    }

    @Test
    public void passwordCreatesAccountAndOpensHome() {
        toPasswordPage();
        // Five characters is too short, so Done stays disabled; the eight-character password then
        // enables it.
        type(6, R.id.passwordEt, "12345");
        assertFalse(((ButtonWithProgress) view(6, R.id.doneButton)).getButtonEnabled());
        type(6, R.id.passwordEt, "secret12");
        click(6, R.id.doneButton);

        assertEquals(HomeActivity.class.getName(), startedScreen());
        // The new user document is keyed by the view model user's id and must hold the e-mail, the
        // auth uid, the gender and the generated fields.
        Map<String, Object> stored = DocumentStore.get("users/" + activity.getViewModel().user.getId());
        assertEquals("sam@example.com", stored.get("email"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), stored.get("firebase_uid"));
        assertNotNull(stored.get("referral_code"));
        assertEquals("male", stored.get("gender"));
        assertNotNull(stored.get("device_info"));
        assertNotNull(stored.get("fcm_token"));
        assertTrue(PrefsStore.INSTANCE.getBoolean("completed_sign_up", false, app));
    }

    @Test
    public void recentLoginRequiredAsksForSmsCodeThenRetries() {
        toPasswordPage();
        // Expiring the recent sign-in makes account creation fail as needing a recent login, which
        // leads to the phone re-auth dialog.
        FirebaseAuth.expireRecentSignInForTest();
        type(6, R.id.passwordEt, "secret12");
        click(6, R.id.doneButton);
        assertEquals(activity.getString(R.string.phone_auth_required_title), dialogTitle());
        press(BUTTON_POSITIVE);

        ((EditText) dialog().findViewById(R.id.inputField)).setText(PhoneAuthProvider.getLastSmsCode(NUMBER));
        press(BUTTON_POSITIVE);
        assertEquals(HomeActivity.class.getName(), startedScreen());
    }

    @Test
    public void autoVerifiedPhoneCredentialReauthenticatesAndRetries() {
        toPasswordPage();
        FirebaseAuth.expireRecentSignInForTest();
        type(6, R.id.passwordEt, "secret12");
        click(6, R.id.doneButton);
        press(BUTTON_POSITIVE);

        PhoneAuthHelper helper = ((PasswordFragment) fragment(6)).phoneAuthHelper;
        // The helper's callbacks are called as on automatic retrieval, which signs in again and
        // retries creating the account without any typed code.
        helper._callbacks.onVerificationCompleted(
                PhoneAuthProvider.getCredential(helper._verificationId, PhoneAuthProvider.getLastSmsCode(NUMBER)));
        idle();
        assertEquals(HomeActivity.class.getName(), startedScreen());
    }
}
