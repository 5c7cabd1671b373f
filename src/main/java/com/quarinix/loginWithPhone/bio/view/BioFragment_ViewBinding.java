/*
 * Binds BioFragment's views by id: clicks on the birthday field reach onClickBirthday through a
 * debouncing listener, and every text change in the first-name field passes the current text to
 * nameTextChanged.
 */
package com.quarinix.loginWithPhone.bio.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

public final class BioFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept in a field so the watcher attached in the constructor stays reachable afterwards.
   */
  public TextWatcher nameTextWatcher;

  public BioFragment_ViewBinding(final BioFragment target, View source) {
    super(target, source.getContext());

    View view;
    // findRequiredView throws if the id is absent from source; the string names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.birthdayEt, "method 'onClickBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBirthday();
      }
    });

    view = Utils.findRequiredView(source, R.id.firstNameEt, "method 'nameTextChanged'");
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.nameTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
  }
}
