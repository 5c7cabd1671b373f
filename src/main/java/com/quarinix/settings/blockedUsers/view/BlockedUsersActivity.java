/*
 * Screen listing the users the current user has blocked, with a confirmation dialog to unblock
 * one. onCreate attaches a BlockedUserAdapter to the list, gives it the unblock click handler,
 * subscribes UnblockResultHandler to its click stream, then asks the view model to load.
 * observeViewModel ties three LiveData streams to the views: the list fills the adapter, each
 * error value removes the row whose user id matches it, and the loading flag toggles the progress
 * bar. Both list observers update the empty-state text from the adapter's contents. The static
 * methods expose the view model, profile launch and unblock dialog to code holding an activity
 * reference.
 */
package com.quarinix.settings.blockedUsers.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ViewExtensions;
import app.location2.LocationViewModel;
import app.push.ResourceIds;
import app.pager.BindableListAdapter;
import app.settings.blockedusers.adapter.BlockedUserAdapter;
import app.settings.blockedusers.handlers.UnblockClickHandler;
import app.settings.blockedusers.handlers.UnblockResultHandler;
import app.settings.blockedusers.model.BlockedUserItem;
import app.settings.blockedusers.viewmodel.BlockedUsersViewModel;

import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.profileMatch.view.MatchProfileActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BlockedUsersActivity extends BaseActivity<BlockedUsersViewModel> {
  /**
   * Created in onCreate; the observers skip list updates while it is null.
   */
  public BlockedUserAdapter adapter;

  // Static accessors used by the list callbacks.
  public static final BlockedUsersViewModel viewModelOf(BlockedUsersActivity activity) {
    return activity.getViewModel();
  }

  public static final void launchMatchProfile(BlockedUsersActivity activity, String userId) {
    activity.openMatchProfile(userId);
  }

  public static final void promptUnblock(BlockedUsersActivity activity, BlockedUserItem item) {
    activity.showUnblockDialog(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_blocked_users);
    ButterKnife.bind(this);
    setSupportActionBar((Toolbar)findCachedView(ResourceIds.blockedUsersToolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(true);
    ActionBar titleBar = getSupportActionBar();
    if (titleBar != null)
      titleBar.setTitle("");
    // The adapter exists before loadBlockedUsers runs, so results arriving from the view model
    // have a list to fill.
    this.adapter = new BlockedUserAdapter();
    RecyclerView blockedUsersRv = (RecyclerView) findCachedView(ResourceIds.blockedUsersList);
    Intrinsics.checkNotNullExpressionValue(blockedUsersRv, "blockedUsersList");
    blockedUsersRv.setAdapter((RecyclerView.Adapter)this.adapter);
    BlockedUserAdapter blockedUserAdapter = this.adapter;
    if (blockedUserAdapter != null)
      blockedUserAdapter.onUnblockClick = new UnblockClickHandler(this);
    BindableListAdapter listAdapter = this.adapter;
    if (listAdapter != null) {
      Observable clickStream = listAdapter.getClickStream();
      if (clickStream != null)
        clickStream.subscribe(new UnblockResultHandler(this));
    }
    BlockedUsersViewModel blockedUsersViewModel = (BlockedUsersViewModel)getViewModel();
    if (blockedUsersViewModel != null)
      blockedUsersViewModel.loadBlockedUsers();
  }

  @Override
  public BlockedUsersViewModel createViewModel() {
    // ViewModelProvider(this) scopes the view model to this activity, so the same instance and its
    // loaded list survive configuration changes such as rotation.
    ViewModel viewModel = (new ViewModelProvider(this)).get(BlockedUsersViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ersViewModel::class.java)");
    return (BlockedUsersViewModel)viewModel;
  }

  @Override
  public void observeViewModel() {
    super.observeViewModel();
    BlockedUsersViewModel blockedUsersViewModel = (BlockedUsersViewModel)getViewModel();
    if (blockedUsersViewModel != null) {
      LiveData liveData = blockedUsersViewModel.getBlockedUsers();
      if (liveData != null)
        liveData.observe(this, new Observer() {
          @Override
          public void onChanged(Object o) {
            Collection users = (List) o;
            BindableListAdapter listAdapter = BlockedUsersActivity.this.adapter;
            if (listAdapter != null) {
              Intrinsics.checkNotNullExpressionValue(users, "it");
              // toMutableList hands the adapter a new list, so later row removals do not touch the
              // view model's list.
              listAdapter.setItems(CollectionsKt.toMutableList(users));
            }
            TextView emptyTv = (TextView) BlockedUsersActivity.this.findCachedView(ResourceIds.emptyTv);
            Intrinsics.checkNotNullExpressionValue(emptyTv, "emptyTv");
            ViewExtensions.setVisible((View)emptyTv, users == null || users.isEmpty());
          }
        });
    }
    blockedUsersViewModel = (BlockedUsersViewModel)getViewModel();
    if (blockedUsersViewModel != null) {
      LiveData liveData = blockedUsersViewModel.getErrorMessage();
      if (liveData != null)
        liveData.observe(this, new Observer() {
          @Override
          public void onChanged(Object o) {
            // Each value is read as a user id; the first row whose userId equals it is removed,
            // and nothing is removed when none match.
            String userId = (String) o;
            BindableListAdapter listAdapter = BlockedUsersActivity.this.adapter;
            boolean isEmpty = false;
            if (listAdapter != null) {
              Intrinsics.checkNotNullExpressionValue(userId, "it");
              Iterator iterator = listAdapter.getItems().iterator();
              int i = 0;
              // For rows with ids [a, b, c] and value "b", i is 0 at a and still 1 when b matches,
              // so row 1 is removed; running out of rows sets i to -1.
              while (true) {
                if (iterator.hasNext()) {
                  BlockedUserItem blockedUserItem = (BlockedUserItem) iterator.next();
                  if (!Intrinsics.areEqual((Object) blockedUserItem.userId, (Object) userId)) {
                    i++;
                    continue;
                  }
                } else {
                  i = -1;
                }
                if (i >= 0)
                  listAdapter.removeItem(i);
                break;
              }
            }
            TextView emptyTv = (TextView) BlockedUsersActivity.this.findCachedView(ResourceIds.emptyTv);
            Intrinsics.checkNotNullExpressionValue(emptyTv, "emptyTv");
            BindableListAdapter listAdapter2 = BlockedUsersActivity.this.adapter;
            // The empty text shows only when the adapter exists and has no rows left.
            if (listAdapter2 != null && listAdapter2.getItemCount() == 0)
              isEmpty = true;
            ViewExtensions.setVisible((View)emptyTv, isEmpty);
          }
        });
    }
    // The view model is held through its LocationViewModel type, which supplies getLoading.
    LocationViewModel baseViewModel = (BlockedUsersViewModel)getViewModel();
    if (baseViewModel != null) {
      LiveData liveData = baseViewModel.getLoading();
      if (liveData != null)
        liveData.observe(this, new Observer() {
          @Override
          public void onChanged(Object o) {
            Boolean loading = (Boolean) o;
            ProgressBar progressBar = (ProgressBar) BlockedUsersActivity.this.findCachedView(ResourceIds.blockedUserProgressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "blockedUserProgressBar");
            Intrinsics.checkNotNullExpressionValue(loading, "it");
            // A null loading value makes checkNotNullExpressionValue throw before it is unboxed.
            ViewExtensions.setVisible((View)progressBar, loading.booleanValue());
          }
        });
    }
  }

  public final void showUnblockDialog(BlockedUserItem item) {
    // A null item shows no dialog.
    if (item == null)
      return;
    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this);
    StringBuilder builder = new StringBuilder();
    builder.append("Unblock ");
    builder.append(item.name);
    // Title and message embed the name, e.g. "Unblock Sam" and "Are you sure you want to unblock
    // Sam?"; a null name appears as "null".
    String str = builder.toString();
    alertDialog.setTitle(str);
    builder = new StringBuilder();
    builder.append("Are you sure you want to unblock ");
    builder.append(item.name);
    builder.append('?');
    str = builder.toString();
    MaterialAlertDialogBuilder messageDialog = alertDialog.setMessage(str);
    DialogInterface.OnClickListener unblockListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
        // Confirming passes the item to the view model's getBlockedUsersData; Cancel only
        // dismisses the dialog.
        BlockedUsersViewModel blockedUsersViewModel = BlockedUsersActivity.viewModelOf(BlockedUsersActivity.this);
        if (blockedUsersViewModel != null)
          blockedUsersViewModel.getBlockedUsersData(item);
      }
    };
    messageDialog.setPositiveButton("Yes, unblock", unblockListener);
    messageDialog.setNegativeButton("Cancel", null).show();
  }

  public final void openMatchProfile(String userId) {
    Intent intent = new Intent(getApplicationContext(), MatchProfileActivity.class);
    String str = userId;
    // A null id is sent as an empty string, so the extra is always present.
    if (userId == null)
      str = "";
    intent.putExtra("matched_user_id", str);
    startActivity(intent);
  }

  public HashMap viewCache;

  // Looks up a view by id once and keeps it for later calls.
  public View findCachedView(int id) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<>();
    // Same lazy id-to-view cache as the other screens; an id missing from the layout is looked up
    // again on each call because its stored null reads back as null.
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
