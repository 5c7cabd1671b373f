package com.quarinix.underAgeBlock;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

/**
 * Sends clicks on the terms button to onClickTos. a has an empty body.
 */
public final class Under18Activity_ViewBinding implements Unbinder {
    @Override
    public void a() {
    }

    public Under18Activity_ViewBinding(final Under18Activity under18Activity, View view) {
        d.a(view, R.id.tosButton, "method 'onClickTos'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                under18Activity.onClickTos();
            }
        });
    }
}
