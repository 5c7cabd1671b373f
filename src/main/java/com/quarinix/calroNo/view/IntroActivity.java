/*
 * Entry screen offering Facebook and phone sign-in, with a terms and privacy footer whose links
 * can be tapped. onCreate builds the footer spans and wires both buttons. observeViewModel
 * subscribes to the SignUpViewModel's streams, which drive the Facebook login, the Firebase
 * credential sign-in, the under-age block, the missing-info flow and the move to HomeActivity.
 * onActivityResult first feeds every result to the view model's Facebook CallbackManager. It then
 * handles the missing-info result and a cancelled Facebook login. The auth field is shared with
 * the credential observer and cleared in onDestroy.
 */
package com.quarinix.calroNo.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.analytics.events.SignedInWithFacebookEvent;
import app.log.Logger;
import app.calrono.view.FacebookSignInListener;
import app.calrono.view.TermsClickableSpan;
import androidx.preference.PreferenceManager;
import app.deeplink.phase.ReminderScheduler;
import app.util.ForwardingClickableSpan;
import app.util.JsonMapper;
import app.util.NotificationRunnable;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;
import app.signup.SignUpViewModel;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.base.BaseActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.calroNo.missingInfo.MissingInfoContainerActivity;
import com.quarinix.calroNo.model.MissingInfo;
import com.quarinix.calroNo.model.MissingUserElements;
import com.quarinix.loginWithPhone.container.view.PhoneVerificationFlowActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;
import java.util.List;

import io.branch.referral.Branch;

import kotlin.Pair;
import unnamed.IntroActivityAction;

public final class IntroActivity extends BaseActivity<SignUpViewModel> {

	/**
	 * Set in onCreate and nulled in onDestroy; the credential observer skips sign-in while it is
	 * null.
	 */
	public FirebaseAuth auth;
	public HashMap _$_findViewCache;

	public static final SignUpViewModel viewModelOf(IntroActivity introActivity) {
		return introActivity.getViewModel();
	}

	public static final void onPhoneLoginClicked(IntroActivity introActivity) {
		introActivity.openPhoneVerification();
	}

	public final void openPhoneVerification() {
		startActivity(new Intent(getApplicationContext(), PhoneVerificationFlowActivity.class));
	}

