/*
 * Connects the date field to the fragment. ButterKnife.bind finds birthdayEt in the inflated
 * layout, failing if it is absent. It routes the field's clicks to onClickBirthday through a
 * debouncing listener that drops rapid repeat clicks.
 */
package com.quarinix.calroNo.birthday;

import android.view.View;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MissingBirthdayFragment_ViewBinding extends BaseFragment_ViewBinding {
    public MissingBirthdayFragment_ViewBinding(final MissingBirthdayFragment fragment, View source) {
        super(fragment, source.getContext());
        Utils.findRequiredView(source, R.id.birthdayEt, "method 'onClickBirthday'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickBirthday();
            }
        });
    }
}
