/*
 * Fragment that lists upcoming events. It creates an EventsViewModel and fetches events for the
 * user id stored in PrefsStore when its view is created, and again on resume when the view model
 * reports a refresh is due. It also fills the shared empty view with this tab's image and texts.
 * Two LiveData streams from the SelectedEventViewModel are observed through EventObserver
 * instances, which pass each emitted EventItem to updateEventItem. Views found by id are kept in
 * viewCache4 until onDestroyView clears it.
 */
package com.quarinix.eventsTab.allUpcomingEvents.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.upcoming.adapter.EventsAdapter;
import app.events.viewmodel.EventsViewModel;
import app.upcoming.viewmodel.SelectedEventViewModel;
import app.pager.BindableListAdapter;
import app.util.PrefsStore;

import com.quarinix.R;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;
import com.quarinix.eventsTab.base.BaseEventsFragment;
import com.quarinix.widget.EmptyView;

import java.util.HashMap;

public final class AllEventsFragment extends BaseEventsFragment<EventsViewModel> {
    /**
     * Maps a view id to the View found for it; created on first lookup and emptied when the view
     * is destroyed.
     */
    public HashMap viewCache4;


    @Override
    public void observeViewModel() {
        super.observeViewModel();

        // The view model or its LiveData may be null, so each stream is observed only when
        // present, with the fragment as lifecycle owner.
        SelectedEventViewModel viewModel1 = getEventsViewModel();
        if (viewModel1 != null) {
            LiveData updatedEvent = viewModel1.getClickedEvent();
            if (updatedEvent != null) {
                updatedEvent.observe(this, new EventObserver(0, this));
            }
        }

        // The selected-event stream repeats the same null checks on a fresh lookup.
        viewModel1 = getEventsViewModel();
        if (viewModel1 != null) {
            LiveData selectedEvent = viewModel1.getSelectedEvent();
            if (selectedEvent != null) {
                selectedEvent.observe(this, new EventObserver(0, this));
            }
        }
    }

    @Override
    public void signOut() {
        // After the base handling, events are fetched again for the user id currently in
        // PrefsStore.
        super.signOut();
        EventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.fetchEvents(PrefsStore.INSTANCE.getUserId(getContext()));
        }

    }

    @Override
    public void setupViews() {
        // Base views are set up first; the empty view is then looked up through getCachedView,
        // which returns null while the fragment has no view.
        super.setupViews();
        ((EmptyView) getCachedView(ResourceIds.emptyView)).showCupidImage();
        ((EmptyView) getCachedView(ResourceIds.emptyView)).setHeaderRes(R.string.stay_tuned);
        ((EmptyView) getCachedView(ResourceIds.emptyView)).setMessageRes(R.string.cupid_at_work_searching);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // The refresh goes through signOut, whose last step refetches events.
            if (viewModel.shouldRefreshEvents()) {
                signOut();
            }
        }

    }

    @Override
    public EventsViewModel createViewModel() {
        // ViewModelProvider scoped to this fragment returns the same EventsViewModel for as long
        // as the fragment's ViewModelStore lives.
        ViewModel viewModel = new ViewModelProvider(this).get(EventsViewModel.class);
        return (EventsViewModel) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();
        EventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.fetchEvents(PrefsStore.INSTANCE.getUserId(getContext()));
        }

    }

    public final void updateEventItem(EventItem event) {
        // An event without an id can't be matched to a row, so it is ignored.
        if (event.getEventId() == null) {
            return;
        }
        EventsAdapter adapter = getAdapter();
        if (adapter != null) {
            // A negative position is treated as not found, and nothing is replaced.
            int position = adapter.findPositionById(event.getEventId());
            if (position < 0) {
                return;
            }

            // The same adapter is fetched again as a BindableListAdapter so the row at the found
            // index is replaced in place.
            BindableListAdapter bindableAdapter = getAdapter();
            if (bindableAdapter != null) {
                bindableAdapter.replaceItem(event, position);
            }
        }

    }

    public final void openEvent(EventItem event) {
        // Only events that have an id open the details screen, which is launched with the stored
        // user id.
        String eventId = event.getEventId();
        if (eventId != null) {
            String userId = PrefsStore.INSTANCE.getUserId(getContext());
            EventDetailsActivity.Companion.launch(getContext(), userId, eventId);
        }

    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache4;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View getCachedView(int id) {
        // The map is created on first use. When the fragment has no root view the result is null
        // and nothing is cached, so a later call tries again.
        if (this.viewCache4 == null) {
            this.viewCache4 = new HashMap();
        }
        View view = (View) this.viewCache4.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                // A null result from findViewById is stored too, but get then returns null for it,
                // so the lookup is repeated on the next call.
                this.viewCache4.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here stops getCachedView from returning views of a destroyed
        // hierarchy.
        clearViewCache();
    }
}
