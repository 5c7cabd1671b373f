package com.quarinix.messages.view;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import binder.internal.BindingClickListener;
import binder.internal.BindingUtils;

public final class MatchPreviewRowView_ViewBinding implements Unbinder {
    /**
     * Runs inside ButterKnife.bind in the view's constructor, so the click handler and
     * profileImgSize are set before any setData call.
     */
    public MatchPreviewRowView_ViewBinding(final MatchPreviewRowView target, View view) {
        BindingUtils.findRequiredView(view, R.id.profileImgPreview, "method 'onClickViewProfile'").setOnClickListener(new BindingClickListener() {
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
