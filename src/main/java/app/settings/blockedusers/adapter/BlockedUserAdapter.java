package app.settings.blockedusers.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pager.BindableListAdapter;
import app.settings.blockedusers.model.BlockedUserItem;
import app.ui.decor.ItemViewHolder;

import com.quarinix.settings.blockedUsers.view.BlockedUserRowView;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;

public final class BlockedUserAdapter extends BindableListAdapter {
    public b_2<? super BlockedUserItem, n_2> onUnblockClick;

    /**
     * Each row keeps the listener read at creation time. Assigning onUnblockClick later affects
     * only rows created afterwards, not rows already recycled.
     */
    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        if (parent == null) {
            j.a("parent");
            throw null;
        } else {
            Context context = parent.getContext();
            j.a(context, "parent.context");
            b_2<? super BlockedUserItem, n_2> listener = this.onUnblockClick;
            BlockedUserRowView rowView = new BlockedUserRowView(context, listener);
            return new ItemViewHolder(rowView);
        }
    }
}
