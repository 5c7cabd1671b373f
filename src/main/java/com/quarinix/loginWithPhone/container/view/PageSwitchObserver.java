/*
 * Reacts to LiveData emissions in the phone flow by moving the owning
 * PhoneVerificationFlowActivity's pager; kind, fixed at construction, picks the reaction, and the
 * emitted value itself is ignored. Kind 0 jumps to the verification-code page and kind 1 to the
 * photos page. Kind 2 returns to currentPageIndex and clears the phone number when that page holds
 * a PhoneNumberFragment.
 */
package com.quarinix.loginWithPhone.container.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.push.ResourceIds;
import app.pager.TabFragmentAdapter;

import com.quarinix.loginWithPhone.phoneNumber.view.PhoneNumberFragment;
import com.quarinix.widget.SwipeLockableViewPager;

public final class PageSwitchObserver<T> implements Observer {
  public PageSwitchObserver(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object it) {
    switch (kind) {
      case 0:
        ViewPager pager = (SwipeLockableViewPager) ((PhoneVerificationFlowActivity) owner).getChildView(ResourceIds.phoneLoginVp);
        pager.setCurrentItem(((PhoneVerificationFlowActivity) owner).verificationCodePageIndex);
        break;

      case 1:
        pager = (SwipeLockableViewPager) ((PhoneVerificationFlowActivity) owner).getChildView(ResourceIds.phoneLoginVp);
        pager.setCurrentItem(((PhoneVerificationFlowActivity) owner).photosPageIndex);
        break;

      case 2:
        ViewPager flowPager = (SwipeLockableViewPager) ((PhoneVerificationFlowActivity) owner).getChildView(ResourceIds.phoneLoginVp);
        flowPager.setCurrentItem(((PhoneVerificationFlowActivity) owner).currentPageIndex);
        // The adapter is null before the activity's onCreate builds it; in that case no fragment
        // is found and nothing is cleared.
        Fragment f = null;
        TabFragmentAdapter pagerAdapter = ((PhoneVerificationFlowActivity) owner).pagerAdapter;
        if (pagerAdapter != null) {
          f = pagerAdapter.getFragmentAt(((PhoneVerificationFlowActivity) owner).currentPageIndex);
        }

        if (f instanceof PhoneNumberFragment) {
          ((PhoneNumberFragment) f).clearPhoneNumber();
        }

        break;

      default:
        throw null;
    }
  }

  public final int kind;
  /**
   * Cast to PhoneVerificationFlowActivity on every emission, so it must be one.
   */
  public final Object owner;
}
