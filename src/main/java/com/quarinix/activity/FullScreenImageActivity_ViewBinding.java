package com.quarinix.activity;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

public final class FullScreenImageActivity_ViewBinding implements Unbinder {

    /**
     * Nothing is released here. The listeners live as long as the views do.
     */
    public void unbind() {
    }

    public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
        // Both the image and its container dismiss the screen when tapped.
        d.a(source, R.id.fullScreenImage, "method 'onClickDismiss'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onClickDismiss();
            }
        });
        d.a(source, R.id.imageContainer, "method 'onClickDismiss'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onClickDismiss();
            }
        });
    }
}
