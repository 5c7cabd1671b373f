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

import b.h.d.q.m.a.t1;
import b.h.d.s.e.k.a1;
import b.h.d.s.e.k.m_2;
import b.h.d.s.e.k.n_2;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import n.o.s_2;

import org.joda.time.DateTime;

import u.h;
import u.r.c.j;

public final class PhoneAuthViewModel extends LocationViewModel {
	/**
	 * Rejects a null application before the superclass constructor runs.
	 */
	private static Application requireApplication(Application application) {
		if (application == null) {
			j.a("application");
			throw null;
		}
		return application;
	}

	/**
	 * Volatile so a write from the ad-id callback is visible to whichever thread later runs
	 * submitNewUser.
	 */
	public volatile String advertisingId;
	public FirebaseAuth firebaseAuth;
	/**
	 * Starts as "" from the constructor; onCodeSent replaces it with the id to verify against.
	 */
	public String verificationId;
	public PhoneAuthProvider.a verificationCallbacks;
	/**
	 * Each emission pairs the formatted number with the verification callbacks to use for it.
	 */
	public final s_2<h<String, PhoneAuthProvider.a>> verificationRequests;
	public final s_2<Boolean> sendingCode;
	public final s_2<Boolean> verifying;
	public final s_2<Boolean> phoneSubmitting;
	public final s_2<Boolean> isVerifying;
	public final s_2<Boolean> codeTimerActive;
	public final s_2<User> userProfile;
	public final s_2<TypedEntry> phoneNumberError;
	public final s_2<TypedEntry> codeError;
	/**
	 * Holds a direction and step pair. Profile setters emit RIGHT with step 0; setStep supplies
	 * its own step.
	 */
	public final s_2<h<SwipeDirection, Long>> navigationStep;
	public final s_2<User> syncedUser;
	public final s_2<Boolean> resendRequested;
	public String phoneNumber;
	public User user;

