/*
 * Connects PhoneNumberFragment to its inflated views. A debounced tap on the sign-in button calls
 * onClickSignIn, and every edit of the phone number field passes the field's current text to
 * phoneNumberTextChanged. The constructor also sets the fragment's colorTheme from a color
 * resource. The text watcher is kept in a public field, so the same listener instance stays
 * reachable after construction.
 */
package com.quarinix.loginWithPhone.phoneNumber.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PhoneNumberFragment_ViewBinding extends BaseFragment_ViewBinding {
  public TextWatcher phoneNumberWatcher;

  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    super(target, source.getContext());

    View view;
    // findRequiredView throws if the source hierarchy has no view with this id; the quoted text
    // only names the binding in that error.
    view = Utils.findRequiredView(source, R.id.signInButton, "method 'onClickSignIn'");
    // The debouncing listener ignores rapid repeat taps, so one burst of taps gives a single
    // onClickSignIn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumberField, "method 'phoneNumberTextChanged'");
    // Only onTextChanged forwards anything; the other two callbacks are empty.
    phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole current text of the field, not only the changed span.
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
    // ContextCompat.getColor turns the resource id into a packed ARGB int.
    target.colorTheme = ContextCompat.getColor(context, R.color.electric_violet);
  }
}
