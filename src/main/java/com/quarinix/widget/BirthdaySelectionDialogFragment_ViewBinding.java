/*
 * Fills the fragment's datePicker and header fields from the view and sends actionButton taps to
 * onClickActionButton through a debouncing listener. Until this constructor runs, the fragment's
 * uninitialized-property checks throw whenever those fields are read. unbind does nothing, so the
 * fields and the listener keep referring to the bound views.
 */
package com.quarinix.widget;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class BirthdaySelectionDialogFragment_ViewBinding
  implements Unbinder
{
  public BirthdaySelectionDialogFragment_ViewBinding(BirthdaySelectionDialogFragment paramBirthdaySelectionDialogFragment, View paramView)
  {
    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // description is used in that message.
    paramBirthdaySelectionDialogFragment.datePicker = Utils.findRequiredViewAsType(paramView, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    paramBirthdaySelectionDialogFragment.header = Utils.findRequiredViewAsType(paramView, R.id.header, "field 'header'", TextView.class);
    Utils.findRequiredView(paramView, R.id.actionButton, "method 'onClickActionButton'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramBirthdaySelectionDialogFragment.onClickActionButton();
      }
    });
  }
  
  public void unbind() {}
}
