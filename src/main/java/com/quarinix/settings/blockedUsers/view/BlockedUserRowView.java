/*
 * One row in the blocked-users list that shows a user's picture and name and reports unblock taps.
 * The constructor inflates the row layout into this view and binds it. Binding attaches the
 * unblock icon's click and sets imgSize, so setData can size images right away. setData stores the
 * item that a later unblock tap hands to unblockListener.
 */
package com.quarinix.settings.blockedUsers.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.ResourceIds;
import app.settings.blockedusers.model.BlockedUserItem;
import app.ui.base.DataView;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import lib.app.image.ProfileImageTransformation;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BlockedUserRowView extends FrameLayout implements DataView<BlockedUserItem> {

  /**
   * May be null, in which case unblock taps do nothing.
   */
  public Function1<? super BlockedUserItem, Unit> unblockListener;

  public BlockedUserItem blockedUser;

  /**
   * Side length in pixels of the square profile image, set by the binding during construction.
   */
  public int imgSize;

  public BlockedUserRowView(Context context, Function1<? super BlockedUserItem, Unit> unblockListener) {
    super(context, null, 0);
    if (context == null)
      Intrinsics.checkNotNullParameter(context, "context");
    FrameLayout.inflate(context, R.layout.row_view_blocked_user, this);
    ButterKnife.bind((Object)this, (View)this);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the row spans the list's width.
    setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    this.unblockListener = unblockListener;
  }

  public final void onClickUnblockUser() {
    Function1<? super BlockedUserItem, Unit> callback = this.unblockListener;
    if (callback != null) {
      BlockedUserItem blockedUserItem = this.blockedUser;
      // Passes whatever setData last stored, which is null if setData has not run or was given
      // null.
      callback.invoke(blockedUserItem);
    }
  }

  @Override
  public void setData(BlockedUserItem data) {
    this.blockedUser = data;
    String name = null;
    if (data != null) {
      String imageUrl = data.imageUrl;
      // The picture is requested only for a non-empty URL. Picasso scales it to imgSize by
      // imgSize, applies the profile transformation and shows the account-circle placeholder while
      // loading.
      if (imageUrl != null && !imageUrl.isEmpty()) {
        RequestCreator request = Picasso.get().load(imageUrl);
        int size = this.imgSize;
        request.resize(size, size);
        ProfileImageTransformation transformation = new ProfileImageTransformation();
        request.transform(transformation);
        request.placeholder(R.drawable.ic_round_account_circle_24px);
        ImageView imageView = (ImageView) findCachedView(ResourceIds.blockedUserImage);
        request.into(imageView, null);
      }
    }
    TextView textView = (TextView) findCachedView(ResourceIds.blockedUserName);
    Intrinsics.checkNotNullExpressionValue(textView, "blockedUserName");
    // A null item clears the name text.
    textView.setText(data != null ? data.name : name);
  }

  @Override
  public void reset() {}

  public HashMap viewCache;

  // Looks up a view by id once and keeps it for later calls.
  public View findCachedView(int id) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<>();
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
