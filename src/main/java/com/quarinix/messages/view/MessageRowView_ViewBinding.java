/*
 * Connects a MessageRowView to its layout: taps on the other person's profile image go to
 * onClickViewProfile and taps on the GIF view go to onClickGifView, both through debouncing
 * listeners. It then loads the image size and bubble radius from resources.
 */
package com.quarinix.messages.view;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MessageRowView_ViewBinding implements Unbinder {
    public MessageRowView_ViewBinding(final MessageRowView target, View view) {
        // Both required lookups throw if the layout is missing the view; the string names the
        // bound method in the error.
        Utils.findRequiredView(view, R.id.otherPersonProfileImg, "method 'onClickViewProfile'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickViewProfile();
            }
        });
        Utils.findRequiredView(view, R.id.gifView, "method 'onClickGifView'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickGifView();
            }
        });
        Resources resources = view.getContext().getResources();
        target.profileImgSize = resources.getDimensionPixelSize(R.dimen.message_img_size);
        // getDimension keeps the fractional pixel value for the float radius, while the image size
        // above is rounded to whole pixels for the resize.
        target.maxChatRadius = resources.getDimension(R.dimen.max_chat_radius);
    }

    @Override
    public void unbind() {
    }
}
