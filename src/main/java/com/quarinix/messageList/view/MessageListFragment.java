/*
 * Lists the user's matches and opens a conversation when one is tapped. onViewCreated attaches a
 * new adapter to the RecyclerView with a vertical linear layout and a divider. It then subscribes
 * to the adapter's click stream and asks the view model to load matches. observeViewModel reacts
 * to the match list and to the loading flag. Child views go through getCachedView, a per-id cache
 * that onDestroyView empties so that a recreated view hierarchy is looked up afresh.
 */
package com.quarinix.messageList.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.push.ResourceIds;
import app.pager.BindableListAdapter;
import app.location2.LocationViewModel;
import app.core.messages.adapter.MessageListAdapter;
import app.core.messages.viewmodel.MessageListViewModel;
import app.rx.BaseSubscriber;
import app.extensions.ViewExtensions;
import app.util.JsonMapper;

import kotlin.Pair;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quarinix.R;
import com.quarinix.fragment.BaseFragment;
import com.quarinix.messageList.model.MatchItem;
import com.quarinix.messages.view.MessagesActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;

public final class MessageListFragment extends BaseFragment<MessageListViewModel> {

  public MessageListAdapter messagesAdapter;
  public HashMap viewCache;

  @Override public MessageListViewModel createViewModel() {
    // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
    // survives configuration changes while the fragment lives.
    return new ViewModelProvider(this).get(MessageListViewModel.class);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    // attachToRoot is false because the fragment framework adds the returned view to the parent
    // itself.
    View view = inflater.inflate(R.layout.fragment_messages, parent, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle bundle) {
    if (view == null) {
      Intrinsics.checkNotNullParameter(view, "view");
      throw null;
    }
    messagesAdapter = new MessageListAdapter();
    // The first lookup fills viewCache, and the next two lookups of messagesRv return the cached
    // view.
    RecyclerView recyclerView = (RecyclerView) getCachedView(ResourceIds.messagesRv);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "messagesRv");
    recyclerView.setAdapter(messagesAdapter);
    RecyclerView recyclerView2 = (RecyclerView) getCachedView(ResourceIds.messagesRv);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "messagesRv");
    recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
    RecyclerView cachedView = (RecyclerView) getCachedView(ResourceIds.messagesRv);
    Intrinsics.checkExpressionValueIsNotNull(cachedView, "messagesRv");
    ViewExtensions.setDivider(cachedView, R.drawable.recycler_view_divider_messages);
    BindableListAdapter bindableListAdapter = messagesAdapter;
    if (bindableListAdapter != null) {
      Observable clickStream = bindableListAdapter.getClickStream();
      if (clickStream != null) {
        // Each click emits a Pair whose second element is the tapped item. That item is serialized
        // to JSON with the shared Gson instance and passed to MessagesActivity under the "match"
        // extra, with keys following the item's field names.
        clickStream.subscribe(new BaseSubscriber() {
          @Override
          public void onNext(Object o) {
            Pair result = (Pair) o;
            if (result == null) {
              Intrinsics.checkNotNullParameter(result, "result");
              throw null;
            }
            Context context = MessageListFragment.this.getContext();

            // When the fragment has no context, such as after detaching, the click is ignored.
            if (context != null) {
              Object second = result.getSecond();

                Intent intent = new Intent(context.getApplicationContext(), MessagesActivity.class);

                intent.putExtra("match", JsonMapper.INSTANCE.getGson().toJson(second));
              context.startActivity(intent);
            }
          }

        });
      }
    }
    MessageListViewModel viewModel = getViewModel();
    if (viewModel != null) {
      // This starts loading. The results arrive through observeMatches, which observeViewModel
      // observes.
      viewModel.loadMatches();
    }
  }

  @Override public void observeViewModel() {
    MessageListViewModel viewModel;
    super.observeViewModel();


    viewModel = (MessageListViewModel) getViewModel();
    if (viewModel != null) {
      LiveData LiveData2 = viewModel.observeMatches();

        if (LiveData2 != null) {
          // The fragment is the lifecycle owner, so updates arrive only while it is at least
          // started, and the observer is removed when it is destroyed.
          LiveData2.observe(this, (Observer) new Observer<List<? extends MatchItem>>() {

            @Override
            public void onChanged(List<? extends MatchItem> it) {
              if (messagesAdapter != null) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // The adapter receives a mutable copy of the list rather than the LiveData's own
                // instance.
                messagesAdapter.setItems(CollectionsKt.toMutableList((Collection) it));
              }
              // The empty image, title and body are shown together only for an empty list. For
              // example, three matches hide all three.
              boolean isEmpty = it.isEmpty();
              ImageView imageView = (ImageView) getCachedView(ResourceIds.emptyIv);
              Intrinsics.checkExpressionValueIsNotNull(imageView, "emptyIv");
              ViewExtensions.setVisible(imageView, isEmpty);
              TextView emptyTitle = (TextView) getCachedView(ResourceIds.emptyTitle);
              Intrinsics.checkExpressionValueIsNotNull(emptyTitle, "emptyTitle");
              ViewExtensions.setVisible(emptyTitle, isEmpty);
              TextView emptyBody = (TextView) getCachedView(ResourceIds.emptyBody);
              Intrinsics.checkExpressionValueIsNotNull(emptyBody, "emptyBody");
              ViewExtensions.setVisible(emptyBody, isEmpty);
            }
          });

        }
    }

    LocationViewModel locationViewModel = (LocationViewModel) getViewModel();
    if (locationViewModel != null) {
      LiveData data = locationViewModel.observeLoading();
        if (data != null) {
          data.observe(this, (Observer) new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean it) {
              // Only false acts: the shimmer stops and its layout is hidden. A true value leaves
              // it running.
              if (!it) {
                ((ShimmerFrameLayout) getCachedView(ResourceIds.shimmerMessageCards)).stopShimmer();
                ShimmerFrameLayout shimmerEventCardLayout = (ShimmerFrameLayout) getCachedView(ResourceIds.shimmerMessageCards);

                Intrinsics.checkExpressionValueIsNotNull(shimmerEventCardLayout, "shimmerMessageCards");
                ViewExtensions.hide(shimmerEventCardLayout);

              }
            }
          });

        }
    }
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns null when the fragment has no view, before onCreateView or after onDestroyView, and
   * caches nothing in that case.
   */
  public View getCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View findViewById = (View) viewCache.get(i);
    if (findViewById == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      findViewById = view2.findViewById(i);
      viewCache.put(i, findViewById);
    }
    return findViewById;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after super.onDestroyView drops references to the destroyed views, so getCachedView
    // looks them up again in the next hierarchy.
    clearViewCache();
  }
}
