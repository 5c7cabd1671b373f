/*
 * Wires DateRatingActivity's pass, like, block and profile-image views to its click handlers, then
 * reads the profile image size from resources. The constructor looks up each view by id under the
 * given root view and attaches a listener that calls the matching method on the target. Two
 * different ids, reportImg and reportButton, both lead to onClickBlock. profileImgSize is set
 * last; bindProfile reads it as both width and height when resizing the image, and until this
 * constructor runs the field holds its default 0.
 */
package com.quarinix.videoDateRating.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

/**
 * viewBinds for DateRatingActivity;
 * Java equivalent to generated
 */
    public final class DateRatingActivity_ViewBinding extends BaseActivity_ViewBinding
    {

        public DateRatingActivity_ViewBinding(final DateRatingActivity target, View view)
        {
            // The base binding is given the root view's context.
            super(target, view.getContext());
            // findRequiredView fails if the id is not in the inflated layout, and the string names
            // the method in that failure.
            View view2 = Utils.findRequiredView(view, R.id.passButton, "method 'onClickPass'");
            // The debouncing listener ignores a click that follows another too closely, so a
            // double tap does not rate the profile twice.
            view2.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View cView)
                {
                    target.onClickPass();
                }
            });

            view2 = Utils.findRequiredView(view, R.id.likeButton, "method 'onClickLike'");
            view2.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View cView)
                {
                    target.onClickLike();
                }
            });

            // The report icon and the report button run the same block action.
            view2 = Utils.findRequiredView(view, R.id.reportImg, "method 'onClickBlock'");
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View cView)
                {
                    target.onClickBlock();
                }
            });

            view2 = Utils.findRequiredView(view, R.id.reportButton, "method 'onClickBlock'");
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick( View cView)
                {
                    target.onClickBlock();
                }
            });

            view2 = Utils.findRequiredView(view, R.id.userImg, "method 'onClickProfileImage'");
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View cView)
                {
                    target.onClickProfileImage();
                }
            });

            Context context = view.getContext();
            Resources resources = context.getResources();

            // This is a size in whole pixels, taken from the dimension resource for the current
            // screen density.
            target.profileImgSize = resources.getDimensionPixelSize(R.dimen.profile_img_size);
        }
    }
