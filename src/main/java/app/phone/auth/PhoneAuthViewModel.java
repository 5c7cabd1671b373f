/*
 * Drives phone-number sign-in and new-account setup for a multi-page flow, publishing state
 * through MutableData fields that the UI observes. submitPhoneNumber normalizes the number and
 * emits a verification request paired with PhoneVerificationCallbacks, whose onCodeSent stores the
 * verificationId that verifyCode needs. signInWithCredential then signs in, and fetchUserByPhone
 * asks a callable function for an existing account, with UserLoadedHandler choosing between
 * syncedUser and the new-user flag. For new users, setters fill the shared user object and advance
 * navigationStep, and submitNewUser stamps device and auth details and sends it, with
 * UserSyncCallback clearing the loading and updating flags.
 */
package app.phone.auth;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.dialog.Span;
import app.dialog.TextMessage;
import app.dialog.TypedEntry;
import app.gender.Gender;
import app.gender.ResultType;
import app.gender.SwipeDirection;
import app.location2.LocationViewModel;
import app.log.Logger;
import app.util.DeviceUtils;
import app.util.ErrorForwarder;
import app.util.UserCreator;
import app.util.UserListener;
import app.extensions.ViewExtensions;
import app.lifecycle.MutableData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class PhoneAuthViewModel extends LocationViewModel {
	private static Application requireApplication(Application application) {
		if (application == null) {
			Intrinsics.checkNotNullParameter(application, "application");
			throw null;
		}
		return application;
	}

	/**
	 * Filled in by AdvertisingIdHandler after the constructor's fetchAdId call; volatile so a
	 * write from any thread is seen by submitNewUser, which sends null until the value has
	 * arrived.
	 */
	public volatile String advertisingId;
	public FirebaseAuth firebaseAuth;
	/**
	 * Set by PhoneVerificationCallbacks.onCodeSent and read by verifyCode to build the credential;
	 * the constructor starts it as an empty string.
	 */
	public String verificationId;
	public PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
	/**
	 * Each value pairs the formatted number with verificationCallbacks; submitPhoneNumber emits it
	 * so an observer can start phone verification.
	 */
	public final MutableData<Pair<String, PhoneAuthProvider.OnVerificationStateChangedCallbacks>> verificationRequests;
	public final MutableData<Boolean> sendingCode;
	/**
	 * Set true by UserLoadedHandler when the lookup finds no account; observers read it through
	 * getIsNewUser, not getVerifying.
	 */
	public final MutableData<Boolean> verifying;
	/**
	 * True from submitPhoneNumber until onCodeSent, a verification failure, an invalid-credential
	 * error or the account lookup clears it; while true, further submits are ignored.
	 */
	public final MutableData<Boolean> phoneSubmitting;
	/**
	 * True while a code or a Firebase-supplied credential is being signed in; verifyCode ignores
	 * calls while it is set, and sign-in failure or the lookup result resets it.
	 */
	public final MutableData<Boolean> isVerifying;
	public final MutableData<Boolean> codeTimerActive;
	/**
	 * Set by UserSyncCallback to the submitted user once a sync succeeds.
	 */
	public final MutableData<User> userProfile;
	public final MutableData<TypedEntry> phoneNumberError;
	public final MutableData<TypedEntry> codeError;
	/**
	 * The profile setters emit RIGHT with step 0; setStep emits RIGHT with the step it is given.
	 */
	public final MutableData<Pair<SwipeDirection, Long>> navigationStep;
	/**
	 * The existing account returned by the phone lookup.
	 */
	public final MutableData<User> syncedUser;
	/**
	 * Only ever set true, by requestResend; the resend itself is done by resendCode.
	 */
	public final MutableData<Boolean> resendRequested;
	public String phoneNumber;
	/**
	 * Created lazily by submitPhoneNumber or setUserId; the other setters silently skip their
	 * write while it is null.
	 */
	public User user;

	/**
	 * Static accessor that UserSyncCallback uses to reach the inherited loading data.
	 */
	public static final MutableData loadingOf(PhoneAuthViewModel viewModel) {
		return viewModel.getLoading();
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Returns isVerifying, the in-progress flag, whereas getIsNewUser returns the field named
	 * verifying.
	 */
	public final LiveData<Boolean> getVerifying() {
		return isVerifying;
	}

	/**
	 * A null number skips the lookup and is handled by UserLoadedHandler exactly like a missing
	 * account, that is as a new user.
	 */
	public static final void fetchUserByPhone(PhoneAuthViewModel viewModel) {
		String phoneNumber = viewModel.phoneNumber;
		UserLoadedHandler handler = new UserLoadedHandler(viewModel);

		if (phoneNumber == null) {
			handler.invoke(null);
			return;
		}

		// The function receives digits only, so "+15551234567" is sent as "15551234567".
		Map params = Collections.singletonMap(
				"formatted_number",
				new Regex("[^\\d]").replace(phoneNumber, "")
		);
		Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");

		// Success and failure are both routed to the same UserLoadedHandler, through UserListener
		// and ErrorForwarder respectively.
		Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("getUserWithPhoneNumber").call(params);
		task.addOnSuccessListener(new UserListener(handler));

		Intrinsics.checkNotNullExpressionValue(task, "FirebaseFunctions.getIns\u2026, User::class.java))\n\t\t\t}");

		ViewExtensions.addFailureHandler(task, new ErrorForwarder(handler));
	}

	public final LiveData<Pair<String, PhoneAuthProvider.OnVerificationStateChangedCallbacks>> getVerificationRequests() {
		return verificationRequests;
	}

	public final LiveData<Boolean> getResendRequested() {
		return resendRequested;
	}

	public final LiveData<Boolean> getPhoneSubmitting() {
		return phoneSubmitting;
	}

	public final LiveData<TypedEntry> getPhoneNumberError() {
		return phoneNumberError;
	}

	public final LiveData<Boolean> getIsNewUser() {
		return verifying;
	}

	public final LiveData<Boolean> getSendingCodeState() {
		return sendingCode;
	}

	/** The host's name for getSendingCodeState. */
	public final LiveData<Boolean> getCodeSent() {
		return sendingCode;
	}

	public final LiveData<User> getSyncedUser() {
		return syncedUser;
	}

	public final LiveData<User> getUserProfile() {
		return userProfile;
	}

	public final LiveData<Boolean> getCodeTimerActive() {
		return codeTimerActive;
	}

	public final LiveData<TypedEntry> getCodeError() {
		return codeError;
	}

	public final LiveData<Pair<SwipeDirection, Long>> getNavigationStep() {
		return navigationStep;
	}

	/**
	 * Does nothing without a user; otherwise fills in the uid of the current Firebase user (null
	 * when signed out), sign-up method, device info, advertising id, app version and platform
	 * before sending.
	 */
	public final void submitNewUser() {
		User newUser = user;
		if (newUser == null) {
			return;
		}

		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

		newUser.setFirebaseUid(firebaseUser != null ? firebaseUser.getUid() : null);
		User u2 = user;
		if (u2 != null) {
			u2.setSignUpMethod("phone");
		}
		User u3 = user;
		if (u3 != null) {
			u3.setDeviceInfo(DeviceUtils.instance.getDeviceInfo(getApp2()));
		}
		User u4 = user;
		if (u4 != null) {
			u4.setAdvertisingId(advertisingId);
		}
		User u5 = user;
		if (u5 != null) {
			u5.setAppVersion("1.3.1-86");
		}
		User u6 = user;
		if (u6 != null) {
			u6.setPlatform("android");
		}

		// Tags crash reports with the user's id, using an empty string when the id is null.
		User crashReportUser = user;
		if (crashReportUser != null) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");

			String userId = crashReportUser.getId();
			if (userId == null) {
				userId = "";
			}
			crashlytics.setCustomKey("id", userId);

			String userIdCopy = crashReportUser.getId();
			if (userIdCopy == null) {
				userIdCopy = "";
			}
			crashlytics.setUserId(userIdCopy);
		}

		User u7 = user;
		if (u7 == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		// The updating flag drops repeat submissions until UserSyncCallback clears it on success
		// or error. The FCM token is fetched first, and UserCreator gets the user and a callback
		// with no follow-up action.
		if (!getUpdating()) {
			setUpdating(true);
			getLoading().setValue(true);
			UserSyncCallback callback = new UserSyncCallback(this, u7, null);
			FcmNotificationService.Companion.fetchToken(new UserCreator(u7, callback));
		}
	}

	/**
	 * Repeats submitPhoneNumber with the stored number, which already carries its prefix:
	 * "+15551234567" has 11 digits and is not prefixed again. The phoneSubmitting guard still
	 * applies.
	 */
	public final void resendCode() {
		String str = phoneNumber;
		if (str != null) {
			submitPhoneNumber(str);
		}
	}

	public final void setProfileImage(String imageBase64) {
		User u = user;
		if (u != null) {
			u.setImageBytes(imageBase64);
		}
	}

	public final void setCodeTimerActive(boolean isActive) {
		codeTimerActive.setValue(isActive);
	}

	/**
	 * The name is stored only if a user exists, but the flow advances one page to the right either
	 * way.
	 */
	public final void setFirstName(String firstName) {
		if (firstName == null) {
			Intrinsics.checkNotNullParameter(firstName, "firstName");
			throw null;
		}
		User u = user;
		if (u != null) {
			u.setFirstName(firstName);
		}
		navigationStep.setValue(new Pair(SwipeDirection.RIGHT, 0L));
	}

	/**
	 * Creates the user when missing so the id is never dropped; the id is stored as given, null
	 * included.
	 */
	public final void setUserId(String userId) {
		if (user == null) {
			user = new User();
		}
		User u = user;
		if (u != null) {
			u.setId(userId);
		}
	}

	/**
	 * Rejects a call while a verification is running and any code under six characters, so "12345"
	 * sets codeError; a null verificationId returns with no feedback.
	 */
	public final void verifyCode(String code) {
		if (code == null) {
			Intrinsics.checkNotNullParameter(code, "code");
			throw null;
		}
		if (Intrinsics.areEqual((Boolean) isVerifying.getValue(), (Boolean) true)) {
			return;
		}
		if (code.length() < 6) {
			codeError.setValue(new TypedEntry(R.string.invalid_verification_code_msg,
					ResultType.ERROR));
			return;
		}
		if (verificationId == null) {
			return;
		}
		PhoneAuthCredential credential;
		// Set before building the credential so repeat calls are ignored; the catch block below
		// resets it.
		isVerifying.setValue(true);
		try {
			String verificationIdNonNull = verificationId;
			if (verificationIdNonNull != null) {
				credential = PhoneAuthProvider.getCredential(verificationIdNonNull, code);
			} else {
				Intrinsics.throwNpe();
				throw null;
			}
		} catch (Exception exception) {
			isVerifying.setValue(false);
			getStatusData().setValue(new TextMessage("Oops", "That didn't work. You may need to restart the log-in flow.",
					false));
			Logger.logEvent("verifyPhoneNumberWithCode() - cred exception -> " + exception.getMessage(), new String[0]);
			return;
		}

		Intrinsics.checkNotNullExpressionValue(credential, "try {\n            PhoneA\u2026         return\n        }");

		final class VerifyCodeCallback extends Lambda implements Function0 {
			@Override
			public Object invoke() {
				PhoneAuthViewModel.fetchUserByPhone(PhoneAuthViewModel.this);
				return Unit.INSTANCE;
			}

			public VerifyCodeCallback() {
				super(0);
			}
		}
		
		// Once sign-in succeeds, the account lookup decides between the existing-user and new-user
		// paths.
		signInWithCredential(credential, new VerifyCodeCallback());
	}

	/**
	 * Only flips the flag that observers watch; nothing is sent from here.
	 */
	public final void requestResend() {
		resendRequested.setValue(true);
	}

	public final String getEmail() {
		User u = user;
		return u != null ? u.getEmail() : null;
	}

	public final void handleAuthError(Exception exception) {
		String msg;
		// Invalid-number and invalid-code errors become field errors and other credential errors
		// an "Oops" dialog; in each case phoneSubmitting is cleared so the number can be submitted
		// again.
		if (exception instanceof FirebaseAuthInvalidCredentialsException) {
			FirebaseAuthException authError = (FirebaseAuthInvalidCredentialsException) exception;

			if (Intrinsics.areEqual((Object) authError.getErrorCode(), (Object) "ERROR_INVALID_PHONE_NUMBER")) {
				phoneNumberError.setValue(new TypedEntry(R.string.invalid_number,
						ResultType.ERROR));
			} else if (Intrinsics.areEqual((Object) authError.getErrorCode(), (Object) "ERROR_INVALID_VERIFICATION_CODE")) {
				codeError.setValue(new TypedEntry(R.string.invalid_verification_code_msg,
						ResultType.ERROR));
			} else {
				MutableData<TextMessage> messageData = getStatusData();
				String localizedMessage = ViewExtensions.authErrorMessage(authError, getApp2());
				if (localizedMessage == null) {
					localizedMessage = "";
				}
				messageData.setValue(new TextMessage("Oops", localizedMessage, false));
			}

			phoneSubmitting.setValue(false);
		} else if (exception instanceof FirebaseTooManyRequestsException) {
			Logger.logEvent("User blocked from too many requests", new String[0]);

			MutableData<TextMessage> messageData = getStatusData();
			String localizedMessage = ViewExtensions.authErrorMessage(exception, getApp2());
			if (localizedMessage == null) {
				localizedMessage = "";
			}
			messageData.setValue(new TextMessage("Oops", localizedMessage, false));
		} else if (exception instanceof FirebaseAuthInvalidUserException) {
			FirebaseAuthInvalidUserException userError = (FirebaseAuthInvalidUserException) exception;
			if (Intrinsics.areEqual((Object) userError.getErrorCode(), (Object) "ERROR_USER_DISABLED")) {
				getDetailData().setValue(new Span(R.string.disabled_acct_title,
						R.string.disabled_acct_message, true));
			} else {
				MutableData<TextMessage> messageData = getStatusData();
				String localizedMessage = ViewExtensions.authErrorMessage(exception, getApp2());
				if (localizedMessage == null) {
					localizedMessage = "";
				}
				messageData.setValue(new TextMessage("Oops", localizedMessage, false));
			}
		} else {
			MutableData<TextMessage> messageData = getStatusData();
			msg = exception != null ? ViewExtensions.authErrorMessage(exception, getApp2()) : null;
			if (msg == null) {
				msg = "";
			}
			messageData.setValue(new TextMessage("Oops", msg, false));
		}

		// Only non-null errors are recorded in Crashlytics, after the UI has been updated.
		if (exception != null) {
			FirebaseCrashlytics.getInstance().recordException(exception);
		}
	}

	public final void setEmail(String email) {
		if (email == null) {
			Intrinsics.checkNotNullParameter(email, "email");
			throw null;
		}
		User u = user;
		if (u != null) {
			u.setEmail(email);
		}
		navigationStep.setValue(new Pair(SwipeDirection.RIGHT, 0L));
	}

	/**
	 * Ignored while an earlier submit is pending. For example, "+1 555 123 4567" has 11 digits and
	 * keeps its form: the user gets phoneNumber "15551234567" and phoneNumberFormatted "+1 555 123
	 * 4567", and that string is kept for the lookup and for resends.
	 */
	public final void submitPhoneNumber(String phoneNumberInput) {
		if (phoneNumberInput == null) {
			Intrinsics.checkNotNullParameter(phoneNumberInput, "phoneNumber");
			throw null;
		}
		if (Intrinsics.areEqual((Boolean) phoneSubmitting.getValue(), (Boolean) true)) {
			return;
		}

		String number = phoneNumberInput;
		// If its digits are "5551234567", number becomes "+15551234567".
		if (ViewExtensions.digitsOnly((CharSequence) number).length() == 10) {
			number = new StringBuilder("+1").append(ViewExtensions.digitsOnly((CharSequence) number)).toString();
		}
		if (user == null) {
			user = new User();
		}
		User u = user;
		if (u != null) {
			u.setPhoneNumber(new Regex("[^\\d]").replace(number, ""));
		}
		User u2 = user;
		if (u2 != null) {
			u2.setPhoneNumberFormatted(number);
		}

		phoneNumber = number;
		// Set before emitting so a second submit during the request is dropped.
		phoneSubmitting.setValue(true);
		verificationRequests.setValue(new Pair(number, verificationCallbacks));
	}

	/**
	 * successCallback runs only when sign-in succeeds. A failure goes to handleAuthError and
	 * clears isVerifying, and phoneSubmitting changes only if handleAuthError clears it.
	 */
	public final void signInWithCredential(
			PhoneAuthCredential credential, Function0<Unit> successCallback) {
		if (credential == null) {
			Intrinsics.checkNotNullParameter(credential, "credential");
			throw null;
		}
		if (successCallback == null) {
			Intrinsics.checkNotNullParameter(successCallback, "successCallback");
			throw null;
		}

		final class SignInCallback implements OnCompleteListener<AuthResult> {
			@Override
			public final void onComplete(Task<AuthResult> task) {
				if (task == null) {
					Intrinsics.checkNotNullParameter(task, "task");
					throw null;
				}
				if (task.isSuccessful()) {
					successCallback.invoke();
					return;
				}

				handleAuthError(task.getException());
				isVerifying.setValue(false);
			}
		}
		
		firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new SignInCallback());
	}

	/**
	 * A null gender or an empty preference list returns without storing anything or advancing the
	 * flow.
	 */
	public final void setGender(
			Gender selectedGender, List<? extends Gender> genderPreferences) {
		if (genderPreferences == null) {
			Intrinsics.checkNotNullParameter(genderPreferences, "genderPreferences");
			throw null;
		}
		if (selectedGender == null || genderPreferences.isEmpty()) {
			return;
		}
		User u = user;
		if (u != null) {
			u.setGender(selectedGender);
		}
		User u2 = user;
		if (u2 != null) {
			u2.setGenderPref(genderPreferences);
		}
		navigationStep.setValue(new Pair(SwipeDirection.RIGHT, 0L));
	}

	/**
	 * Stores the date as month/day/year, so 7 March 1990 becomes "03/07/1990"; unlike the other
	 * setters it does not advance navigationStep.
	 */
	public final void setBirthday(DateTime date) {
		if (date == null) {
			Intrinsics.checkNotNullParameter(date, "birthday");
			throw null;
		}
		User u = user;
		if (u != null) {
			String formatted = date.toString("MM/dd/yyyy");
			u.setBirthday(formatted);
		}
	}

	public final void setStep(long step) {
		navigationStep.setValue(new Pair(SwipeDirection.RIGHT, step));
	}

	public PhoneAuthViewModel(Application application) {
		super(requireApplication(application));

		FirebaseAuth instance = FirebaseAuth.getInstance();
		Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAuth.getInstance()");
		firebaseAuth = instance;
		verificationId = "";
		verificationRequests = new MutableData();
		sendingCode = new MutableData();
		verifying = new MutableData();
		phoneSubmitting = new MutableData();
		isVerifying = new MutableData();
		codeTimerActive = new MutableData();
		userProfile = new MutableData();
		phoneNumberError = new MutableData();
		codeError = new MutableData();
		navigationStep = new MutableData();
		syncedUser = new MutableData();
		resendRequested = new MutableData();

		// Firebase Auth messages such as the SMS follow the app's language.
		firebaseAuth.useAppLanguage();
		// Created once and reused for every verification request, including resends.
		verificationCallbacks = new PhoneVerificationCallbacks(this);

		// The advertising id arrives later, through AdvertisingIdHandler.
		AdvertisingIdHandler callback = new AdvertisingIdHandler(this);
		DeviceUtils.instance.fetchAdId(getApp2(), callback);
	}
}
