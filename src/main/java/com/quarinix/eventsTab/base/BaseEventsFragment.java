/*
 * Shows events in a RecyclerView and keeps the list in step with a view model of type VM.
 * onViewCreated runs setupViews, which builds the adapter and wires clicks, retry and empty-view
 * callbacks. observeViewModel routes LiveData for the list, loading state, error text, single
 * updated events and removed positions into views found through getCachedView, whose map is
 * emptied in onDestroyView. Taps on items of type 2 open EventDetailsActivity with request code
 * 108, and onActivityResult posts the returned event to the activity-scoped
 * SelectedEventViewModel. CallbackAction instances tie the error view's retry to signOut and the
 * empty view's click to the parent fragment's CounterViewModel.
 */
package com.quarinix.eventsTab.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.counter.viewmodel.CounterViewModel;
import app.deeplink.phase.ReminderScheduler;
import app.location2.LocationViewModel;
import app.pager.BindableListAdapter;
import app.push.ResourceIds;
import app.rx.BaseSubscriber;
import app.upcoming.adapter.EventsAdapter;
import app.upcoming.viewmodel.SelectedEventViewModel;
import app.upcoming.viewmodel.UpcomingEventsViewModel;
import app.util.JsonMapper;
import app.util.NotificationRunnable;
import app.util.PrefsStore;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;
import com.quarinix.fragment.BaseFragment;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.widget.EmptyView;
import com.quarinix.widget.ErrorView;

import io.branch.referral.Branch;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Subclasses choose VM; getViewModel's result is also stored as a LocationViewModel below, which
 * compiles only because an UpcomingEventsViewModel can be used as a LocationViewModel.
 */
