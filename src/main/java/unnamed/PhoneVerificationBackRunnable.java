/*
 * Moves the phone-login pager of a PhoneVerificationFlowActivity by one page. Id 0 advances it
 * through ViewExtensions.showNextPage, and id 1 steps it back. Both ids look up the pager by
 * phoneLoginVp on every run and fail the Kotlin not-null check if the lookup returns null.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;
import app.extensions.ViewExtensions;

import com.quarinix.loginWithPhone.container.view.PhoneVerificationFlowActivity;
import com.quarinix.widget.SwipeLockableViewPager;

public final class PhoneVerificationBackRunnable implements Runnable {
    public final int $r8$classId;
    public final Object holder;

    public PhoneVerificationBackRunnable(int i, Object obj) {
        this.$r8$classId = i;
        this.holder = obj;
    }

    @Override
    public final void run() {
        if (this.$r8$classId != 0) {
            if (this.$r8$classId != 1) {
                // Ids other than 0 and 1 throw.
                throw null;
            }
            ViewPager viewPager = (SwipeLockableViewPager) ((PhoneVerificationFlowActivity) this.holder).getChildView(ViewIds.phoneLoginVp);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) viewPager, "phoneLoginVp");
            int currentItem = viewPager.getCurrentItem();
            // Going back stops at the first page: from item 2 the pager moves to 1, and from item
            // 0 nothing changes.
            if (currentItem > 0) {
                viewPager.setCurrentItem(currentItem - 1);
                return;
            }
            return;
        }
        SwipeLockableViewPager pager = (SwipeLockableViewPager) ((PhoneVerificationFlowActivity) this.holder).getChildView(ViewIds.phoneLoginVp);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) pager, "phoneLoginVp");
        ViewExtensions.showNextPage(pager);
    }
}
