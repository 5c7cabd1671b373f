/*
 * Runs the seven-page phone sign-up flow in a swipe-lockable ViewPager: phone number, verification
 * code, photos, gender, bio, email and password. onCreate builds the pager and its adapter, and
 * observeViewModel ties PhoneAuthViewModel LiveData to actions. Verification requests are sent
 * through Firebase phone auth; code-sent, new-user and resend events move the pager via
 * PageSwitchObserver; user results hand off through UserResultObserver; and navigation steps post
 * delayed runnables. Views come through getChildView, which caches findViewById results, so
 * lookups must follow setContentView.
 */
package com.quarinix.loginWithPhone.container.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.push.ResourceIds;
import app.log.Logger;
import app.phone.auth.PhoneAuthViewModel;
import app.phone.flow.PhoneFlowCallbacks;
import app.phone.flow.ResetFlowRunnable;
import app.pager.TabFragmentAdapter;
import app.gender.SwipeDirection;
import app.dialog.FragmentRequest;

import app.extensions.ViewExtensions;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.quarinix.QuariNixApplication;
import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.entryPoint.EntryPointActivity;
import com.quarinix.fragment.BaseFormFragment;
import com.quarinix.loginWithPhone.bio.view.BioFragment;
import com.quarinix.loginWithPhone.email.view.EmailFragment;
import com.quarinix.loginWithPhone.gender.view.GenderFragment;
import com.quarinix.loginWithPhone.password.view.PasswordFragment;
import com.quarinix.loginWithPhone.phoneNumber.view.PhoneNumberFragment;
import com.quarinix.loginWithPhone.photos.view.PhotosFragment;
import com.quarinix.loginWithPhone.verificationCode.view.VerificationCodeFragment;
import com.quarinix.widget.SwipeLockableViewPager;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.apache.commons.lang3.RandomStringUtils;

import unnamed.PhoneVerificationBackRunnable;

public final class PhoneVerificationFlowActivity extends BaseActivity<PhoneAuthViewModel> {

  /**
   * Created in onCreate and null until then; page fragments are looked up through it by index.
   */
  public TabFragmentAdapter pagerAdapter;
  /**
   * Must match the position of VerificationCodeFragment in the tab list built in onCreate (index
   * 1), as photosPageIndex must match PhotosFragment (index 2).
   */
  public final int verificationCodePageIndex = 1;
  public final int photosPageIndex = 2;
  /**
   * Page that the resend observer (PageSwitchObserver kind 2) returns the pager to.
   */
  public int currentPageIndex;
  /**
   * Lazily created by getChildView; maps a resource id to its View.
   */
  public HashMap viewCache;

  public final void sendVerificationCode(String phoneNumber, PhoneAuthProvider.OnVerificationStateChangedCallbacks callback) {
    FirebaseAuth auth = FirebaseAuth.getInstance(FirebaseApp.getInstance());
    TimeUnit unit = TimeUnit.SECONDS;
    // These checks throw before any request is made if the number is empty or the callback is
    // null.
    Preconditions.checkNotEmpty(phoneNumber);
    Preconditions.checkNotNull(this);
    Executor executor = TaskExecutors.MAIN_THREAD;
    Preconditions.checkNotNull(callback);
    // Times out after 60 seconds and delivers the callbacks on the main thread.
    PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(phoneNumber, 60L, unit, executor, callback);
  }

