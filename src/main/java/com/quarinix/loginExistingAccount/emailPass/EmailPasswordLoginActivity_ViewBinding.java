/*
 * Wires EmailPasswordLoginActivity's layout to its handlers. A debounced click on the
 * forgot-password button calls onClickForgotPassword, and every text change in the email or
 * password field calls onCredentialTextChanged. Utils.findRequiredView fails with an error that
 * includes the given method description if an id is absent from the layout.
 */
package com.quarinix.loginExistingAccount.emailPass;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

public final class EmailPasswordLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
   /**
    * Both watchers are kept as fields so the same instances remain reachable for
    * removeTextChangedListener.
    */
   public TextWatcher emailWatcher;
   public TextWatcher passwordWatcher;

   public EmailPasswordLoginActivity_ViewBinding(final EmailPasswordLoginActivity target,
      View source) {
      super(target, source.getContext());
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one reset
      // dialog.
      Utils.findRequiredView(source, R.id.forgotPasswordButton, "method 'onClickForgotPassword'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClickForgotPassword();
         }
      });
      View emailView = Utils.findRequiredView(source, R.id.emailEt, "method 'onCredentialTextChanged'");
      this.emailWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged fires for every edit, including programmatic setText, and each one
            // hides the error line.
            target.onCredentialTextChanged();
         }
      };
      ((TextView) emailView).addTextChangedListener(this.emailWatcher);
      View passwordView = Utils.findRequiredView(source, R.id.passwordEt, "method 'onCredentialTextChanged'");
      this.passwordWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            target.onCredentialTextChanged();
         }
      };
      ((TextView) passwordView).addTextChangedListener(this.passwordWatcher);
   }
}
