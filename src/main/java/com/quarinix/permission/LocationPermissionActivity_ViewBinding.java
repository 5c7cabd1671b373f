/*
 * Connects the layout's permissionButton to LocationPermissionActivity.onClickAllowLocation
 * through a debouncing listener, so a burst of taps triggers one call. A missing view id makes the
 * binding fail immediately, and unbind has no state to clear.
 */
package com.quarinix.permission;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LocationPermissionActivity_ViewBinding implements Unbinder {
    public LocationPermissionActivity_ViewBinding(final LocationPermissionActivity target, View source) {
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
