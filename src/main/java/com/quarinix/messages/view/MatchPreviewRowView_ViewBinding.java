/*
 * Wires the profile image in MatchPreviewRowView to onClickViewProfile with a debouncing listener
 * and loads the message_img_size dimension into profileImgSize.
 */
package com.quarinix.messages.view;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MatchPreviewRowView_ViewBinding implements Unbinder {
    public MatchPreviewRowView_ViewBinding(final MatchPreviewRowView target, View view) {
        // findRequiredView throws if the layout has no profileImgPreview; the string names the
        // bound method in that error.
        Utils.findRequiredView(view, R.id.profileImgPreview, "method 'onClickViewProfile'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickViewProfile();
            }
        });
        target.profileImgSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.message_img_size);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
