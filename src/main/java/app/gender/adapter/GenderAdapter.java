/*
 * Builds the rows for a recycler list of gender identities. Each new holder wraps a freshly built
 * GenderIdentityRowView, and viewType is never consulted.
 */
package app.gender.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gender.view.GenderIdentityRowView;
import app.pager.BindableListAdapter;
import app.ui.decor.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class GenderAdapter extends BindableListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Mask 6 sets bits 2 and 4, so the row resolves to (context, null, 0) whatever attrs and
        // style are passed alongside it.
        return new ItemViewHolder(new GenderIdentityRowView(context, null, 0, 6));
    }

}
