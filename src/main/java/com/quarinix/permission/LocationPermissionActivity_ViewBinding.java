package com.quarinix.permission;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

/**
 * Routes clicks on permissionButton to target.onClickAllowLocation, which checks GPS and requests
 * permission.
 */
public final class LocationPermissionActivity_ViewBinding implements Unbinder {
    public LocationPermissionActivity_ViewBinding(final LocationPermissionActivity target, View source) {
        View view;
        view = d.a(source, R.id.permissionButton, "method 'onClickAllowLocation'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onClickAllowLocation();
            }
        });
    }
}
