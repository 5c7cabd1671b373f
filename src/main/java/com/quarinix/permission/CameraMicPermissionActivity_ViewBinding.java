/*
 * Connects the layout's permissionButton to CameraMicPermissionActivity.onClickAllowLocation
 * through a debouncing listener, so rapid repeat taps collapse into one call. Binding fails at
 * once if the layout has no view with that id, and unbind has nothing to release.
 */
package com.quarinix.permission;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CameraMicPermissionActivity_ViewBinding implements Unbinder {
    public CameraMicPermissionActivity_ViewBinding(final CameraMicPermissionActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.permissionButton, "method 'onClickAllowLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAllowLocation();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
