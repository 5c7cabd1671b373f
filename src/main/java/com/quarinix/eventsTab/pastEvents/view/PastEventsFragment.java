/*
 * Lists the user's past events as the last page of the events pager, built on BaseEventsFragment.
 * After setting the empty-state texts, it asks PastEventsViewModel to load events for the user id
 * stored in PrefsStore, and signOut runs that load again. Unlike the going page, it observes only
 * the clicked-event stream of the shared SelectedEventViewModel and opens the clicked event;
 * selected events are not booked here. Views are looked up through a lazily built id cache that
 * onDestroyView clears.
 */
package com.quarinix.eventsTab.pastEvents.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.core.events.past.viewmodel.PastEventsViewModel;
import app.upcoming.viewmodel.SelectedEventViewModel;
import app.util.PrefsStore;

import com.quarinix.R;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;
import com.quarinix.eventsTab.base.BaseEventsFragment;
import com.quarinix.widget.EmptyView;

import java.util.HashMap;

public final class PastEventsFragment extends BaseEventsFragment<PastEventsViewModel> {
    public HashMap viewCache;

    @Override
    public PastEventsViewModel createViewModel() {
        // Scoped to this fragment, so this page has its own PastEventsViewModel, separate from the
        // one on the going page.
        ViewModel viewModel = new ViewModelProvider(this).get(
            PastEventsViewModel.class
        );
        return (PastEventsViewModel) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();

        PastEventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.loadPurchasedEvents(PrefsStore.INSTANCE.getUserId(getContext()));
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        SelectedEventViewModel eventsViewModel = getEventsViewModel();
        if (eventsViewModel != null) {
            LiveData clickedEvent = eventsViewModel.getClickedEvent();
            if (clickedEvent != null) {
                // Observed with the fragment as lifecycle owner, so clicks are delivered only
                // while it is at least started.
                clickedEvent.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        EventItem item = (EventItem) o;
                        PastEventsFragment.showEventOf(PastEventsFragment.this, item);
                    }
                });
            }
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        ((EmptyView) findCachedViewById(ResourceIds.emptyView)).setHeaderRes(R.string.no_past_events);
        ((EmptyView) findCachedViewById(ResourceIds.emptyView)).setMessageRes(R.string.no_past_events_body);
        ((EmptyView) findCachedViewById(ResourceIds.emptyView)).setActionText(R.string.find_dates);
    }

    @Override
    public void signOut() {
        super.signOut();

        // Reloads after the base sign-out so the list follows the id now stored.
        PastEventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.loadPurchasedEvents(PrefsStore.INSTANCE.getUserId(getContext()));
        }
    }

    /**
     * The static helper that the anonymous observer calls to open the event.
     */
    public static final void showEventOf(PastEventsFragment fragment, EventItem item) {
        fragment.showEvent(item);
    }

    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching while no view exists; a view that is found is kept by id until
     * onDestroyView.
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
        // The cache is cleared after the base teardown so that no view of the old layout is
        // reused.
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
