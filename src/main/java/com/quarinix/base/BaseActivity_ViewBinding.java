package com.quarinix.base;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import n.i.f.a;

public class BaseActivity_ViewBinding implements Unbinder {
    @Deprecated
    public BaseActivity_ViewBinding(BaseActivity baseActivity, View view) {
        this(baseActivity, view.getContext());
    }

    /**
     * Fills the colors read by getColorForType. Until this runs, both fields hold 0.
     */
    public BaseActivity_ViewBinding(BaseActivity baseActivity, Context context) {
        baseActivity.colorError = a.a(context, R.color.redCoral);
        baseActivity.colorSecondary = a.a(context, R.color.textSecondary);
    }
}
