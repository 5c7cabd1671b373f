/*
 * ButterKnife binding for PinNumberView: it collects six digit TextViews and six underline views
 * into ordered lists on the target and resolves the default and highlight colours. Everything is
 * assigned in the constructor, so the view's fields are ready once ButterKnife.bind returns.
 */
package com.quarinix.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinix.R;

public final class PinNumberView_ViewBinding implements Unbinder {
  public PinNumberView_ViewBinding(PinNumberView target, View source) {
    Context context;
    // Array order fixes list positions: number1 becomes index 0 and number6 becomes index 5. Each
    // lookup throws if the id is missing or is not a TextView, so null filtering does not drop
    // anything here.
    target.numbers = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.number1, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.number2, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.number3, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.number4, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.number5, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.number6, "field 'numbers'", TextView.class)
    });
    // Same ordering for the underline views, so borders index i matches numbers index i.
    target.borders = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.bottom_border1, "field 'borders'"),
        Utils.findRequiredView(source, R.id.bottom_border2, "field 'borders'"),
        Utils.findRequiredView(source, R.id.bottom_border3, "field 'borders'"),
        Utils.findRequiredView(source, R.id.bottom_border4, "field 'borders'"),
        Utils.findRequiredView(source, R.id.bottom_border5, "field 'borders'"),
        Utils.findRequiredView(source, R.id.bottom_border6, "field 'borders'")
    });
    // Colours are resolved through the source view's context, so they follow that context's theme
    // and configuration.
    context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.black15);
    target.colorHighlighted = ContextCompat.getColor(context, R.color.electric_violet);
  }

  @Override
  public void unbind() {
    // Nothing is released; the bound fields stay on the view.
  }
}
