/*
 * Connects the e-mail field in the fragment's layout to EmailFragment.emailTextChanged through a
 * TextWatcher that forwards each onTextChanged and ignores the before and after callbacks.
 */
package com.quarinix.loginWithPhone.email.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

public final class EmailFragment_ViewBinding extends BaseFragment_ViewBinding {

  public TextWatcher emailTextWatcher;

  public EmailFragment_ViewBinding(final EmailFragment target, View source) {
    super(target, source.getContext());
    View view;
    // findRequiredView throws if the layout has no emailEt view, so a renamed id fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.emailEt, "method 'emailTextChanged'");
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.emailTextChanged(charSequence);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
  }
}
