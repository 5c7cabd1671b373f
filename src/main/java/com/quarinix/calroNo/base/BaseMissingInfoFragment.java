/*
 * Base for form fragments that share state. On creation it fetches a MissingInfoViewModel scoped
 * to the hosting activity. Every subclass fragment therefore writes into one shared instance. Once
 * the view exists, it calls setUpViews, a no-op hook that subclasses override to wire their
 * widgets.
 */
package com.quarinix.calroNo.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.location2.LocationViewModel;
import app.calrono.viewmodel.MissingInfoViewModel;

import com.quarinix.fragment.BaseFormFragment;

import java.util.HashMap;

public abstract class BaseMissingInfoFragment<VM extends LocationViewModel> extends BaseFormFragment<VM> {
    public HashMap viewCache;
    public MissingInfoViewModel sharedViewModel;

    public final MissingInfoViewModel getSharedViewModel() {
        return this.sharedViewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.setUpViews();
    }

    public void setUpViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Scoping the provider to the activity rather than the fragment returns the same
            // instance to each fragment that activity hosts; with no activity, sharedViewModel
            // stays null, which is why callers check it.
            ViewModelProvider provider = new ViewModelProvider(activity);
            this.sharedViewModel = (MissingInfoViewModel) provider.get(MissingInfoViewModel.class);
        }

        // The shared model is assigned before super.onCreate runs, so it is already available to
        // anything that call triggers.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
