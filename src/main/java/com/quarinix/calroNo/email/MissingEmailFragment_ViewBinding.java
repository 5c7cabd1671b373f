/*
 * Hooks the email field to the fragment. ButterKnife.bind finds emailEt in the inflated layout and
 * fails with the given description if it is missing. It attaches a TextWatcher whose onTextChanged
 * passes each new text to emailTextChanged.
 */
package com.quarinix.calroNo.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public final class MissingEmailFragment_ViewBinding extends BaseFragment_ViewBinding {
    public TextWatcher emailWatcher;

    public MissingEmailFragment_ViewBinding(final MissingEmailFragment fragment, View target) {
        super(fragment, target.getContext());
        View emailViewinjectedEmailsourceemail_ET = Utils.findRequiredView(target, R.id.emailEt, "method 'emailTextChanged'");
        // Only onTextChanged acts and the before/after callbacks are empty, so the fragment sees
        // the whole current text after every edit, including deletions down to empty.
        emailWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                fragment.emailTextChanged(charSequence);
            }
        };
        ((TextView) emailViewinjectedEmailsourceemail_ET).addTextChangedListener(emailWatcher);
    }

}
