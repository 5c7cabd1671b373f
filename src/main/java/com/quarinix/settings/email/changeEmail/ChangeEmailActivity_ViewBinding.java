/*
 * Binds the new-email field of ChangeEmailActivity so each text change is passed to
 * emailTextChanged, which keeps the continue button state in step with the field.
 */
package com.quarinix.settings.email.changeEmail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public final class ChangeEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
   /**
    * Kept as a field so the same watcher instance stays reachable after it is added to the field.
    */
   public TextWatcher emailWatcher;

   public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity activity, View view) {
      super(activity, view.getContext());
      // Fails if the layout lacks newEmailEt; the description names the bound method for that
      // error message.
      View emailView = Utils.findRequiredView(view, R.id.newEmailEt, "method 'emailTextChanged'");
      this.emailWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Receives the whole current text, not just the changed part, so the button state
            // always follows the field's full contents.
            activity.emailTextChanged(text);
         }
      };
      ((TextView)emailView).addTextChangedListener(this.emailWatcher);
   }
}
