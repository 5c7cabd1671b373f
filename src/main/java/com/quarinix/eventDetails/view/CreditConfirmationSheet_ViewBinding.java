/*
 * Butterknife binder for CreditConfirmationSheet: it looks up each required view in the inflated
 * source by id, stores it in the sheet's public fields and routes confirm taps to onClickConfirm.
 * It must run before onDialogReady or onClickConfirm use those fields, because they are null until
 * then.
 */
package com.quarinix.eventDetails.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;

public final class CreditConfirmationSheet_ViewBinding implements Unbinder {
    public CreditConfirmationSheet_ViewBinding(final CreditConfirmationSheet target, View source) {
        target.priceLabel = Utils.findRequiredViewAsType(source, R.id.priceLabel, "field 'priceLabel'", TextView.class);
        // The confirm view is looked up once as a plain View, so the same reference can be cast
        // for the field and can also receive the click listener; the description string names both
        // uses in the error if the id is missing.
        View confirmView = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'onClickConfirm'");
        target.confirmButton = Utils.castView(confirmView, R.id.confirmButton, "field 'confirmButton'", TextView.class);
        // Butterknife's debouncing listener ignores repeat clicks that come in quick succession,
        // so a fast double tap reaches onClickConfirm once.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickConfirm();
            }
        });
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.infoSuffix = Utils.findRequiredViewAsType(source, R.id.infoSuffix, "field 'infoSuffix'", TextView.class);
        target.purchaseProgressBar = Utils.findRequiredViewAsType(source, R.id.purchaseProgressBar, "field 'purchaseProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
