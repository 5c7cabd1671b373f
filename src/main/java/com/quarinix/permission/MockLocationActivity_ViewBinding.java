package com.quarinix.permission;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

/**
 * Routes clicks on permissionButton to target.onClickContinue, which finishes the activity.
 */
public final class MockLocationActivity_ViewBinding implements Unbinder {
    public MockLocationActivity_ViewBinding(final MockLocationActivity target, View source) {
        View view = d.a(source, R.id.permissionButton, "method 'onClickContinue'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onClickContinue();
            }
        });
    }
}
