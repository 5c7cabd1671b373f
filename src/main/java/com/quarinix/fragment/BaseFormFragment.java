package com.quarinix.fragment;

import app.location2.LocationViewModel;

import java.util.HashMap;

public abstract class BaseFormFragment<VM extends LocationViewModel> extends BaseFragment<VM> {
    public HashMap viewCache9;
    
    /**
     * Does nothing.
     */
    public void findById(int n) {
    }

    /**
     * Called by the pager's host when this page is shown; passes the page index on to
     * onStateChanged.
     */
    public void onPageSelected(int position) {
        this.onStateChanged(position);
    }

    /**
     * Page-shown hook for subclasses. Does nothing here.
     */
    public void onStateChanged(int state) {
    }
    
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache9;
        if (cache != null)
        {
            cache.clear();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
