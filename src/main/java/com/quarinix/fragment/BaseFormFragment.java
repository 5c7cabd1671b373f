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
    
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache9;
        if (cache != null)
        {
            cache.clear();
        }
    }
    
    @Override
    public void f0() {
        super.f0();
        this.clearViewCache();
    }
}
