/*
 * Builds the match rows of the messages tab: every view type gets a new MatchesRowView inside an
 * ItemViewHolder, and the list and the rest of the adapter come from BindableListAdapter.
 */
package app.core.messages.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pager.BindableListAdapter;
import app.ui.decor.ItemViewHolder;

import com.quarinix.messageList.model.MatchItem;
import com.quarinix.messageList.view.MatchesRowView;

import kotlin.jvm.internal.Intrinsics;

/**
 * One MatchesRowView per match of the messages tab; clicks come through the inherited click
 * stream.
 */
public final class MessageListAdapter extends BindableListAdapter<MatchItem, MatchesRowView> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kotlin's intrinsic check throws at once if a null parent reaches this Java override.
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        return new ItemViewHolder(new MatchesRowView(context, null, 0, 6));
    }
}
