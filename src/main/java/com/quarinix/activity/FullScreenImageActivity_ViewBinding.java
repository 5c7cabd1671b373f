/*
 * Wires clicks for FullScreenImageActivity so that tapping either the image or its container calls
 * onClickDismiss, through debounced listeners that let rapid repeated taps trigger a single
 * dismiss.
 */
package com.quarinix.activity;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FullScreenImageActivity_ViewBinding implements Unbinder {

    public void unbind() {
    }

    public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
        // findRequiredView throws if the id is absent from the layout, naming the bound method in
        // its message.
        Utils.findRequiredView(source, R.id.fullScreenImage, "method 'onClickDismiss'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDismiss();
            }
        });
        Utils.findRequiredView(source, R.id.imageContainer, "method 'onClickDismiss'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDismiss();
            }
        });
    }
}