public abstract class BaseEventsFragment<VM extends UpcomingEventsViewModel> extends BaseFragment<VM> {
    /**
     * Created in setupViews, so it is null before the view exists; readers null-check it for that
     * reason.
     */
    public EventsAdapter adapter;
    /**
     * Scoped to the host activity, so other fragments of the same activity get the same instance;
     * set in onCreate before super.onCreate.
     */
    public SelectedEventViewModel eventsViewModel;
    /**
     * Scoped to the parent fragment and set in setupViews; CallbackAction kind 1 posts to it.
     */
    public CounterViewModel fragmentViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity returns null only when the fragment is not attached; the shared model cannot
        // be obtained then, so this fails at once.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        eventsViewModel = new ViewModelProvider(activity).get(SelectedEventViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is where getCachedView later finds the error, empty, list, progress
        // and shimmer views.
        View rootView = inflater.inflate(R.layout.fragment_events, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has returned the root, so getView is non-null and the cached
        // lookups in setupViews succeed.
        setupViews();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        UpcomingEventsViewModel viewModel = getViewModel();
        if (viewModel != null) {
            LiveData<List<EventItem>> eventListLiveData = viewModel.getEventListLiveData();
            if (eventListLiveData != null) {
                eventListLiveData.observe(this, new Observer<List<EventItem>>() {
                    @Override
                    public void onChanged(List<EventItem> items) {
                        ((ErrorView) getCachedView(ResourceIds.errorView)).setErrorVisible(false);
                        RecyclerView eventsRv = (RecyclerView) getCachedView(ResourceIds.eventsRv);
                        ViewExtensions.show(eventsRv);
                        // A null list is handled the same as an empty one.
                        boolean isEmpty = true;
                        if (items != null) {
                            isEmpty = items.isEmpty();
                        }
                        // On empty, the empty view is shown and the method returns before
                        // setItems, so the adapter keeps the items it already held.
                        if (isEmpty) {
                            EmptyView emptyView = (EmptyView) getCachedView(ResourceIds.emptyView);
                            ViewExtensions.show(emptyView);
                            return;
                        }
                        EmptyView emptyView2 = (EmptyView) getCachedView(ResourceIds.emptyView);
                        ViewExtensions.setVisible(emptyView2, false);
                        BindableListAdapter adapter = getAdapter();
                        if (adapter == null) {
                            return;
                        }
                        // The adapter receives a new mutable list rather than the LiveData's own
                        // list.
                        adapter.setItems(CollectionsKt.toMutableList(items));
                    }
                });
            }
        }
        LocationViewModel locationViewModel = getViewModel();
        if (locationViewModel != null) {
            LiveData<Boolean> observeLoading = locationViewModel.observeLoading();
            if (observeLoading != null) {
                observeLoading.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean bool) {
                        // Only false acts: the shimmer placeholder is stopped and hidden; true
                        // leaves it as it is.
                        if (!bool.booleanValue()) {
                            ((ShimmerFrameLayout) getCachedView(ResourceIds.shimmerCards)).stopShimmer();
                            ShimmerFrameLayout shimmerCards = (ShimmerFrameLayout) getCachedView(ResourceIds.shimmerCards);
                            ViewExtensions.hide(shimmerCards);
                        }
                    }
                });
            }
        }
        LocationViewModel locationViewModel2 = getViewModel();
        if (locationViewModel2 != null) {
            LiveData<String> observeDisplayText = locationViewModel2.observeDisplayText();
            if (observeDisplayText != null) {
                // Any text emitted here is treated as an error: the error view shows it, and the
                // progress bar, empty view, list and shimmer are all hidden.
                observeDisplayText.observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String str) {
                        ((ErrorView) getCachedView(ResourceIds.errorView)).setText(str);
                        ((ErrorView) getCachedView(ResourceIds.errorView)).setErrorVisible(true);
                        ProgressBar eventProgressBar = (ProgressBar) getCachedView(ResourceIds.eventProgressBar);
                        ViewExtensions.hide(eventProgressBar);
                        EmptyView emptyView = (EmptyView) getCachedView(ResourceIds.emptyView);
                        ViewExtensions.hide(emptyView);
                        RecyclerView eventsRv = (RecyclerView) getCachedView(ResourceIds.eventsRv);
                        ViewExtensions.hide(eventsRv);
                        ((ShimmerFrameLayout) getCachedView(ResourceIds.shimmerCards)).stopShimmer();
                        ShimmerFrameLayout shimmerCards = (ShimmerFrameLayout) getCachedView(ResourceIds.shimmerCards);
                        ViewExtensions.hide(shimmerCards);
                    }
                });
            }
        }
        UpcomingEventsViewModel viewModel2 = getViewModel();
        if (viewModel2 != null) {
            LiveData<EventItem> liveData = viewModel2.getEventLiveData();
            if (liveData != null) {
                liveData.observe(this, new Observer<EventItem>() {
                    @Override
                    public void onChanged(EventItem eventItem) {
                        // Updates one row in place through showEvent rather than reloading the
                        // list.
                        showEvent(eventItem);
                    }
                });
            }
        }
        UpcomingEventsViewModel viewModel3 = getViewModel();
        if (viewModel3 != null) {
            LiveData<Integer> liveData2 = viewModel3.getCountLiveData();
            if (liveData2 != null) {
                liveData2.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer num) {
                        BindableListAdapter adapter = getAdapter();
                        if (adapter != null) {
                            // num is an adapter position; the empty check runs after the removal,
                            // so removing the only item leaves a count of 0 and shows the empty
                            // view.
                            adapter.removeItem(num.intValue());
                        }
                        EmptyView emptyView = (EmptyView) getCachedView(ResourceIds.emptyView);
                        BindableListAdapter adapter2 = getAdapter();
                        // Without an adapter the empty view is hidden, because the condition needs
                        // a non-null adapter.
                        ViewExtensions.setVisible(emptyView, adapter2 != null && adapter2.getItemCount() == 0);
                    }
                });
            }
        }
    }

    public void setupViews() {
        adapter = new EventsAdapter();
        RecyclerView eventsRv = (RecyclerView) getCachedView(ResourceIds.eventsRv);
        eventsRv.setAdapter(adapter);
        RecyclerView eventsRv2 = (RecyclerView) getCachedView(ResourceIds.eventsRv);
        Context context = getContext();
        // Items are laid out in a vertical list.
        eventsRv2.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView eventsRv3 = (RecyclerView) getCachedView(ResourceIds.eventsRv);
        RecyclerView.ItemAnimator itemAnimator = eventsRv3.getItemAnimator();
        // Turning off change animations means rows updated by replaceItem are redrawn without the
        // default cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        BindableListAdapter adapter2 = adapter;
        if (adapter2 != null) {
            adapter2.setEnabled(true);
        }
        // Refers to the adapter created at the top of this method, so the click stream is always
        // subscribed here.
        BindableListAdapter listAdapter = (BindableListAdapter) adapter;
        if (listAdapter != null) {
            Observable clicks = listAdapter.getClickStream();
            clicks.subscribe(new BaseSubscriber() {
                @Override
                public void onNext(Object value) {
                    Pair result = (Pair) value;
                    // Each click emits a Pair whose second value is the EventItem; only items
                    // whose type equals 2 open the details screen, and the rest are ignored.
                    if (((EventItem) result.getSecond()).getType() == 2) {
                        Intent intent = new Intent(getContext(), EventDetailsActivity.class);
                        // The event is sent as JSON under the key "event", the same key
                        // onActivityResult reads back.
                        intent.putExtra("event", JsonMapper.INSTANCE.getGson().toJson(result.getSecond()));
                        // Request code 108 is the one onActivityResult checks for.
                        startActivityForResult(intent, 108);
                    }
                }
            });
        }
        ((ErrorView) getCachedView(ResourceIds.errorView)).setTryAgainListener(new CallbackAction(0, this));
        // A parent fragment is required; without one, the adapter and click wiring are already
        // done when this throws.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ViewModelProvider provider = new ViewModelProvider(parentFragment);
            // Scoped to the parent fragment, so sibling fragments under the same parent share this
            // CounterViewModel.
            fragmentViewModel = (CounterViewModel) provider.get(CounterViewModel.class);
            ((EmptyView) getCachedView(ResourceIds.emptyView)).setClickListener(new CallbackAction(1, this));
            return;
        }
        throw new NullPointerException();
    }

    public void signOut() {
        ((ErrorView) getCachedView(ResourceIds.errorView)).setErrorVisible(false);
        Context context = getContext();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        PrefsStore prefsStore = PrefsStore.INSTANCE;
        User userObject = prefsStore.getUser(context);
        // Acts only when the user is not fully signed in: no Firebase user, the completed_sign_up
        // flag unset, or no stored User. Otherwise the call just hides the error view.
        if (user == null || !prefsStore.getBoolean("completed_sign_up", false, context) || userObject == null) {
            Context context2 = getContext();
            if (context2 != null) {
                Context context3 = getContext();
                String str = "";
                // Falls back to an empty message when no context is available.
                String string = context3 != null ? context3.getString(R.string.please_sign_in) : null;
                if (string != null) {
                    str = string;
                }
                ViewExtensions.showToast(context2, str);
            }
            Context context4 = getContext();
            // Logs out from the push service, Firebase, Facebook login and Branch in turn.
            FcmNotificationService.Companion.onLogout(context4);
            FirebaseAuth.getInstance().signOut();
            LoginManager.getInstance().logOut();
            Branch.getInstance().logout();
            // NotificationRunnable runs on the main thread 500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.INSTANCE, 500);
            if (context4 != null) {
                ReminderScheduler.instance.cancelAllReminders(context4);
                // Reminders are cancelled and every entry in the default SharedPreferences is
                // removed; both need a context, so they are skipped when detached.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context4);
                sharedPreferences.edit().clear().apply();
            }
            Context context5 = getContext();
            if (context5 != null) {
                Intent intent = new Intent(context5, IntroActivity.class);
                // New task with the back stack cleared
                intent.setFlags(268468224);
                context5.startActivity(intent);
            }
        }
    }

    public final void showEvent(EventItem eventItem) {
        String eventId;
        // Returns without change when the item or its id is null.
        if (eventItem != null) {
            eventId = eventItem.getEventId();
        } else {
            eventId = null;
        }
        if (eventId == null) {
            return;
        }
        EventsAdapter eventsAdapter = adapter;
        if (eventsAdapter != null) {
            // Only events already present are replaced; an id that is not found gives a negative
            // position and nothing changes.
            int position = eventsAdapter.findPositionById(eventItem.getEventId());
            if (position >= 0) {
                EventsAdapter adapter2 = adapter;
                if (adapter2 != null) {
                    adapter2.replaceItem(eventItem, position);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String eventId;
        if (requestCode == 108) {
            // The extra is parsed twice; this copy is the one posted, and the second supplies the
            // id.
            EventItem fromIntent = JsonMapper.INSTANCE.fromIntent(intent, "event", EventItem.class);
            EventItem fromIntent2 = JsonMapper.INSTANCE.fromIntent(intent, "event", EventItem.class);
            if (fromIntent2 != null) {
                eventId = fromIntent2.getEventId();
            } else {
                eventId = null;
            }
            boolean favoriteChanged = false;
            // Both flags read as false when the intent is null.
            boolean purchased = intent != null && intent.getBooleanExtra("event_purchased", false);
            if (intent != null && intent.getBooleanExtra("favorite_changed", false)) {
                favoriteChanged = true;
            }
            // A purchase is posted only when the result is RESULT_OK (-1) and the returned event
            // has an id.
            if (purchased && resultCode == -1 && eventId != null && fromIntent != null) {
                SelectedEventViewModel selectedEventViewModel = eventsViewModel;
                if (selectedEventViewModel != null) {
                    selectedEventViewModel.postSelectedEvent(fromIntent);
                }
            }
            // Does not depend on resultCode, so one result can trigger both a selected-event post
            // and a clicked-event post.
            if (fromIntent != null && favoriteChanged) {
                SelectedEventViewModel selectedEventViewModel2 = eventsViewModel;
                if (selectedEventViewModel2 != null) {
                    selectedEventViewModel2.postClickedEvent(fromIntent);
                }
            }
        }
    }

    public final EventsAdapter getAdapter() {
        return adapter;
    }

    public final SelectedEventViewModel getEventsViewModel() {
        return eventsViewModel;
    }

    /**
     * Map from view id to view, created lazily by getCachedView.
     */
    public HashMap viewCache3;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache3;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up views by id once and keeps them for later calls
    public View getCachedView(int i) {
        if (viewCache3 == null) {
            viewCache3 = new HashMap<>();
        }
        // A null from findViewById is stored but reads back as null, so a missing id is searched
        // for again on every call.
        View view = (View) viewCache3.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // getView is null before onCreateView and after onDestroyView; callers then get
                // null and nothing is cached.
                return null;
            }
            view = root.findViewById(i);
            viewCache3.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache();
    }
}
