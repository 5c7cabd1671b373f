/*
 * Picks a row view per item for the chat list. getItemViewType returns each item's own type, and
 * onCreateViewHolder turns that value into either a match preview card or a message bubble, both
 * wrapped in ItemViewHolder; the items themselves come from BindableListAdapter.
 */
package app.core.messages.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.model.MessageRowItem;
import app.pager.BindableListAdapter;
import app.ui.base.DataView;
import app.ui.decor.ItemViewHolder;

import com.quarinix.messages.view.MatchPreviewRowView;
import com.quarinix.messages.view.MessageRowView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chat rows: type 2 is the match preview card shown while the chat is empty, every other type a
 * message bubble.
 */
public final class MessagesAdapter extends BindableListAdapter<MessageRowItem, DataView<MessageRowItem>> {

    @Override
    public int getItemViewType(int position) {
        // The RecyclerView passes this value back as viewType, so it must be the same number
        // onCreateViewHolder tests for the preview card.
        return getItems().get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        // Any type other than 2, including unknown ones, falls through to a message bubble.
        if (viewType == 2) {
            return new ItemViewHolder(new MatchPreviewRowView(context, null, 0, 6));
        }
        return new ItemViewHolder(new MessageRowView(context, null, 0, 6));
    }
}
