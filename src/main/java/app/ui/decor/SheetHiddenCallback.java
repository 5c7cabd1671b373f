/*
 * Bottom sheet callback that ignores sliding. When the sheet reaches the hidden state, it tells
 * its fragment the dialog was cancelled and then clears the fragment's view cache. Both callbacks
 * throw on a null sheet view.
 */
package app.ui.decor;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quarinix.widget.BaseBottomSheetFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SheetHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BaseBottomSheetFragment fragment;

    public SheetHiddenCallback(BaseBottomSheetFragment baseBottomSheetFragment) {
        this.fragment = baseBottomSheetFragment;
    }

    @Override
    public void onSlide(View view, float f2) {
        if (view != null) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "bottomSheet");
        throw null;
    }

    @Override
    public void onStateChanged(View view, int i2) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "bottomSheet");
            throw null;
        } else if (i2 == 5) {
            // 5 is STATE_HIDDEN: the sheet was swiped away
            this.fragment.onDialogCancelled();
            // Cleared after onDialogCancelled, so that call still runs with the cache intact.
            this.fragment.clearViewCache();
        }
    }
}
