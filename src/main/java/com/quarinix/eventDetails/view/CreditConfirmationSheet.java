/*
 * Bottom sheet that asks the user to confirm a credit purchase. Callers configure it through the
 * chained setters, which only store values. onDialogReady later copies each non-null value into
 * the views that CreditConfirmationSheet_ViewBinding assigned, so setters must run before the
 * dialog is ready to have any effect. The listener gets CONFIRM when the confirm button is tapped
 * and CANCEL when the dialog is cancelled.
 */
package com.quarinix.eventDetails.view;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.gender.ConfirmAction;

import app.extensions.ViewExtensions;

import com.quarinix.R;
import com.quarinix.widget.BaseBottomSheetFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CreditConfirmationSheet extends BaseBottomSheetFragment {
    /**
     * Emptied by clearViewCache when the view is destroyed; nothing in this class puts entries
     * into it.
     */
    public HashMap viewCache2;

    public TextView priceLabel;

    public TextView confirmButton;

    public TextView info;

    public TextView infoSuffix;

    public ProgressBar purchaseProgressBar;

    /**
     * Optional display values; null leaves the layout's own text or size untouched.
     */
    public String priceText;
    public String infoText;
    public String infoSuffixText;
    /**
     * Read as pixels, because onDialogReady passes unit 0, which is TypedValue.COMPLEX_UNIT_PX.
     */
    public Float infoTextSize;

    /**
     * May be null; confirm still swaps the views and dismisses, and cancel then does nothing.
     */
    public Function1<? super ConfirmAction, Unit> listener;

    @Override
    public int getLayoutResId() {
        return R.layout.sheet_confirm_credit;
    }

    @Override
    public void onDialogReady() {
        if (priceText != null) {
            priceLabel.setText(priceText);
        }
        if (infoText != null) {
            info.setText(infoText);
        }
        if (infoSuffixText != null) {
            infoSuffix.setText(infoSuffixText);
            // The suffix view is only shown when suffix text is given; otherwise its visibility
            // stays as the layout sets it.
            ViewExtensions.show(infoSuffix);
        }
        if (infoTextSize != null) {
            float size = infoTextSize.floatValue();
            info.setTextSize(0, size);
        }
    }

    @Override
    public void onDialogCancelled() {
        if (listener != null) {
            listener.invoke(ConfirmAction.CANCEL);
        }
    }

    // Public

    public final CreditConfirmationSheet setListener(Function1<? super ConfirmAction, Unit> listener) {
        this.listener = listener;
        return this;
    }

    public final CreditConfirmationSheet setPriceText(String priceText) {
        this.priceText = priceText;
        return this;
    }

    public final CreditConfirmationSheet setInfoText(String infoText) {
        this.infoText = infoText;
        return this;
    }

    public final CreditConfirmationSheet setInfoSuffixText(String infoSuffixText) {
        this.infoSuffixText = infoSuffixText;
        return this;
    }

    public final CreditConfirmationSheet setInfoTextSize(Float infoTextSize) {
        this.infoTextSize = infoTextSize;
        return this;
    }

    // OnClick

    public final void onClickConfirm() {
        // The button is hidden and the progress bar shown before the listener runs, so the
        // listener sees the in-progress state; the sheet is dismissed afterwards whether or not a
        // listener exists.
        ViewExtensions.setVisible(confirmButton, false);
        ViewExtensions.setVisible(purchaseProgressBar, true);

        // The listener is optional; without one, a confirm tap only changes the views and calls
        // dismiss.
        if (listener != null) {
            listener.invoke(ConfirmAction.CONFIRM);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cache entries are dropped after the base class tears the view down, so no references to
        // the old views are kept.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache2;
        if (cache != null) {
            cache.clear();
        }
    }
}
