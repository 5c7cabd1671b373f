/*
 * A list row that shows one GenderIdentity's text in a TextView inflated from
 * row_view_gender_identity. The constructor inflates and binds the layout before any setData call.
 * setData finds the TextView through a lazily built id-to-view cache, so repeated binds skip
 * findViewById. reset does nothing.
 */
package app.gender.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.gender.model.GenderIdentity;
import app.push.ResourceIds;
import app.ui.base.DataView;

import com.quarinix.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GenderIdentityRowView extends FrameLayout implements DataView<GenderIdentity> {
    /**
     * Created on first lookup. A miss stores null, and the next call for that id searches the tree
     * again.
     */
    public HashMap viewCache;

    @Override
    public void setData(GenderIdentity inData) {
        TextView identity = (TextView) findCachedView(ResourceIds.identity);
        Intrinsics.checkNotNullExpressionValue(identity, "identity");
        // A null model clears the text instead of failing.
        String data = inData != null ? inData.getIdentity() : null;

        identity.setText(data);
    }

    @Override
    public void reset() {
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedResult = (View) this.viewCache.get(id);
        if (cachedResult == null) {
            cachedResult = findViewById(id);
            this.viewCache.put(id, cachedResult);
        }
        return cachedResult;
    }

    // Bit 2 of defaultMask falls back to no attrs, bit 4 to a defStyleAttr of 0
    public GenderIdentityRowView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask) {
        // Example: with mask 0 both attrs and defStyleAttr pass through. checkContext runs inside
        // the super arguments because no statement may come before super.
        super(checkContext(context), (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
        inflate(context, R.layout.row_view_gender_identity, this);
		ButterKnife.bind(this, this);

        // Width fills the parent and height wraps the inflated content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static Context checkContext(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        return context;
    }

}
