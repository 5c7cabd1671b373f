/*
 * Hosts a four-page event pager (all, going, saved, past) linked to a TabLayout, plus header
 * buttons that open the settings and referral screens. onViewCreated builds a TabFragmentAdapter
 * on the child fragment manager, attaches it to the pager, fills in its tabs, then binds the tab
 * strip to the same pager. The count LiveData of a CounterViewModel drives selectTab, which moves
 * the pager only when the index falls inside the adapter's page count. Views are looked up through
 * a per-fragment id cache that is emptied in onDestroyView, so no view from a destroyed layout is
 * reused.
 */
package com.quarinix.eventsTab.eventContainer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.dialog.FragmentRequest;
import app.counter.viewmodel.CounterViewModel;
import app.pager.TabFragmentAdapter;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarinix.R;
import com.quarinix.eventsTab.allUpcomingEvents.view.AllEventsFragment;
import com.quarinix.eventsTab.goingEvents.view.GoingFragment;
import com.quarinix.eventsTab.pastEvents.view.PastEventsFragment;
import com.quarinix.eventsTab.savedEvents.view.FavoriteEventsFragment;
import com.quarinix.fragment.BaseFragment;
import com.quarinix.referral.ReferralActivity;
import com.quarinix.settings.SettingsActivity;

import java.util.HashMap;

public final class EventContainerFragment extends BaseFragment<CounterViewModel> {
    /**
     * Assigned in onViewCreated and null before then; selectTab asks the pager for its adapter
     * rather than reading this field.
     */
    public TabFragmentAdapter pagerAdapter;
    /**
     * Maps a view id to the View found under the current root; it is created lazily by
     * findCachedViewById and cleared in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public CounterViewModel createViewModel() {
        // Scoped to this fragment, so the same CounterViewModel instance comes back across
        // configuration changes for as long as the fragment lives.
        ViewModel viewModel = new ViewModelProvider(this).get(CounterViewModel.class);
        return (CounterViewModel) viewModel;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        CounterViewModel viewModel = getViewModel();
        if (viewModel != null) {
            LiveData countLiveData = viewModel.getCountLiveData();
            if (countLiveData != null) {
                countLiveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        // The emitted value is used as a tab index; for example, 2 selects the
                        // saved-events page, while a value outside 0 to 3 is ignored by selectTab.
                        Integer index = (Integer) o;
                        EventContainerFragment fragment = EventContainerFragment.this;
                        fragment.selectTab(index.intValue());
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_event_container, container, false);
        // Runs the generated EventContainerFragment_ViewBinding, which hooks the three header
        // buttons to the onClick methods below.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Context context = getContext();
        // The child fragment manager makes the page fragments children of this fragment, so they
        // are restored and destroyed along with it.
        this.pagerAdapter = new TabFragmentAdapter(fragmentManager, context);

        // The cache lookup works here because getView() already returns the inflated layout by the
        // time onViewCreated runs.
        ViewPager eventVp = (ViewPager) findCachedViewById(ResourceIds.eventVp);
        eventVp.setAdapter(this.pagerAdapter);

        TabFragmentAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter != null) {
            // 28 marks the last three arguments as using their default values
            FragmentRequest[] requests = new FragmentRequest[4];
            requests[0] = new FragmentRequest(AllEventsFragment.class.getName(), Integer.valueOf(R.string.all), null, null, null, 28);
            requests[1] = new FragmentRequest(GoingFragment.class.getName(), Integer.valueOf(R.string.going), null, null, null, 28);
            requests[2] = new FragmentRequest(FavoriteEventsFragment.class.getName(), Integer.valueOf(R.string.saved), null, null, null, 28);
            requests[3] = new FragmentRequest(PastEventsFragment.class.getName(), Integer.valueOf(R.string.past), null, null, null, 28);
            // The array order sets the page order: index 0 all, 1 going, 2 saved, 3 past, which is
            // the index space selectTab works in.
            pagerAdapter.setTabs(ViewExtensions.listOf(requests));
        }

        ((TabLayout) findCachedViewById(ResourceIds.eventTabLayout)).setupWithViewPager((ViewPager) findCachedViewById(ResourceIds.eventVp));
    }

    public final void onClickSettings() {
        Context context = getContext();
        // Nothing is started while the fragment is detached, because getContext() is then null.
        if (context != null) {
            Intent intent = new Intent(context.getApplicationContext(), SettingsActivity.class);

            context.startActivity(intent);
        }
    }

    /**
     * Uses the same detached-context guard as onClickSettings, but opens the referral screen.
     */
    public final void onClickReferFriends() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context.getApplicationContext(), ReferralActivity.class);

            context.startActivity(intent);
        }
    }

    public final void onClickCalendar() {
    }

    public final void selectTab(int index) {
        ViewPager eventVp = (ViewPager) findCachedViewById(ResourceIds.eventVp);
        PagerAdapter adapter = eventVp.getAdapter();
        // When the pager has no adapter, null goes to orZero in place of a page count.
        int adapterCount = ViewExtensions.orZero(adapter != null ? Integer.valueOf(adapter.getCount()) : null);

        // The bounds check keeps setCurrentItem from getting an index that has no page; with four
        // tabs, -1 or 4 leaves the pager where it is.
        if (index >= 0 && index < adapterCount) {
            ViewPager pager = (ViewPager) findCachedViewById(ResourceIds.eventVp);
            pager.setCurrentItem(index);
        }
    }

    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching anything while there is no view hierarchy; otherwise the result
     * of findViewById is stored under its id and reused on later calls.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the base teardown drops references to views of the destroyed
        // layout, so the next layout is looked up fresh.
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