  @Override
  public void onBackPressed() {
    ViewPager vp = (SwipeLockableViewPager) getChildView(ResourceIds.phoneLoginVp);

    // On the first page, back leaves as usual. On any later page, or when the pager is missing,
    // the user must confirm the exit, and Stay here just dismisses the dialog.
    if (vp != null && vp.getCurrentItem() == 0) {
      super.onBackPressed();
    } else {
      MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);

      dialog.setTitle(R.string.confirm_exit);
      dialog.setMessage(R.string.confirm_exit_msg);
      dialog.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
          finish();
        }
      });

      dialog.setNegativeButton(R.string.stay_here, null);
      dialog.show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_verification_flow);
    // Without an application context the entry point is started, but this method still goes on
    // setting up the flow.
    if (QuariNixApplication.companion.getAppContext() == null) {
      Logger.logEvent("PhoneVerificationFlowActivity.onCreate() -> EntryPointActivity.startAsNewTask()",
          new String[0]);
      EntryPointActivity.Companion.start(this);
    }

    setCheckPermissions(false);

    FirebaseAuth.getInstance();
    PhoneAuthViewModel vm = getViewModel();

    if (vm != null) {
      // A fresh 14-character alphanumeric id is generated each time the activity is created.
      vm.setUserId(RandomStringUtils.randomAlphanumeric(14));
    }

    FragmentManager fm = this.getSupportFragmentManager();
    Context context = getApplicationContext();
    pagerAdapter = new TabFragmentAdapter(fm, context);
    // Looked up only after setContentView, since findViewById finds nothing before the layout is
    // set.
    ViewPager vp = (SwipeLockableViewPager) getChildView(ResourceIds.phoneLoginVp);

    vp.setAdapter(this.pagerAdapter);
    TabFragmentAdapter pagerAdapter = this.pagerAdapter;
    if (pagerAdapter != null) {
      // Array order sets the page indices, which the index fields and onBackPressed rely on.
      FragmentRequest[] requests = new FragmentRequest[7];
      requests[0] = new FragmentRequest(PhoneNumberFragment.class.getName(), null, null, null, null, 30);
      requests[1] = new FragmentRequest(VerificationCodeFragment.class.getName(), null, null, null, null, 30);
      requests[2] = new FragmentRequest(PhotosFragment.class.getName(), null, null, null, null, 30);
      requests[3] = new FragmentRequest(GenderFragment.class.getName(), null, null, null, null, 30);
      requests[4] = new FragmentRequest(BioFragment.class.getName(), null, null, null, null, 30);
      requests[5] = new FragmentRequest(EmailFragment.class.getName(), null, null, null, null, 30);
      requests[6] = new FragmentRequest(PasswordFragment.class.getName(), null, null, null, null, 30);
      pagerAdapter.setTabs(ViewExtensions.listOf(requests));
    }

    ((SwipeLockableViewPager) this.getChildView(ResourceIds.phoneLoginVp)).clearOnPageChangeListeners();
    ((SwipeLockableViewPager) this.getChildView(ResourceIds.phoneLoginVp)).addOnPageChangeListener(new PhoneFlowCallbacks(this));
    ((SwipeLockableViewPager) this.getChildView(ResourceIds.phoneLoginVp)).post(new ResetFlowRunnable(this));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The length check guards grantResults[0]; 0 is PackageManager.PERMISSION_GRANTED, so the code
    // timer starts only when the first permission of request 102 is granted.
    if (requestCode == 102 && (grantResults.length == 0 ^ true) && grantResults[0] == 0) {
      PhoneAuthViewModel vm = this.getViewModel();
      if (vm != null) {
        vm.setCodeTimerActive(true);
      }
    }
  }

  @Override
  public void observeViewModel() {
    super.observeViewModel();
    PhoneAuthViewModel vm = this.getViewModel();
    if (vm != null) {
      LiveData requests = vm.getVerificationRequests();
      if (requests != null) {
        requests.observe(this, new Observer() {
          @Override
          public void onChanged(Object value) {
            // Each request pairs the phone number with the callbacks that receive its verification
            // result.
            Pair request = (Pair) value;
            PhoneVerificationFlowActivity.this.sendVerificationCode((String) request.getFirst(),
                (PhoneAuthProvider.OnVerificationStateChangedCallbacks) request.getSecond());
          }
        });
      }
    }

    // The view model is fetched again before each subscription, and a subscription is skipped when
    // the view model or its LiveData is null.
    vm = this.getViewModel();
    if (vm != null) {
      LiveData sendingCodeState = vm.getCodeSent();
      if (sendingCodeState != null) {
        sendingCodeState.observe(this, new PageSwitchObserver(0, this));
      }
    }

    vm = this.getViewModel();
    if (vm != null) {
      LiveData isNewUser = vm.getIsNewUser();
      if (isNewUser != null) {
        isNewUser.observe(this, new PageSwitchObserver(1, this));
      }
    }

    vm = this.getViewModel();
    if (vm != null) {
      LiveData userProfile = vm.getUserProfile();
      if (userProfile != null) {
        // A profile result completes sign-up and opens home (kind 0); a synced user below goes to
        // the login screen (kind 1).
        userProfile.observe(this, new UserResultObserver(0, this));
      }
    }

    vm = this.getViewModel();
    if (vm != null) {
      LiveData syncedUser = vm.getSyncedUser();
      if (syncedUser != null) {
        syncedUser.observe(this, new UserResultObserver(1, this));
      }
    }

    vm = this.getViewModel();
    if (vm != null) {
      LiveData resendRequested = vm.getResendRequested();
      if (resendRequested != null) {
        resendRequested.observe(this, new PageSwitchObserver(2, this));
      }
    }

    vm = this.getViewModel();
    if (vm != null) {
      LiveData navigationStep = vm.getNavigationStep();
      if (navigationStep != null) {
        navigationStep.observe(this, new Observer() {
          @Override
          public void onChanged(Object value) {
            // Each step pairs a SwipeDirection with a delay in milliseconds for postDelayed.
            Pair step = (Pair) value;
            SwipeDirection direction = (SwipeDirection) step.getFirst();
            long delay = ((Number) step.getSecond()).longValue();
            // LEFT posts runnable kind 1 and RIGHT posts kind 0; any other direction posts
            // nothing.
            switch (direction) {
              case LEFT:
                ((SwipeLockableViewPager) PhoneVerificationFlowActivity.this.getChildView(ResourceIds.phoneLoginVp)).postDelayed(new PhoneVerificationBackRunnable(1, PhoneVerificationFlowActivity.this), delay);
                break;

              case RIGHT:
                ((SwipeLockableViewPager) PhoneVerificationFlowActivity.this.getChildView(ResourceIds.phoneLoginVp)).postDelayed(new PhoneVerificationBackRunnable(0, PhoneVerificationFlowActivity.this), delay);
                break;

            }

          }
        });
      }
    }

  }

  @Override
  public PhoneAuthViewModel createViewModel() {
    // Scoped to this activity, so it is the same instance that BasePhoneLoginFragment pages obtain
    // in their onCreate.
    ViewModel vm = new ViewModelProvider(this).get(PhoneAuthViewModel.class);
    return (PhoneAuthViewModel) vm;
  }

  /**
   * Static entry point for callers holding the activity; it only forwards to sendVerificationCode.
   */
  public static final void startPhoneVerification(PhoneVerificationFlowActivity activity, String phoneNumber,
      PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallback) {
    activity.sendVerificationCode(phoneNumber, verificationCallback);
  }

  /**
   * Only pages that are a BaseFormFragment receive onPageSelected, and a null adapter or missing
   * fragment is ignored. A BasePhoneLoginFragment at index 3 would report step 4.
   */
  public static final void dispatchPageSelected(PhoneVerificationFlowActivity activity, int index) {
    Fragment f = null;
    TabFragmentAdapter pagerAdapter = activity.pagerAdapter;
    if (pagerAdapter != null) {
      f = pagerAdapter.getFragmentAt(index);
    }

    if (f instanceof BaseFormFragment) {
      ((BaseFormFragment) f).onPageSelected(index);
    }

  }

  public View getChildView(int resourceId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // A null lookup result is stored but reads back as null, so findViewById is tried again on the
    // next call.
    View view = (View) this.viewCache.get(resourceId);
    if (view == null) {
      view = findViewById(resourceId);
      this.viewCache.put(resourceId, view);
    }

    return view;
  }

}
