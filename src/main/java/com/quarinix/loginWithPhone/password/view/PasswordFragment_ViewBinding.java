/*
 * Connects the password field's text changes to PasswordFragment.passwordTextChanged, so the Done
 * button's enabled state follows the text length as it is typed. The field is looked up with
 * ButterKnife's findRequiredView, which throws when R.id.passwordEt is absent from the inflated
 * layout. The description string passed with it names the bound method for that failure message.
 */
package com.quarinix.loginWithPhone.password.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public final class PasswordFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Kept in a field so that the same watcher instance is the one added to the field.
     */
    public TextWatcher passwordTextWatcher;

    public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
        super(target, source.getContext());

        View view;
        view = Utils.findRequiredView(source, R.id.passwordEt, "method 'passwordTextChanged'");
        passwordTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Only onTextChanged forwards, passing the field's full current text after each edit.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.passwordTextChanged(charSequence);
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
    }
}
