package com.quarinix.widget;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import n.i.f.a;

import p.b.b_2;
import p.b.d;

/**
 * Wires the inner button's click to the widget's own listener and reads its secondary text color.
 */
public final class ButtonWithProgress_ViewBinding
  implements Unbinder
{
  public ButtonWithProgress_ViewBinding(ButtonWithProgress paramButtonWithProgress, View paramView)
  {
    d.a(paramView, R.id.button, "method 'onClickButton'").setOnClickListener(new b_2()
    {
      @Override
      public void a(View paramAnonymousView)
      {
        paramButtonWithProgress.onClickButton();
      }
    });
    // Resolved once, from the view's context at bind time. Later theme changes are not picked up.
    paramButtonWithProgress.colorSecondary = a.a(paramView.getContext(), R.color.textSecondary);
  }
  
  public void unbind() {}
}
