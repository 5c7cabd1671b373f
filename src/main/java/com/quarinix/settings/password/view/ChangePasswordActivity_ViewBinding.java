/*
 * Connects the password screen's two fields to the activity. Each required EditText is looked up
 * in the root view and given a TextWatcher that calls emailTextChanged on every text change, so
 * the continue button's state is recomputed after each edit in either field. The watchers are kept
 * in fields, and the base binding receives the activity and its context.
 */
package com.quarinix.settings.password.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public final class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    public TextWatcher currentPasswordWatcher;
    public TextWatcher newPasswordWatcher;

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity activity, View view) {
        super(activity, view.getContext());
        // The description string names the bound method in the error that is raised when this id
        // is missing from the layout.
        View currentPasswordView = Utils.findRequiredView(view, R.id.currentPasswordEt, "method 'emailTextChanged'");
        this.currentPasswordWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires after the text has been replaced, so the check reads the new
                // contents; the before and after callbacks do nothing.
                activity.emailTextChanged(s);
            }
        };
        ((TextView) currentPasswordView).addTextChangedListener(this.currentPasswordWatcher);

        View newPasswordView = Utils.findRequiredView(view, R.id.newPasswordEt, "method 'emailTextChanged'");
        this.newPasswordWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activity.emailTextChanged(s);
            }
        };
        ((TextView) newPasswordView).addTextChangedListener(this.newPasswordWatcher);
    }
}
