/*
 * Pushes a pair to one of a BindableListAdapter's relays. The pair holds the Integer from the view
 * holder's c() and the stored payload. Id 0 sends it to longClickRelay and id 1 sends it to
 * clickRelay.
 */
package unnamed;

import android.view.View;

import app.pager.BindableListAdapter;
import app.ui.decor.ItemViewHolder;

public final class PresenterClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final Object $item;
    public final Object $payload;
    public final Object $presenter;

    public PresenterClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.$r8$classId = i;
        this.$presenter = obj;
        this.$item = obj2;
        this.$payload = obj3;
    }

    @Override
    public final void onClick(View view) {
        // The pair is built inside onClick, so c() is read when the tap happens, not when the
        // listener is created.
        if (this.$r8$classId != 0) {
            if (this.$r8$classId != 1) {
                // Ids other than 0 and 1 throw.
                throw null;
            }
            ((BindableListAdapter) this.$presenter).clickRelay.a(new u.h(Integer.valueOf(((ItemViewHolder) this.$item).c()), this.$payload));
        } else {
            ((BindableListAdapter) this.$presenter).longClickRelay.a(new u.h(Integer.valueOf(((ItemViewHolder) this.$item).c()), this.$payload));
        }
    }
}
