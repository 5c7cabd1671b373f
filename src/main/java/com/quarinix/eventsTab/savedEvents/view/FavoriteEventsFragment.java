/*
 * Shows the user's saved events on top of BaseEventsFragment. It builds a FavoriteEventsViewModel
 * and loads the favorites when the view is created and again after sign-out. It routes the clicked
 * and selected event streams of the shared SelectedEventViewModel into that model through
 * EventObserver. Views are looked up by id once and kept in a map that clearViewCache empties.
 */
package com.quarinix.eventsTab.savedEvents.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.events.favorite.FavoriteEventsViewModel;
import app.upcoming.viewmodel.SelectedEventViewModel;

import com.quarinix.R;
import com.quarinix.eventsTab.base.BaseEventsFragment;
import com.quarinix.widget.EmptyView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteEventsFragment extends BaseEventsFragment<FavoriteEventsViewModel> {
    /**
     * Maps a view id to the View found for it; getCachedView creates it on first use.
     */
    public HashMap viewCache8;
    
    @Override
    public void observeViewModel() {
        // The base streams are wired first; the two extra observers use this fragment as lifecycle
        // owner, so they stop with it.
        super.observeViewModel();
        SelectedEventViewModel selectedEventsViewModel = this.getEventsViewModel();
        LiveData liveData = selectedEventsViewModel != null?selectedEventsViewModel.getClickedEvent():null;
        if (liveData != null)
        {
            // Clicked events go to type 0, which calls removeEvent on the favorites model.
            liveData.observe(this, new com.quarinix.eventsTab.savedEvents.view.EventObserver(0, this));
        }
        SelectedEventViewModel selectedEventsViewModel1 = this.getEventsViewModel();
        LiveData liveData1 = selectedEventsViewModel1 != null?selectedEventsViewModel1.getSelectedEvent():null;
        if (liveData1 != null)
        {
            // A selected event goes to observer type 1, which refreshes its row.
            liveData1.observe(this, new com.quarinix.eventsTab.savedEvents.view.EventObserver(1, this));
        }
    }
    
    @Override
    public void signOut() {
        super.signOut();
        // Favorites are reloaded only after the base sign-out has run; with no view model nothing
        // is loaded.
        if (this.getViewModel() != null)
        {
            this.getViewModel().loadFavoriteEvents();
        }
    }
    
    @Override
    public void setupViews() {
        // The three emptyView calls below cost one findViewById; the second and third read the
        // cached view.
        super.setupViews();
        ((EmptyView) this.getCachedView(R.id.emptyView)).setHeaderRes(R.string.no_saved_events);
        ((EmptyView) this.getCachedView(R.id.emptyView)).setMessageRes(R.string.no_saved_events_body);
        ((EmptyView) this.getCachedView(R.id.emptyView)).setActionText(R.string.find_dates);
    }
    
    @Override
    public FavoriteEventsViewModel createViewModel() {
        // A provider scoped to this fragment returns the same model instance for as long as the
        // fragment's view model store lives.
        ViewModel model = new ViewModelProvider(this).get(FavoriteEventsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026ntsViewModel::class.java)");
        return (FavoriteEventsViewModel) model;
    }
    
    @Override
    public void onViewCreated(View camera, Bundle saveState) {
        // A null view throws through the Kotlin parameter check; otherwise the views are set up
        // before favorites load, so the empty view texts are in place first.
        if (camera == null) {
            Intrinsics.checkNotNullParameter(camera, "view");
            throw null;
        }
        else {
            this.setupViews();
            if (this.getViewModel() != null)
            {
                this.getViewModel().loadFavoriteEvents();
            }
        }
    }
    
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache8;
        if (cache != null)
        {
            cache.clear();
        }
    }
    
    /**
     * Static accessor used by EventObserver; returns null while no model is set.
     */
    public static final FavoriteEventsViewModel viewModelOf(FavoriteEventsFragment fragment) {
        return fragment.getViewModel();
    }
    
    @Override
    public View getCachedView(int n) {
        if (this.viewCache8 == null)
        {
            this.viewCache8 = new HashMap();
        }
        View view = (View)this.viewCache8.get(n);
        // A missing entry, including one stored as null, triggers a fresh findViewById.
        if (view == null)
        {
            View root = this.getView();
            // Without a root view nothing is cached and null is returned, so a later call looks
            // the id up again.
            if (root == null)
            {
                return null;
            }
            view = root.findViewById(n);
            this.viewCache8.put(n, view);
        }
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView already empties this map through the overridden clearViewCache, so this second
        // call finds it empty.
        this.clearViewCache();
    }
}
