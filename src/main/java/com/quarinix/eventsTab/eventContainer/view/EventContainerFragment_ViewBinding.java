/*
 * Connects the three header buttons of the event container layout to the fragment's click methods,
 * each through a debouncing listener. findRequiredView fails with the given description if a
 * button id is absent from the inflated layout, so every id used here must exist in that layout.
 */
package com.quarinix.eventsTab.eventContainer.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

public final class EventContainerFragment_ViewBinding extends BaseFragment_ViewBinding {

    public EventContainerFragment_ViewBinding(final EventContainerFragment target, View source) {
        // The base binding receives the target and the layout's context.
        super(target, source.getContext());
        Utils.findRequiredView(source, R.id.settingsBtn, "method 'onClickSettings'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSettings();
            }
        });
        Utils.findRequiredView(source, R.id.referBtn, "method 'onClickReferFriends'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickReferFriends();
            }
        });
        Utils.findRequiredView(source, R.id.calendarBtn, "method 'onClickCalendar'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCalendar();
            }
        });
    }
}