	public static final s_2 loadingOf(PhoneAuthViewModel viewModel) {
		return viewModel.getLoading();
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Exposes isVerifying, while getIsNewUser below exposes verifying.
	 */
	public final LiveData<Boolean> getVerifying() {
		return isVerifying;
	}

	/**
	 * Looks up the account for the stored number. With no number the handler gets null, which it
	 * treats as no account.
	 */
	public static final void fetchUserByPhone(PhoneAuthViewModel viewModel) {
		String phoneNumber = viewModel.phoneNumber;
		UserLoadedHandler handler = new UserLoadedHandler(viewModel);

		if (phoneNumber == null) {
			handler.a(null);
			return;
		}

		// The pattern [^\\d] matches every non-digit character; the map has the single key
		// formatted_number.
		Map params = Collections.singletonMap(
				"formatted_number",
				new u.w.c("[^\\d]").a(phoneNumber, "")
		);
		j.a(params, "java.util.Collections.si\u2026(pair.first, pair.second)");

		b.h.a.c.o.h task = b.d.c.a.a.a("getUserWithPhoneNumber", params);
		// The listener and ErrorForwarder wrap the same UserLoadedHandler.
		task.a(new UserListener(handler));

		j.a(task, "FirebaseFunctions.getIns\u2026, User::class.java))\n\t\t\t}");

		t1.a(task, new ErrorForwarder(handler));
	}

	public final LiveData<h<String, PhoneAuthProvider.a>> getVerificationRequests() {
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

	/**
	 * True only after a lookup found no user for the number.
	 */
	public final LiveData<Boolean> getIsNewUser() {
		return verifying;
	}

	public final LiveData<Boolean> getSendingCodeState() {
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

	public final LiveData<h<SwipeDirection, Long>> getNavigationStep() {
		return navigationStep;
	}

	/**
	 * Fills server-side fields on the collected user and sends it. Nothing happens when no user
	 * exists.
	 */
	public final void submitNewUser() {
		User newUser = user;
		if (newUser == null) {
			return;
		}

		FirebaseUser firebaseUser = b.d.c.a.a.b("FirebaseAuth.getInstance()");

		// A null current user leaves the uid null.
		newUser.setFirebaseUid(firebaseUser != null ? firebaseUser.G() : null);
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

		User crashReportUser = user;
		if (crashReportUser != null) {
			b.h.d.s.d crashlytics = b.h.d.s.d.a();
			j.a(crashlytics, "FirebaseCrashlytics.getInstance()");

			// Crashlytics receives "" when the id is null.
			String userId = crashReportUser.getId();
			if (userId == null) {
				userId = "";
			}
			crashlytics.a.g.a("id", userId);

			String userIdCopy = crashReportUser.getId();
			if (userIdCopy == null) {
				userIdCopy = "";
			}
			m_2 core = crashlytics.a.g;
			core.e_2.a(userIdCopy);
			a1 keys = core.e_2;
			core.f_2.a(new n_2(core, keys));
		}

		User u7 = user;
		if (u7 == null) {
			j.a();
			throw null;
		}

		// The updating flag makes sending single-flight. Calls while a send is pending do nothing
		// until UserSyncCallback clears the flag.
		if (!getUpdating()) {
			setUpdating(true);
			getLoading().b(true);
			UserSyncCallback callback = new UserSyncCallback(this, u7, null);
			FcmNotificationService.Companion.a(new UserCreator(u7, callback));
		}
	}

	/**
	 * Reuses the last stored number; nothing happens before a first submit.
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
		codeTimerActive.b(isActive);
	}

	public final void setFirstName(String firstName) {
		if (firstName == null) {
			j.a("firstName");
			throw null;
		}
		User u = user;
		if (u != null) {
			u.setFirstName(firstName);
		}
		// Each completed profile step advances the flow right with step 0.
		navigationStep.b(new h(SwipeDirection.RIGHT, 0L));
	}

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
	 * Ignored while a verification is running. A code shorter than 6 characters shows codeError
	 * without starting one, and a null verification id returns silently.
	 */
	public final void verifyCode(String code) {
		if (code == null) {
			j.a("code");
			throw null;
		}
		if (j.a((Boolean) isVerifying.a(), (Boolean) true)) {
			return;
		}
		if (code.length() < 6) {
			codeError.b(new TypedEntry(R.string.invalid_verification_code_msg,
					ResultType.ERROR));
			return;
		}
		if (verificationId == null) {
			return;
		}
		PhoneAuthCredential credential;
		// Set before building the credential so the catch below can reset it; a sign-in failure
		// resets it in SignInCallback.
		isVerifying.b(true);
		try {
			String verificationIdNonNull = verificationId;
			if (verificationIdNonNull != null) {
				credential = PhoneAuthProvider.a(verificationIdNonNull, code);
			} else {
				j.a();
				throw null;
			}
		} catch (Exception exception) {
			isVerifying.b(false);
			getStatusData().b(new TextMessage("Oops", "That didn't work. You may need to restart the log-in flow.",
					false));
			Logger.logEvent("verifyPhoneNumberWithCode() - cred exception -> " + exception.getMessage(), new String[0]);
			return;
		}

		j.a(credential, "try {\n            PhoneA\u2026         return\n        }");

		final class VerifyCodeCallback extends u.r.c.k implements u.r.b.a {
			@Override
			public Object invoke() {
				PhoneAuthViewModel.fetchUserByPhone(PhoneAuthViewModel.this);
				return u.n_2.a;
			}

			public VerifyCodeCallback() {
				super(0);
			}
		}
		
		signInWithCredential(credential, new VerifyCodeCallback());
	}

	public final void requestResend() {
		resendRequested.b(true);
	}

	public final String getEmail() {
		User u = user;
		return u != null ? u.getEmail() : null;
	}

	/**
	 * Invalid number and invalid code go to their field errors, and a disabled account goes to the
	 * detail dialog. Everything else becomes an "Oops" message, with "" when no localized text
	 * exists. Every non-null exception is also recorded in Crashlytics.
	 */
	public final void handleAuthError(Exception exception) {
		String msg;
		if (exception instanceof b.h.d.q.d) {
			b.h.d.q.c authError = (b.h.d.q.d) exception;

			if (j.a((Object) authError.a, (Object) "ERROR_INVALID_PHONE_NUMBER")) {
				phoneNumberError.b(new TypedEntry(R.string.invalid_number,
						ResultType.ERROR));
			} else if (j.a((Object) authError.a, (Object) "ERROR_INVALID_VERIFICATION_CODE")) {
				codeError.b(new TypedEntry(R.string.invalid_verification_code_msg,
						ResultType.ERROR));
			} else {
				s_2<TextMessage> messageData = getStatusData();
				String localizedMessage = t1.a(authError, getApp2());
				if (localizedMessage == null) {
					localizedMessage = "";
				}
				messageData.b(new TextMessage("Oops", localizedMessage, false));
			}

			// Only this branch clears phoneSubmitting.
			phoneSubmitting.b(false);
		} else if (exception instanceof b.h.d.n_2) {
			Logger.logEvent("User blocked from too many requests", new String[0]);

			s_2<TextMessage> messageData = getStatusData();
			String localizedMessage = t1.a(exception, getApp2());
			if (localizedMessage == null) {
				localizedMessage = "";
			}
			messageData.b(new TextMessage("Oops", localizedMessage, false));
		} else if (exception instanceof b.h.d.q.e) {
			b.h.d.q.e userError = (b.h.d.q.e) exception;
			if (j.a((Object) userError.a, (Object) "ERROR_USER_DISABLED")) {
				getDetailData().b(new Span(R.string.disabled_acct_title,
						R.string.disabled_acct_message, true));
			} else {
				s_2<TextMessage> messageData = getStatusData();
				String localizedMessage = t1.a(exception, getApp2());
				if (localizedMessage == null) {
					localizedMessage = "";
				}
				messageData.b(new TextMessage("Oops", localizedMessage, false));
			}
		} else {
			s_2<TextMessage> messageData = getStatusData();
			msg = exception != null ? t1.a(exception, getApp2()) : null;
			if (msg == null) {
				msg = "";
			}
			messageData.b(new TextMessage("Oops", msg, false));
		}

		if (exception != null) {
			b.h.d.s.d.a().a(exception);
		}
	}

	public final void setEmail(String email) {
		if (email == null) {
			j.a("email");
			throw null;
		}
		User u = user;
		if (u != null) {
			u.setEmail(email);
		}
		navigationStep.b(new h(SwipeDirection.RIGHT, 0L));
	}

	public final void submitPhoneNumber(String phoneNumberInput) {
		if (phoneNumberInput == null) {
			j.a("phoneNumber");
			throw null;
		}
		// Ignored while a submission is pending; the verification callbacks and the lookup handler
		// clear phoneSubmitting.
		if (j.a((Boolean) phoneSubmitting.a(), (Boolean) true)) {
			return;
		}

		String number = phoneNumberInput;
		// If t1.a returns "5551234567", number becomes "+15551234567".
		if (t1.a((CharSequence) number).length() == 10) {
			number = b.d.c.a.a.a("+1").append(t1.a((CharSequence) number)).toString();
		}
		if (user == null) {
			user = new User();
		}
		User u = user;
		if (u != null) {
			// The digits field gets the [^\\d] pattern with an empty replacement; the formatted
			// field keeps the number as built above.
			u.setPhoneNumber(new u.w.c("[^\\d]").a(number, ""));
		}
		User u2 = user;
		if (u2 != null) {
			u2.setPhoneNumberFormatted(number);
		}

		phoneNumber = number;
		phoneSubmitting.b(true);
		// Observers receive the number together with the callbacks to use for it.
		verificationRequests.b(new h(number, verificationCallbacks));
	}

	public final void signInWithCredential(
			PhoneAuthCredential credential, u.r.b.a<u.n_2> successCallback) {
		if (credential == null) {
			j.a("credential");
			throw null;
		}
		if (successCallback == null) {
			j.a("successCallback");
			throw null;
		}

		final class SignInCallback implements b.h.a.c.o.c<AuthResult> {
			@Override
			public final void a(b.h.a.c.o.h<AuthResult> task) {
				if (task == null) {
					j.a("task");
					throw null;
				}
				// On success only successCallback runs; isVerifying stays set until the lookup
				// handler clears it.
				if (task.d()) {
					successCallback.invoke();
					return;
				}

				handleAuthError(task.a());
				isVerifying.b(false);
			}
		}
		
		firebaseAuth.a(credential).a(new SignInCallback());
	}

	public final void setGender(
			Gender selectedGender, List<? extends Gender> genderPreferences) {
		if (genderPreferences == null) {
			j.a("genderPreferences");
			throw null;
		}
		// A null gender or an empty preference list changes nothing and does not advance the flow.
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
		navigationStep.b(new h(SwipeDirection.RIGHT, 0L));
	}

	public final void setBirthday(DateTime date) {
		if (date == null) {
			j.a("birthday");
			throw null;
		}
		User u = user;
		if (u != null) {
			// Joda pattern, so 5 March 1990 becomes "03/05/1990". Unlike the other setters, this
			// emits no navigation step.
			String formatted = date.toString("MM/dd/yyyy");
			u.setBirthday(formatted);
		}
	}

	/**
	 * Emits RIGHT with the given step instead of 0.
	 */
	public final void setStep(long step) {
		navigationStep.b(new h(SwipeDirection.RIGHT, step));
	}

	public PhoneAuthViewModel(Application application) {
		super(requireApplication(application));

		FirebaseAuth instance = FirebaseAuth.getInstance();
		j.a(instance, "FirebaseAuth.getInstance()");
		firebaseAuth = instance;
		// Starts as ""; onCodeSent replaces it.
		verificationId = "";
		verificationRequests = new s_2();
		sendingCode = new s_2();
		verifying = new s_2();
		phoneSubmitting = new s_2();
		isVerifying = new s_2();
		codeTimerActive = new s_2();
		userProfile = new s_2();
		phoneNumberError = new s_2();
		codeError = new s_2();
		navigationStep = new s_2();
		syncedUser = new s_2();
		resendRequested = new s_2();

		firebaseAuth.d();
		// Built once and reused for every request, including resends.
		verificationCallbacks = new PhoneVerificationCallbacks(this);

		// The ad id arrives through AdvertisingIdHandler; until then advertisingId is null.
		AdvertisingIdHandler callback = new AdvertisingIdHandler(this);
		DeviceUtils.instance.fetchAdId(getApp2(), callback);
	}
}
