/*
 * Connects the layout's permissionButton to MockLocationActivity.onClickContinue through a
 * debouncing listener, so repeated quick taps cause one finish. The binding fails at once if the
 * view is absent, and unbind is empty.
 */
package com.quarinix.permission;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MockLocationActivity_ViewBinding implements Unbinder {
    public MockLocationActivity_ViewBinding(final MockLocationActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.permissionButton, "method 'onClickContinue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickContinue();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