	@Override
	public void onActivityResult(int i, int i1, Intent intent) {
		// Every result reaches the Facebook CallbackManager first, whatever its request code, so
		// the login started by LoginResultObserver is processed there.
		SignUpViewModel viewModel = getViewModel();
		if (viewModel != null) {
			CallbackManager callbackManager = viewModel.getCallbackManager();
			if (callbackManager != null) {
				callbackManager.onActivityResult(i, i1, intent);
			}
		}
		super.onActivityResult(i, i1, intent);
		int loginRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
		// 115 is the request code of the missing info flow
		if (i == 115) {
			// -1 is Activity.RESULT_OK, set by MissingInfoContainerActivity after its last page.
			if (i1 == -1) {
				JsonMapper jsonMapper = JsonMapper.INSTANCE;
				String stringExtra = intent != null ? intent.getStringExtra("missing_sign_up_info") : null;
				// An absent extra becomes an empty string, which Gson parses to null, and both
				// values are then passed as null.
				MissingInfo missingInfo = (MissingInfo) jsonMapper.getGson().fromJson(stringExtra != null ? stringExtra : "", new MissingInfoTypeToken().getType());
				viewModel = getViewModel();
				if (viewModel != null) {
					viewModel.setBirthdayAndEmail(missingInfo != null ? missingInfo.getBirthday() : null, missingInfo != null ? missingInfo.getEmail() : null);
				}
			} else {
				// Any other result, such as leaving the flow through the exit dialog, signs the
				// user out fully: push token, Firebase, Facebook and Branch sessions, scheduled
				// reminders and all default preferences. This matches LoginResultObserver's
				// under-age branch.
				Context applicationContext = getApplicationContext();
				FcmNotificationService.Companion.clearToken(applicationContext);
				FirebaseAuth.getInstance().signOut();
				LoginManager.getInstance().logOut();
				Branch.getInstance().logout();
				// NotificationRunnable runs on the main thread half a second after the sign-out
				// calls above.
				new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.instance, 500L);
				if (applicationContext != null) {
					ReminderScheduler.instance.cancelAllReminders(applicationContext);
					SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
					defaultSharedPreferences.edit().clear().apply();
				}
				viewModel = getViewModel();
				if (viewModel != null) {
					viewModel.clearLoginState();
				}
			}
		} else if (i == loginRequestCode && i1 == 0) {
			viewModel = getViewModel();
			if (viewModel != null) {
				viewModel.clearLoginState();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		ButterKnife.bind(this);
		setCheckPermissions(false);
		auth = FirebaseAuth.getInstance();
		String footerText = getString(R.string.login_disclaimer);
		String termsStr = getString(R.string.terms);
		String privacyStr = getString(R.string.privacy_policy);
		// The terms and privacy strings must both occur in the disclaimer, because their indexOf
		// positions become span bounds.
		int res = footerText.indexOf(termsStr);
		int secondStartIdx = footerText.indexOf(privacyStr);
		TermsClickableSpan termsClickableSpan = new TermsClickableSpan(this, res, secondStartIdx);
		SpannableString spannableString = null;
		// These are start and end pairs. If terms starts at 20 with length 5 and privacy at 30
		// with length 14, the indices are 20, 25, 30 and 44, which gives two spans.
		int[] indices = new int[]{res, termsStr.length() + res, secondStartIdx, privacyStr.length() + secondStartIdx};
		// The array always has four entries, so both length checks pass. Only an empty disclaimer
		// skips the spans, and then the footer text is set to null.
		if (!(TextUtils.isEmpty(footerText) || indices.length == 0)) {
			if (indices.length % 2 != 0) {
				throw new RuntimeException("Must have an even number of span indices");
			}
			spannableString = new SpannableString(footerText);
			int i = 0;
			while (i < indices.length) {
				// Both spans forward to the same TermsClickableSpan, which was given both start
				// offsets.
				spannableString.setSpan(new ForwardingClickableSpan(termsClickableSpan), indices[i], indices[i + 1], 33);
				i += 2;
			}
		}
		TextView footerDisclaimer = (TextView) findCachedView(ResourceIds.footerDisclaimer);
		footerDisclaimer.setText(spannableString);
		// LinkMovementMethod is what lets the spans receive taps.
		footerDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
		((TextView) findCachedView(ResourceIds.footerDisclaimer)).setLinkTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
		footerDisclaimer.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.black5));
		ButtonWithProgress fbLoginButton = (ButtonWithProgress) findCachedView(ResourceIds.fbLoginButton);
		fbLoginButton.setClickListener(new IntroActivityAction(0, this));
		fbLoginButton = (ButtonWithProgress) findCachedView(ResourceIds.phoneLoginButton);
		fbLoginButton.setClickListener(new IntroActivityAction(1, this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.auth = null;
	}

	@Override
	public void observeViewModel() {
		super.observeViewModel();
		SignUpViewModel viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getLoading();
			if (data != null) {
				data.observe(this, new Observer<Boolean>() {
					@Override
					public void onChanged(Boolean loading) {
						ButtonWithProgress fbLoginButton = (ButtonWithProgress) findCachedView(ResourceIds.fbLoginButton);
						fbLoginButton.setLoading(loading.booleanValue());
					}
				});
			}
		}
		viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getUserResult();
			if (data != null) {
				data.observe(this, new Observer<User>() {
					@Override
					public void onChanged(User user) {
						// A delivered user ends the flow: sign-up is marked complete in PrefsStore
						// and HomeActivity opens.
						ViewExtensions.getAnalytics(IntroActivity.this).dispatch(new SignedInWithFacebookEvent());
						Logger.log("Successfully created user in Firebase.", new String[0]);
						PrefsStore prefsStore = PrefsStore.INSTANCE;
						Context applicationContext = getApplicationContext();
						prefsStore.saveSignUpCompleted(true, applicationContext);
						Context context = IntroActivity.this;
						Intent intent = new Intent(context, HomeActivity.class);
						// new task, clearing the back stack
						intent.setFlags(268468224);
						context.startActivity(intent);
					}
				});
			}
		}
		viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getLoginRequested();
			if (data != null) {
				// The kinds 0 and 1 select which LoginResultObserver branch runs for each of the
				// two Boolean streams.
				data.observe(this, new LoginResultObserver(0, this));
			}
		}
		viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getUnderAgeBlocked();
			if (data != null) {
				data.observe(this, new LoginResultObserver(1, this));
			}
		}
		viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getMissingElements();
			if (data != null) {
				data.observe(this, new Observer<List<? extends MissingUserElements>>() {
					@Override
					public void onChanged(List<? extends MissingUserElements> list) {
						MissingInfoContainerActivity.Companion companion = MissingInfoContainerActivity.Companion;
						// 115 must match the request code checked in onActivityResult; an empty
						// list opens nothing.
						companion.start(list, 115, IntroActivity.this);
					}
				});
			}
		}
		viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getCredentialResult();
			if (data != null) {
				data.observe(this, new Observer<Pair>() {
					@Override
					public void onChanged(Pair fbAuthPair) {
						Logger.log("In observeFbAuthReady()", new String[0]);
						FirebaseAuth firebaseAuth = IntroActivity.this.auth;
						if (firebaseAuth != null) {
							// The Pair's first element must be an AuthCredential. The whole pair
							// goes to FacebookSignInListener when the sign-in task completes.
							Task<AuthResult> task = firebaseAuth.signInWithCredential((AuthCredential) fbAuthPair.getFirst());
							if (task != null) {
								IntroActivity activity = IntroActivity.this;
								FacebookSignInListener listener = new FacebookSignInListener<>(activity, fbAuthPair);
								// completion listener bound to the activity's lifecycle
								task.addOnCompleteListener(activity, listener);
							}
						}
					}
				});
			}
		}
		viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getStatusMessage2();
			if (data != null) {
				data.observe(this, new Observer<String>() {
					@Override
					public void onChanged(String str) {
						// Shows the latest status text as it is; a null text empties the view.
						TextView progressStateTv = (TextView) findCachedView(ResourceIds.progressStateTv);
						progressStateTv.setText(str);
					}
				});
			}
		}
	}

	@Override
	public SignUpViewModel createViewModel() {
		ViewModel viewModel = new ViewModelProvider(this).get(SignUpViewModel.class);
		return (SignUpViewModel) viewModel;
	}

	/**
	 * Same lazy id cache as in MissingInfoContainerActivity; LoginResultObserver also reads the
	 * Facebook button through it.
	 */
	public View findCachedView(int i) {
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap();
		}
		View view = (View) _$_findViewCache.get(i);
		if (view != null) {
			return view;
		}
		view = findViewById(i);
		_$_findViewCache.put(i, view);
		return view;
	}
}
