/*
 * RecyclerView adapter whose rows are BlockedUserRowView instances wrapped in ItemViewHolder. The
 * data and binding come from BindableListAdapter.
 */
package app.settings.blockedusers.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pager.BindableListAdapter;
import app.settings.blockedusers.model.BlockedUserItem;
import app.ui.decor.ItemViewHolder;

import com.quarinix.settings.blockedUsers.view.BlockedUserRowView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BlockedUserAdapter extends BindableListAdapter {
    /**
     * Read only when a view holder is created. Assigning a new function afterwards does not reach
     * rows that already exist, because each row received the earlier reference.
     */
    public Function1<? super BlockedUserItem, Unit> onUnblockClick;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else {
            // viewType is ignored, so every row uses the same view class.
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            Function1<? super BlockedUserItem, Unit> listener = this.onUnblockClick;
            BlockedUserRowView rowView = new BlockedUserRowView(context, listener);
            return new ItemViewHolder(rowView);
        }
    }
}
