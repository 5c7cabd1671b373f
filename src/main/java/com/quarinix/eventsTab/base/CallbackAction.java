/*
 * Zero-argument callback handed to the events fragment's error and empty views, running one of two
 * actions chosen by kind.
 */
package com.quarinix.eventsTab.base;

import app.counter.viewmodel.CounterViewModel;
import app.push.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.extensions.ViewExtensions;

public final class CallbackAction extends Lambda implements Function0 {
    public final int kind;
    /**
     * Must be a BaseEventsFragment; it is cast on every call.
     */
    public final Object fragment;

    public CallbackAction(int kind, Object fragment) {
        // The 0 sets the lambda's arity to match Function0.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    // 0: try again on the error view, 1: click on the empty view
    @Override
    public final Object invoke() {
        switch(this.kind) {
            // signOut runs first; the shimmer is then restarted and shown again as the loading
            // placeholder.
            case 0:
                ((BaseEventsFragment)this.fragment).signOut();
                ((ShimmerFrameLayout)((BaseEventsFragment)this.fragment).getCachedView(ResourceIds.shimmerCards)).startShimmer();
                ShimmerFrameLayout shimmerCards = (ShimmerFrameLayout)((BaseEventsFragment)this.fragment).getCachedView(ResourceIds.shimmerCards);
                ViewExtensions.show(shimmerCards);
                return Unit.INSTANCE;
            case 1:
                // Null until setupViews has run on a fragment with a parent.
                CounterViewModel counterViewModel = ((BaseEventsFragment)this.fragment).fragmentViewModel;
                if (counterViewModel != null) {
                    counterViewModel.postCount(0);
                }

                return Unit.INSTANCE;
            // Any kind other than 0 or 1 ends in a NullPointerException.
            default:
                throw null;
        }
    }

}
