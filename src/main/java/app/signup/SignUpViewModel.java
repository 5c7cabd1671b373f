/*
 * Runs Facebook-based sign-up and turns the result into a saved user profile. startFacebookLogin
 * publishes loginRequested, and the registered FacebookLoginCallback passes the outcome to
 * handleFbLoginResult2, which either shows a permission-rejected dialog or publishes a Firebase
 * credential paired with the access token. fetchFacebookProfile reads the Graph profile into a
 * User and stops under-18 users through birthdayRequired. If the birthday or email is missing, it
 * parks the user in pendingUser until setBirthdayAndEmail supplies them. createUserProfile fetches
 * the push token, saves the user and publishes it on userResult. The inherited updating flag
 * blocks a second login start until clearLoginState, the permission branch or createUserProfile's
 * callbacks reset it.
 */
package app.signup;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.dialog.Span;
import app.gender.Gender;
import app.location2.LocationViewModel;
import app.log.Logger;
import app.permissions.PermissionLists;
import app.ui.base.ResultCallback;
import app.util.DateFormatter;
import app.util.DeviceUtils;
import app.util.GlideBitmapBase64Target;
import app.util.PrefsStore;
import app.util.UserCreator;

import app.extensions.ViewExtensions;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.firebase.auth.AuthCredential;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.QuariNixApplication;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.calroNo.model.MissingUserElements;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.firebase.auth.FacebookAuthProvider;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import java.util.Arrays;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignUpViewModel extends LocationViewModel {
    /**
     * Written by AdvertisingIdLambda when the asynchronous fetch started in the constructor
     * finishes, and volatile so later reads see that write. Until then it is null, so the user is
     * built with a null advertising ID and the userSignedIn call is skipped.
     */
    public volatile String advertisingId;
    /**
     * Created and registered with the LoginManager singleton in the constructor, then unregistered
     * and set to null in onCleared, so getCallbackManager returns null after clearing.
     */
    public CallbackManager callbackManager;
    /**
     * Only ever set to true, and only by startFacebookLogin.
     */
    public final MutableLiveData<Boolean> loginRequested = new MutableLiveData<>();
    /**
     * Holds the Facebook credential for Firebase plus the AccessToken object, which is the type
     * fetchFacebookProfile takes; set only when no basic permission was denied.
     */
    public final MutableLiveData<Pair<AuthCredential, AccessToken>> credentialResult = new MutableLiveData<>();
    public final MutableLiveData<User> userResult = new MutableLiveData<>();
    /**
     * Set to true only when the Facebook birthday parses to an age under 18; getUnderAgeBlocked
     * returns this same object.
     */
    public final MutableLiveData<Boolean> birthdayRequired = new MutableLiveData<>();
    /**
     * Lists what the Facebook profile lacked, BIRTHDAY before EMAIL, while the partial user waits
     * in pendingUser.
     */
    public final MutableLiveData<List<MissingUserElements>> missingElements = new MutableLiveData<>();
    /**
     * Progress text for the current step, cleared to an empty string on cancel, on error and on
     * profile failure.
     */
    public final MutableLiveData<String> statusMessage2 = new MutableLiveData<>();
    /**
     * User built from Facebook data that still needs input; setBirthdayAndEmail reads it, and
     * nothing here clears it.
     */
    public User pendingUser;


    public SignUpViewModel(final Application application) {
        super(application);
        if (application == null) {
            // The Kotlin check throws a NullPointerException naming the parameter, so the throw
            // below is never reached.
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        // Create the CallbackManager instance necessary for communication
        // between the LoginManager and the Callback
        if (callbackManager == null) {
            // The field has no initializer, so this branch always runs here and each view model
            // gets its own manager.
            callbackManager = CallbackManager.Factory.create();
        }
        if (callbackManager != null) {
            final LoginManager registry = LoginManager.getInstance();
            // register the manager
            registry.unregisterCallback(callbackManager);
            final CallbackManager manager = callbackManager;
            final FacebookLoginCallback callback = new FacebookLoginCallback(this);
            if (!(manager instanceof CallbackManagerImpl)) {
                // registerCallback accepts only the SDK's own implementation, which is what
                // CallbackManager.Factory.create returns.
                throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
            }
            registry.registerCallback(manager, callback);
        }
        // Asynchronous; the ID arrives later through AdvertisingIdLambda, so advertisingId may
        // still be null when login finishes.
        DeviceUtils.instance.fetchAdId(getApp(), new AdvertisingIdLambda(this));
    }

    // Accessor used by the profile image callback
    public static final void createUserProfileFor(final SignUpViewModel viewModel, final User user) {
        viewModel.createUserProfile(user);
    }


    public final LiveData<Boolean> getLoginRequested() {
        return loginRequested;
    }

    public final LiveData<Pair<AuthCredential, AccessToken>> getCredentialResult() {
        return credentialResult;
    }

    public final LiveData<User> getUserResult() {
        return userResult;
    }

    public final LiveData<Boolean> getBirthdayRequired() {
        return birthdayRequired;
    }

    /**
     * The under-18 signal IntroActivity watches; the same stream as getBirthdayRequired.
     */
    public final LiveData<Boolean> getUnderAgeBlocked() {
        return birthdayRequired;
    }

    public final LiveData<List<MissingUserElements>> getMissingElements() {
        return missingElements;
    }

    public final LiveData<String> getStatusMessage2() {
        return statusMessage2;
    }

    public final void clearLoginState() {
        // Called by FacebookLoginCallback on cancel and on error; clearing updating lets
        // startFacebookLogin run again.
        getLoading().setValue(false);
        setUpdating(false);
        statusMessage2.setValue("");
    }

    public final void setPendingUser(final User user) {
        pendingUser = user;
    }

    @Override
    public void onCleared() {
        // Detaches this view model's callback from the LoginManager singleton; nulling the field
        // makes getCallbackManager return null afterwards.
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
        callbackManager = null;
    }

    public final void startFacebookLogin() {
        // Ignores repeated calls while a login or profile creation is in progress, because
        // updating stays true until one of the reset paths runs.
        if (getUpdating()) return;
        setUpdating(true);
        final Boolean bool = true;
        // No Facebook call happens here; login is only requested by publishing true, and loading
        // is shown at once.
        loginRequested.setValue(bool);
        getLoading().setValue(bool);
        statusMessage2.setValue("Logging in with Facebook...");
        Logger.logEvent("beginFbLogin", new String[]{});
    }

    public final CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public static final String getAdvertisingId(final SignUpViewModel viewModel) {
        return viewModel.advertisingId;
    }

    public final void handleFbLoginResult2(final LoginResult result) {
        // A null result only logs, leaving loading and updating as they were.
        if (result == null) {
            Logger.logEvent("handleFbLoginResult() - result was null!", new String[]{});
            return;
        }
        // On success loading stays on past this point; only the permission branch or, later,
        // profile creation turns it off.
        getLoading().setValue(true);

        // Check for denied permissions
        final Set<String> recentlyDeniedPermissions = result.getRecentlyDeniedPermissions();
        Intrinsics.checkNotNullExpressionValue(recentlyDeniedPermissions, "result.recentlyDeniedPermissions");

        final String[] basicPermissionList = PermissionLists.instance.getBasicPermissions();
        final boolean someDenied;
        // Login is rejected only if a denied permission is also in the basic list. For example,
        // with a basic list of A and B, denying C lets login go on, while denying B shows the
        // dialog.
        if (recentlyDeniedPermissions.isEmpty()) {
            someDenied = false;
        } else {

            boolean found = false;
            outer:
            for (final String denied : recentlyDeniedPermissions) {
                if (Arrays.asList(basicPermissionList).contains(denied)) {
                    found = true;
                    break outer;
                }
            }
            someDenied = found;
        }

        if (someDenied) {
            // Shows the rejected-permission dialog and resets state so the user can start login
            // again.
            getDetailData().setValue(new Span(
            R.string.permission_rejected_title, R.string.permission_rejected_message, false));
            getLoading().setValue(false);
            setUpdating(false);
            return;
        }

        // Successful login
        Intrinsics.checkNotNullExpressionValue(result.getAccessToken(), "result.accessToken");
        // The credential is built from the token string, and the AccessToken itself travels with
        // it; updating stays true here.
        credentialResult.setValue(new Pair<>(
        FacebookAuthProvider.getCredential(result.getAccessToken().getToken()), result.getAccessToken()
        ));
    }

    public final void fetchFacebookProfile(AccessToken token) {
        if (token == null) {
            Intrinsics.checkNotNullParameter(token, "token");
            throw null;
        }

        Logger.logEvent("createUserProfileInFirebase(AccessToken)", new String[]{});
        statusMessage2.setValue("Setting up account...");
        // org.json getString and getJSONObject throw when a key is absent. So every key read here
        // except email, gender and location must be in the response.
        final GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {


            @Override
            public final void onCompleted(JSONObject json, GraphResponse response) {
                try {
                    final String getProfialPictureUrl;
                    final String id = json.getString("id");
                    final String fbEmail = parseEmail(json);
                    final String firstName = json.getString("first_name");
                    final String lastName = json.getString("last_name");
                    final String fullName = json.getString("name");
                    final String birthDateString = json.getString("birthday");
                    final JSONObject getImageUrl = json.getJSONObject("picture");
                    final JSONObject geturl;
                    // Reads picture.data.url, the URL of the large picture requested in the fields
                    // list below.
                    if (getImageUrl != null && (geturl = getImageUrl.getJSONObject("data")) != null) {
                        getProfialPictureUrl = geturl.getString("url");
                    } else {
                        getProfialPictureUrl = null;
                    }
                    // Gender and location are optional, since optString with a null default and
                    // parseLocationName both give null when the key is absent.
                    final String genderString = json.optString("gender", null);
                    final String locationName = parseLocationName(json);
                    final User user2 = new User(id, fbEmail, firstName, lastName, fullName, birthDateString, null, Gender.Companion.fromString(genderString), locationName, "facebook", null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, 33553408, null);
                    // Parsed separately from the raw string kept on the user; a null result counts
                    // as a missing birthday below.
                    final DateTime birthDate = DateFormatter.INSTANCE.parseDate(birthDateString);
                    final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    // The Firebase UID is null if no Firebase user is signed in when the profile
                    // arrives.
                    user2.setFirebaseUid(firebaseUser != null ? firebaseUser.getUid() : null);
                    user2.setAdvertisingId(advertisingId);
                    user2.setAppVersion("1.3.1-86");
                    user2.setPlatform("android");
                    // User must be 18 or older, and they need an email
                    boolean canProceedWeGotTheData = false;
                    // Age is checked only when both birthday and email are present. For example, a
                    // birthday giving age 17 sets birthdayRequired and returns, leaving loading
                    // and updating on, while age 18 or more lets the user proceed.
                    if ((birthDate != null) && (fbEmail != null)) {
                        if (birthDate != null) {
                            final int ageInYears = DateFormatter.INSTANCE.ageInYears(birthDate);
                            if (ageInYears < 18) {
                                final Boolean bool = true;
                                birthdayRequired.setValue(bool);
                                return;
                            } else {
                                canProceedWeGotTheData = true;

                            }
                        }
                    }
                    if (canProceedWeGotTheData) {

                        // Without a picture the profile is created at once. Otherwise Glide loads
                        // the bitmap, GlideBitmapBase64Target converts it, and ImageUrlCallback
                        // creates the profile with the base64 image.
                        if (getProfialPictureUrl == null) {
                            Logger.logEvent("FB pictureUrl is null!", new String[]{});
                            createUserProfile(user2);
                        } else {
                            Logger.logEvent("FB pictureUrl is not null so we'll use it", new String[]{});
                            final QuariNixApplication application = getApp();
                            // Whatever string it receives, null or blank included, is logged and
                            // stored on the user before the profile is created.
                            final class ImageUrlCallback extends Lambda implements Function1 {
                                @Override
                                public Object invoke(Object o) {
                                    String base64 = (String) o;
                                    final String logText = "imageUrlToBase64String response is null/empty: = " + ViewExtensions.isBlank((CharSequence) base64);
                                    Logger.logEvent(logText, new String[]{});
                                    Logger.logMessage(logText);
                                    user2.setImageBytes(base64);
                                    createUserProfileFor(SignUpViewModel.this, user2);
                                    return Unit.INSTANCE;
                                }

                                public ImageUrlCallback() {super(1);}
                            }
                            final ImageUrlCallback imageUrlCallback = new ImageUrlCallback();
                            if (application == null) {
                                Intrinsics.checkNotNullParameter(application, "context");
                                throw null;
                            }
                            Glide.with(application).asBitmap().load(getProfialPictureUrl)
                                    .into(new GlideBitmapBase64Target(imageUrlCallback));
                        }
                    } else {
                        // We need to make the user provide one or both of birthday and email
                        setPendingUser(user2);
                        // For example, a valid birthday with no email gives [EMAIL], while no
                        // parsed birthday and no email gives [BIRTHDAY, EMAIL]. Loading and
                        // updating are not reset here.
                        final List<MissingUserElements> list = new ArrayList<>();
                        // First add BIRTHDAY, then EMAIL if necessary
                        if (birthDate == null) {
                            list.add(MissingUserElements.BIRTHDAY);
                        }
                        if (fbEmail == null) {
                            list.add(MissingUserElements.EMAIL);
                        }
                        missingElements.setValue(list);
                        return;
                    }
                } catch (Throwable thrown) {
                    // Any failure, such as a JSONException for an absent required key or a null
                    // json object, is rethrown unchecked on the callback's thread. No LiveData is
                    // reset, so loading stays on.
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked JSON errors without declaring them
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at run time, so the original exception object is thrown
                // unchanged whatever its type.
                throw (T) thrown;
            }
        });
        final Bundle bundle = new Bundle();
        // The fields must include every key the callback reads with getString or getJSONObject;
        // picture.type(large) selects the large picture URL.
        bundle.putString(
        "fields",
        "id,name,link,email,birthday,picture.type(large),gender,first_name,last_name,location");
        Intrinsics.checkNotNullExpressionValue(request, "request");
        request.setParameters(bundle);
        // Returns at once, and the profile is handled in onCompleted when the response arrives.
        request.executeAsync();
    }

    /**
     * Returns null when the object is null or has no email key, which sends the user down the
     * missing-elements path.
     */
    public final String parseEmail(JSONObject jsonObject) throws JSONException {
        final String email;
        if (jsonObject == null) {
            email = null;
        } else if (!jsonObject.has("email")) {
            email = null;
        } else {
            email = jsonObject.getString("email");
        }
        return email;
    }


    /**
     * Returns null when location is absent; a location object without a name makes getString
     * throw, and onCompleted rethrows that.
     */
    public final String parseLocationName(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || !jsonObject.has("location")) {

            return null;
        }
        final JSONObject locationObject = jsonObject.getJSONObject("location");
        return locationObject == null ? null : locationObject.getString("name");
    }

    public final void createUserProfile(final User user) {
        Logger.logEvent("createUserProfileInFirebase(User)", new String[]{});
        // Device info is attached before the token fetch, so every profile sent from here carries
        // it.
        user.setDeviceInfo(DeviceUtils.instance.getDeviceInfo(getApp()));

        final ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                // Crash-reporting IDs and saved prefs are skipped when the result is null, but
                // push setup and the userResult post still run.
                final User user = (User) result;
                getLoading().setValue(false);
                setUpdating(false);
                if (user != null) {
                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
                    String id = user.getId();
                    if (id == null) {
                        // Crashlytics gets an empty string rather than null when the user has no
                        // ID.
                        id = "";
                    }
                    crashlytics.setCustomKey("id", id);
                    String string = user.getId();
                    if (string == null) {
                        string = "";
                    }
                    crashlytics.setUserId(string);
                }
                if (user != null) {
                    PrefsStore.INSTANCE.saveUser(user, getApp());
                    // Records the sync time as the epoch milliseconds of now.
                    PrefsStore.INSTANCE.putLong2(
                    "last_user_sync_time",
                    (new DateTime()).getMillis(),
                    getApp()
                    );
                    final String aid = advertisingId;
                    // The userSignedIn function receives only the advertising ID, and only when
                    // one was fetched; its failures go to addFailureHandler instead of to this
                    // callback.
                    if (aid != null) {
                        final Map dataMap = Collections.singletonMap("advertising_id", aid);
                        Intrinsics.checkNotNullExpressionValue(dataMap, "java.util.Collections.si\u2026(pair.first, pair.second)");
                        final Task<HttpsCallableResult> task = FirebaseFunctions.getInstance()
                        .getHttpsCallable("userSignedIn")
                        .call(dataMap);
                        Intrinsics.checkNotNullExpressionValue(task, "FirebaseFunctions.getIns\u2026Y_SIGN_IN)\n\t\t\t.call(data)");
                        ViewExtensions.addFailureHandler(task, null);
                    }

                }
                FcmNotificationService.Companion.syncFcmToken(getApp());
                QuariNixApplication.companion.subscribeToFcmChannels2(getApp());
                Logger.logEvent("createUserProfileInFirebase(User) - success!", new String[]{});
                // Posting runs setValue on the main thread, as LiveData.setValue requires, after
                // this method has returned; a null user is published too.
                new Handler(Looper.getMainLooper()).post(new PostUserRunnable(SignUpViewModel.this, user));
            }


            @Override
            public void onError(Exception exception) {
                // Resets state so login can be retried; the error text goes to the inherited
                // status message while the progress text is cleared.
                getLoading().setValue(false);
                setUpdating(false);
                getStatusMessage().setValue(exception != null ? exception.getMessage() : null);
                statusMessage2.setValue("");
            }
        };

        // Profile creation continues through the push token fetch, which receives the user and
        // this callback wrapped in UserCreator.
        FcmNotificationService.Companion.fetchToken(new UserCreator(user, callback));
    }

    public final void setBirthdayAndEmail(final String birthday, final String email) {
        final User pendingUser = this.pendingUser;
        if (pendingUser == null) {
            // Without a pending user there is nothing to complete, so the retry-count stream gets
            // the something-went-wrong string ID and no profile is created.
            getRetryCount().setValue(R.string.something_went_wrong);
            Logger.logEvent("setBirthdayEmailAndCreateFirebaseUser() - pendingUser was null!!!", new String[]{});
            return;
        }
        // A null argument keeps the value from Facebook. For example, passing a birthday with a
        // null email replaces only the birthday, and the earlier email stays.
        if (birthday != null && pendingUser != null) {
            pendingUser.setBirthday(birthday);
        }
        if (email != null) {
            final User pendingUser2 = this.pendingUser;
            if (pendingUser2 != null) {
                pendingUser2.setEmail(email);
            }
        }

        final User pendingUser2 = this.pendingUser;
        if (pendingUser2 == null) {
            throw new NullPointerException();
        }
        // pendingUser is not cleared, so calling this again resubmits the same user object.
        createUserProfile(pendingUser2);
    }
}
