package com.quarinix.video.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewModel;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * "Dates Complete" Activity - show all your dates have been 'completed.'
 * No real function here, except for navigating off.
 */
public final class DatesCompletedActivity extends BaseActivity<BaseViewModel> {

    /**
     * setup/init for the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dates_completed);
        // Binding must follow setContentView, because ButterKnife looks its views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);

        // setup click listener for continueButton to finish activity
        ((ButtonWithProgress) findCachedView(R.id.continueButton)).setClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The only way off this screen: the button closes it. Function0<Unit> needs a
                // return value, so Unit.INSTANCE is returned.
                finish();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(BaseViewModel.class);

        // Throws if the provider gave null; the message is the source expression that produced it.
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this).\u2026aseViewModel::class.java)");
        return (BaseViewModel) viewModel;
    }

    /** cache for findCachedView */
    public HashMap viewCache;

    /** check cache for view, fall back on findViewById */
    public View findCachedView(int resId)
    {
        // Created on first lookup. Entries are never removed, and a null from findViewById is
        // stored but reads back as a miss, so that lookup runs again next time.
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(resId);
        if (view == null)
        {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

}
