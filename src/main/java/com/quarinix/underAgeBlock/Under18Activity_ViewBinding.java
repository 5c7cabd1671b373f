/*
 * Wires the under-age screen's terms button to onClickTos through a debouncing listener, which
 * drops rapid repeat clicks; unbind does nothing, so the listener stays attached.
 */
package com.quarinix.underAgeBlock;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class Under18Activity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public Under18Activity_ViewBinding(final Under18Activity under18Activity, View view) {
        Utils.findRequiredView(view, R.id.tosButton, "method 'onClickTos'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                under18Activity.onClickTos();
            }
        });
    }
}
