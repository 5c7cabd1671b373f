/*
 * Header row for an events list. The constructor inflates a layout into this view, binds it, and
 * sizes the view to full width and content height. setData then writes an EventItem's header text
 * into the headerGeneric view, which it finds through a per-view lookup cache built on first use.
 */
package app.events.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.push.ResourceIds;
import app.ui.base.DataView;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderView extends FrameLayout implements DataView<EventItem> {

    public HashMap _$_findViewCache;

    // bits 2 and 4 of defaultsMask replace attributeSet and defStyleAttr by their defaults
    public StickyHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // With defaultsMask 6, both defaults apply and the superclass gets null and 0. With 2,
        // only attributeSet is dropped and defStyleAttr is passed as given.
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);

        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        // Inflation has to come before binding so the views to bind already exist as children.
        FrameLayout.inflate(context, R.layout.sticky_header_generic, this);
        ButterKnife.bind(this, this);

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    @Override
    public void reset() {
    }

    @Override
    public void setData(EventItem data) {
        // A null item leaves the previous header text in place.
        if (data == null) {
            return;
        }
        TextView tv = (TextView) findCachedView(ResourceIds.headerGeneric);
        Intrinsics.checkNotNullExpressionValue(tv, "headerGeneric");
        tv.setText(data.getHeaderText());
    }

    /**
     * A missing id caches null, which the get below treats as a miss, so that id is searched again
     * on every call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

}
