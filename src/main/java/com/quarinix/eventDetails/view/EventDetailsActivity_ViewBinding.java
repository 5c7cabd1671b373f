/*
 * Binds EventDetailsActivity. First the base binding receives the activity and the source's
 * context. Then each tappable view is wired through a debouncing click listener to an activity
 * handler. Last, colour, dimension and string resources are copied into activity fields. Every id
 * is looked up with findRequiredView, so a layout that lacks any of them fails at bind time rather
 * than on tap; the views themselves are not stored in fields.
 */
package com.quarinix.eventDetails.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

public final class EventDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {

    public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
        // The base binding is given the source's context, not the view itself.
        super(target, source.getContext());

        // Location text and location icon both call onClickLocation, so either one is a tap target
        // for the same action.
        Utils.findRequiredView(source, R.id.locationText, "method 'onClickLocation'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLocation();
            }
        });
        Utils.findRequiredView(source, R.id.locationIcon, "method 'onClickLocation'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLocation();
            }
        });
        Utils.findRequiredView(source, R.id.backButton, "method 'onClickBackButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBackButton();
            }
        });
        Utils.findRequiredView(source, R.id.buyButton, "method 'onClickBuy'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBuy();
            }
        });
        Utils.findRequiredView(source, R.id.shareButton, "method 'onClickShare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShare();
            }
        });
        Utils.findRequiredView(source, R.id.favButton, "method 'onClickFavorite'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFavorite();
            }
        });

        // Resources are resolved once, at bind time, from the layout's context; the fields keep
        // those values afterwards.
        Context context = source.getContext();
        Resources res = context.getResources();

        // ContextCompat.getColor resolves the colour through the context's theme where the
        // platform supports it.
        target.colorPurple = ContextCompat.getColor(context, R.color.electric_violet);
        // getDimensionPixelSize converts the dimension to whole pixels, ready to size profile
        // previews.
        target.profileImgSize = res.getDimensionPixelSize(R.dimen.profile_preview_size);
        // Texts for the expand and collapse toggle, stored in labelExpand and labelCollapse.
        target.labelExpand = res.getString(R.string.see_more);
        target.labelCollapse = res.getString(R.string.see_less);
    }
}
