/*
 * Loads the two status colors of a BaseFragment from resources into its colorError and
 * colorSecondary fields. The View constructor only borrows that view's context, and unbind has
 * nothing to release.
 */
package com.quarinix.fragment;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import androidx.core.content.ContextCompat;

public class BaseFragment_ViewBinding implements Unbinder {
    public BaseFragment_ViewBinding(BaseFragment baseFragment, Context context) {
        baseFragment.colorError = ContextCompat.getColor(context, R.color.redCoral);
        baseFragment.colorSecondary = ContextCompat.getColor(context, R.color.textSecondary);
    }
    
    @Deprecated
    public BaseFragment_ViewBinding(BaseFragment baseFragment, View view) {
        this(baseFragment, view.getContext());
    }
    
    public void unbind() {
    }
}
