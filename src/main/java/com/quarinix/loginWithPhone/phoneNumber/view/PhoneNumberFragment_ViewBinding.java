package com.quarinix.loginWithPhone.phoneNumber.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import n.i.f.a;

import p.b.b_2;
import p.b.d;

/**
 * Connects the phone-number screen to its fragment: sign-in taps, phone-number text changes, and
 * the fragment's theme color.
 */
public final class PhoneNumberFragment_ViewBinding extends BaseFragment_ViewBinding {
  public TextWatcher phoneNumberWatcher;

  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    super(target, source.getContext());

    View view;
    view = d.a(source, R.id.signInButton, "method 'onClickSignIn'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onClickSignIn();
      }
    });
    view = d.a(source, R.id.phoneNumberField, "method 'phoneNumberTextChanged'");
    // Only onTextChanged passes input on to the fragment, once per edit; the before and after
    // callbacks stay empty. The watcher is kept in a field so the same instance stays reachable.
    phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.phoneNumberTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    Context context = source.getContext();
    target.colorTheme = a.a(context, R.color.electric_violet);
  }
}
