/*
 * Shows the purchased-events page of the events pager. On view creation it configures the shared
 * list views, sets the empty-state texts, and asks PurchasedEventsViewModel to load events for the
 * user id stored in PrefsStore; signOut runs that load again. Two GoingObserver instances on the
 * shared SelectedEventViewModel route events back in: a selected event is booked through the view
 * model, and a clicked event is opened. View lookups go through a lazily built id cache that is
 * cleared in onDestroyView.
 */
package com.quarinix.eventsTab.goingEvents.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.purchased.viewmodel.PurchasedEventsViewModel;
import app.upcoming.viewmodel.SelectedEventViewModel;
import app.util.PrefsStore;

import com.quarinix.R;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;
import com.quarinix.eventsTab.base.BaseEventsFragment;
import com.quarinix.widget.EmptyView;

import java.util.HashMap;

public final class GoingFragment extends BaseEventsFragment<PurchasedEventsViewModel> {
    public HashMap viewCache;

    @Override
    public PurchasedEventsViewModel createViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(PurchasedEventsViewModel.class);
        return (PurchasedEventsViewModel) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();

        PurchasedEventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // The user id is read from PrefsStore on each call, so a later load picks up whatever
            // id is stored at that time.
            viewModel.loadPurchasedEvents(PrefsStore.INSTANCE.getUserId(getContext()));
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        SelectedEventViewModel eventsViewModel = getEventsViewModel();
        if (eventsViewModel != null) {
            LiveData selectedEvent = eventsViewModel.getSelectedEvent();
            if (selectedEvent != null) {
                // Kind 0 makes GoingObserver book each selected event through this fragment's view
                // model.
                selectedEvent.observe(this, new GoingObserver(0, this));
            }
        }

        SelectedEventViewModel clickSource = getEventsViewModel();
        if (clickSource != null) {
            LiveData clickedEvent = clickSource.getClickedEvent();
            if (clickedEvent != null) {
                // Kind 1 makes it open each clicked event instead.
                clickedEvent.observe(this, new GoingObserver(1, this));
            }
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        ((EmptyView) findCachedViewById(ResourceIds.emptyView)).setHeaderRes(R.string.no_rsvps);
        ((EmptyView) findCachedViewById(ResourceIds.emptyView)).setMessageRes(R.string.no_rsvps_body);
        ((EmptyView) findCachedViewById(ResourceIds.emptyView)).setActionText(R.string.find_dates);
    }

    @Override
    public void signOut() {
        super.signOut();

        // Reloads after the base sign-out so the list follows the id now stored.
        PurchasedEventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.loadPurchasedEvents(PrefsStore.INSTANCE.getUserId(getContext()));
        }
    }

    /**
     * These static accessors let GoingObserver reach the view model and showEvent from outside the
     * fragment.
     */
    public static final PurchasedEventsViewModel viewModelOf(GoingFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void showEventOf(GoingFragment fragment, EventItem item) {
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
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
