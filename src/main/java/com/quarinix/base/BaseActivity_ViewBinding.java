/*
 * Fills BaseActivity's two color fields from resources: the error color and the secondary text
 * color that getColorForType returns. The View constructor only forwards the view's context, and
 * unbind has nothing to release.
 */
package com.quarinix.base;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import androidx.core.content.ContextCompat;

public class BaseActivity_ViewBinding implements Unbinder {
    @Deprecated
    public BaseActivity_ViewBinding(BaseActivity baseActivity, View view) {
        this(baseActivity, view.getContext());
    }

    public BaseActivity_ViewBinding(BaseActivity baseActivity, Context context) {
        baseActivity.colorError = ContextCompat.getColor(context, R.color.redCoral);
        baseActivity.colorSecondary = ContextCompat.getColor(context, R.color.textSecondary);
    }

    public void unbind() {
    }
}
