/*
 * Builds the rows for a recycler list of photo options. Each new holder wraps a freshly built
 * PhotoOptionRowView, and viewType is never consulted.
 */
package app.photos.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pager.BindableListAdapter;
import app.ui.decor.ItemViewHolder;

import com.quarinix.loginWithPhone.photos.dialog.view.PhotoOptionRowView;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoOptionAdapter extends BindableListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Passes mask 6 with null attrs and style 0, the same argument pattern GenderAdapter uses
        // for its row view.
        return new ItemViewHolder(new PhotoOptionRowView(context, null, 0, 6));
    }

}
