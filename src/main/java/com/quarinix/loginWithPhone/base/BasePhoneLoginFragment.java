/*
 * Base for the phone sign-up pages: each page fetches the activity-scoped PhoneAuthViewModel in
 * onCreate and runs the initViews hook once its view exists. It empties its view cache when the
 * view is destroyed and reports the selected page to analytics as a 1-based step.
 */
package com.quarinix.loginWithPhone.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsHub;
import app.analytics.events.ViewStepEvent;
import app.location2.LocationViewModel;
import app.phone.auth.PhoneAuthViewModel;

import com.quarinix.QuariNixApplication;
import com.quarinix.fragment.BaseFormFragment;

import java.util.HashMap;

public abstract class BasePhoneLoginFragment<VM extends LocationViewModel> extends BaseFormFragment<VM> {

  /**
   * Stays null if onCreate ran without an attached activity; the three getters below all return
   * this same reference.
   */
  public PhoneAuthViewModel viewModel2;
  public HashMap viewCache13;

  public final PhoneAuthViewModel getViewModel2() {
    return viewModel2;
  }

  /** The pages' other names for viewModel2. */
  public final PhoneAuthViewModel getPhoneViewModel() {
    return viewModel2;
  }

  public final PhoneAuthViewModel getAuthState() {
    return viewModel2;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();

    if (activity != null) {
      // Keyed to the activity, so every page and the hosting flow activity share one
      // PhoneAuthViewModel instance.
      viewModel2 = new ViewModelProvider(activity).get(PhoneAuthViewModel.class);
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void onPageSelected(final int pageIndex) {
    super.onPageSelected(pageIndex);

    Activity activity = getActivity();
    // Each link may be null; analytics is sent only when the application is a QuariNixApplication
    // that has an AnalyticsHub, so page index 2 goes out as step 3.
    Application activityApp = activity != null ? activity.getApplication() : null;
    QuariNixApplication application =
        activityApp instanceof QuariNixApplication ? (QuariNixApplication) activityApp : null;
    AnalyticsHub analytics = application != null ? application.getAnalytics() : null;

    if (analytics != null) {
      // Steps are reported 1-based.
      analytics.dispatch(new ViewStepEvent(pageIndex + 1));
    }
  }

  /**
   * Empty hook for subclasses, called from onViewCreated.
   */
  public void initViews() {

  }

  @Override
  public void clearViewCache() {
    if (viewCache13 != null) viewCache13.clear();
  }
}
