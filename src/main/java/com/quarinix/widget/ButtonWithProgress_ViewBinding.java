/*
 * Sends taps on the inner button to onClickButton through a debouncing listener and resolves the
 * textSecondary colour into colorSecondary using the view's context. The ButterKnife.bind(this,
 * this) call in the ButtonWithProgress constructor creates it, so the inner layout must already be
 * inflated. unbind does nothing.
 */
package com.quarinix.widget;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ButtonWithProgress_ViewBinding
  implements Unbinder
{
  public ButtonWithProgress_ViewBinding(ButtonWithProgress paramButtonWithProgress, View paramView)
  {
    Utils.findRequiredView(paramView, R.id.button, "method 'onClickButton'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramButtonWithProgress.onClickButton();
      }
    });
    paramButtonWithProgress.colorSecondary = ContextCompat.getColor(paramView.getContext(), R.color.textSecondary);
  }
  
  public void unbind() {}
}
