/*
 * Shows one row of the match list, filled by setData with a profile picture, name, last message
 * and time from a MatchItem. The constructor inflates the row layout and runs ButterKnife, whose
 * binding sets profileImgSize. Child views come from findCachedViewById, which remembers each
 * findViewById result per id.
 */
package com.quarinix.messageList.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.ResourceIds;
import lib.app.image.ProfileImageTransformation;
import app.util.DateFormatter;
import app.ui.base.DataView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.messageList.model.MatchItem;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class MatchesRowView extends FrameLayout implements DataView<MatchItem> {

  public int profileImgSize;
  public HashMap viewCache;

  @Override
  public void setData(MatchItem data) {
    // A null item leaves whatever the row showed before untouched.
    if (data == null) {
      return;
    }
    String imageUrl = data.getImageUrl();
    // Without a URL no image request is made, so the image view keeps its current drawable.
    if (imageUrl != null) {
      RequestCreator builder = Picasso.get().load(imageUrl);
      int size = profileImgSize;
      // The picture is scaled to a profileImgSize square and then transformed, with a placeholder
      // drawable shown while it loads.
      builder.resize(size, size);
      builder.transform(new ProfileImageTransformation());
      builder.placeholder(R.drawable.unknown_girl);
      builder.into((ImageView) findCachedViewById(ResourceIds.profileImg), null);
    }

    TextView name = (TextView) findCachedViewById(ResourceIds.name);
    Intrinsics.checkExpressionValueIsNotNull(name, "name");
    name.setText(data.getName());

    TextView lastMessage = (TextView) findCachedViewById(ResourceIds.lastMessage);
    Intrinsics.checkExpressionValueIsNotNull(lastMessage, "lastMessage");
    String message = data.getLastMessage();
    // A null last message falls back to the default string resource.
    lastMessage.setText(message == null ? getContext().getString(R.string.last_message_default) : message);

    TextView lastMessageTime = (TextView) findCachedViewById(ResourceIds.lastMessageTime);
    Intrinsics.checkExpressionValueIsNotNull(lastMessageTime, "lastMessageTime");
    DateFormatter formatter = DateFormatter.INSTANCE;
    DateTime timestamp = data.getLastMessageTimestamp();
    // The last message's time takes priority, with the match date as fallback. If both are null,
    // the formatter receives null.
    if (timestamp == null) {
      timestamp = data.getDateMatched();
    }
    lastMessageTime.setText(formatter.formatTimestamp(timestamp));
  }

  @Override
  public void reset() {
  }

  /** Bits 2 and 4 of mask select the defaults for attrs and defStyleAttr. */
  public MatchesRowView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
    super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    inflate(context, R.layout.row_view_match, this);
    ButterKnife.bind(this, this);
    // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
    setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
  }

  public View findCachedViewById(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View findViewById = (View) viewCache.get(i);
    // A missing id stores null, which get also returns, so that id is searched again on every
    // call.
    if (findViewById == null) {
      findViewById = findViewById(i);
      viewCache.put(i, findViewById);
    }
    return findViewById;
  }
}
