/*
 * Runs a bottom sheet where the user picks a date on a DatePicker, and reports it as a Position of
 * month, day and year. Callers configure it fluently with setDate or setSelection and
 * setSelectionListener before showing it. onDialogReady copies the selection into the picker and
 * shows the header when headerText is set. The action button reports the picked date and dismisses
 * the sheet, while cancelling reports null. datePicker and header are filled by the ButterKnife
 * binding, so reading them before binding throws.
 */
package com.quarinix.widget;

import android.widget.DatePicker;
import android.widget.TextView;

import app.dialog.Position;

import app.extensions.ViewExtensions;

import java.util.HashMap;

import org.joda.time.DateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BirthdaySelectionDialogFragment
  extends BaseBottomSheetFragment
{
  public DatePicker datePicker;
  public TextView header;
  public String headerText;
  public Function1<? super Position, Unit> selectionListener;
  public HashMap _$_findViewCache;
  /**
   * The initial selection reaches the picker only if its month, day and year all pass the positive
   * checks in onDialogReady.
   */
  public Position selection = new Position(0, 0, 0, 7);
  
  public BirthdaySelectionDialogFragment() {}
  
  @Override
  public void clearViewCache()
  {
    HashMap localHashMap = _$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public int getLayoutResId()
  {
    return com.quarinix.R.layout.sheet_birthday_selector;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    clearViewCache();
  }
  
  /**
   * DatePicker months are 0-based, so 1 is added. Picking March gives getMonth() = 2, which is
   * reported as month 3. The sheet is dismissed even when no listener is set.
   */
  public final void onClickActionButton()
  {
    Function1<? super Position, Unit> localListener = selectionListener;
    if (localListener != null)
    {
      DatePicker localDatePicker = datePicker;
      if (localDatePicker == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("datePicker");
        throw null;
      }
      int month = localDatePicker.getMonth() + 1;
      localDatePicker = datePicker;
      if (localDatePicker == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("datePicker");
        throw null;
      }
      int dayOfMonth = localDatePicker.getDayOfMonth();
      localDatePicker = datePicker;
      if (localDatePicker == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("datePicker");
        throw null;
      }
      int year = localDatePicker.getYear();
      localListener.invoke(new Position(month, dayOfMonth, year));
    }
    dismiss();
  }
  
  @Override
  public void onDialogCancelled()
  {
    // Passing null tells the listener the sheet was cancelled, as opposed to a date being picked.
    Function1<? super Position, Unit> localListener = selectionListener;
    if (localListener != null) {
      localListener.invoke(null);
    }
  }
  
  @Override
  public void onDialogReady()
  {
    Position localSelection = selection;
    int month = localSelection.first;
    // Month, day and year must all be positive, and any zero leaves the picker on its own default
    // date. Subtracting 1 restores the 0-based month: Position(3, 14, 1990) becomes
    // updateDate(1990, 2, 14).
    if (month >= 1)
    {
      int day = localSelection.second;
      if (day > 0)
      {
        int year = localSelection.third;
        if (year > 0)
        {
          DatePicker localDatePicker = datePicker;
          if (localDatePicker == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            throw null;
          }
          localDatePicker.updateDate(year, month - 1, day);
        }
      }
    }
    // Unless headerText is set, the header keeps its layout state. When it is set, the text is
    // applied and show makes the view visible.
    String localHeaderText = headerText;
    if (localHeaderText != null)
    {
      TextView localTextView = header;
      if (localTextView == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("header");
        throw null;
      }
      localTextView.setText(localHeaderText);
      localTextView = header;
      if (localTextView == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("header");
        throw null;
      }
      ViewExtensions.show(localTextView);
    }
  }
  
  public final BirthdaySelectionDialogFragment setDate(DateTime paramDateTime)
  {
    if (paramDateTime != null) {
      // Joda-Time months run from 1 to 12, as in Position, so no shift is needed here, unlike at
      // the DatePicker.
      return setSelection(new Position(paramDateTime.getMonthOfYear(), paramDateTime.getDayOfMonth(), paramDateTime.getYear()));
    }
    Intrinsics.checkNotNullParameter(paramDateTime, "date");
    throw null;
  }
  
  public final BirthdaySelectionDialogFragment setSelection(Position paramPosition)
  {
    if (paramPosition != null)
    {
      selection = paramPosition;
      return this;
    }
    Intrinsics.checkNotNullParameter(paramPosition, "selection");
    throw null;
  }
  
  public final BirthdaySelectionDialogFragment setSelectionListener(Function1<? super Position, Unit> paramListener)
  {
    if (paramListener != null)
    {
      selectionListener = paramListener;
      return this;
    }
    Intrinsics.checkNotNullParameter(paramListener, "listener");
    throw null;
  }
}
