/*
 * Maps bottom navigation selections to screens. Each of the three known menu ids builds a new
 * fragment, hands it to HomeActivity.showFragmentFor and returns true, which marks the item as
 * selected. Any other id returns false and shows nothing.
 */
package app.home.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quarinix.R;
import com.quarinix.eventsTab.eventContainer.view.EventContainerFragment;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.messageList.view.MessageListFragment;
import com.quarinix.profile.view.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;

    public NavigationItemListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            switch (menuItem.getItemId()) {
                case R.id.navigation_home:
                    // A new fragment instance is built on every selection, even when the same tab
                    // is chosen again.
                    HomeActivity.showFragmentFor(this.activity, new EventContainerFragment());
                    return true;
                case R.id.navigation_messages:
                    HomeActivity.showFragmentFor(this.activity, new MessageListFragment());
                    return true;
                case R.id.navigation_profile:
                    HomeActivity.showFragmentFor(this.activity, new ProfileFragment());
                    return true;
                default:
                    return false;
            }
        } else {
            // A null item is rejected: this check throws, so the throw statement after it is never
            // reached.
            Intrinsics.checkNotNullParameter(menuItem, "it");
            throw null;
        }
    }
}
