/*
 * Wires LoginActivity's layout to its handlers. A debounced click on the forgot-password button
 * opens the reset dialog, and each text change in the password field is forwarded to
 * phoneNumberTextChanged. Utils.findRequiredView fails with an error that includes the given
 * method description if an id is missing.
 */
package com.quarinix.loginExistingAccount.preauthed.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

public final class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
   /**
    * Kept as a field so this watcher instance remains reachable for removeTextChangedListener.
    */
   public TextWatcher passwordWatcher;

   public LoginActivity_ViewBinding(final LoginActivity target,
      View source) {
      super(target, source.getContext());
      Utils.findRequiredView(source, R.id.forgotPasswordButton, "method 'onClickForgotPassword'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClickForgotPassword();
         }
      });
      View passwordView = Utils.findRequiredView(source, R.id.passwordEt, "method 'phoneNumberTextChanged'");
      this.passwordWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Fires on every edit, including programmatic ones, and passes the new text through.
            target.phoneNumberTextChanged(text);
         }
      };
      ((TextView) passwordView).addTextChangedListener(this.passwordWatcher);
   }
}
