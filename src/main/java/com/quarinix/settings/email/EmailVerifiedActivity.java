/*
 * Shows a confirmation screen and closes it when its continue button is tapped. onCreate inflates
 * the layout, binds views and turns off the base class's permission check. It then attaches a
 * finish action to the button. Views are found through a per-activity cache that is created on
 * first use, and the view model is a LocationViewModel scoped to this activity.
 */
package com.quarinix.settings.email;

import android.os.Bundle;
import android.view.View;

import app.push.ResourceIds;
import app.location2.LocationViewModel;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailVerifiedActivity extends BaseActivity<LocationViewModel> {

	/**
	 * Maps view ids to views; it stays null until the first findCachedView call creates it.
	 */
	public HashMap viewCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_verified);
		ButterKnife.bind(this);
		setCheckPermissions(false);
		// Local no-argument function object, because the button's click listener takes a
		// Function0; invoke closes the activity and returns Unit.
		class FinishAction extends Lambda implements Function0 {
			@Override
			public Object invoke() {
				finish();
				return Unit.INSTANCE;
			}

			FinishAction() {
				super(0);
			}
		}

		((ButtonWithProgress)findCachedView(ResourceIds.continueButton)).setClickListener(new FinishAction());
	}

	@Override
	public LocationViewModel createViewModel() {
		// ViewModelProvider(this) ties the model to this activity, so a recreated activity gets
		// the same instance back.
		ViewModel viewModel = (new ViewModelProvider(this)).get(LocationViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026aseViewModel::class.java)");
		return (LocationViewModel)viewModel;
	}

	// Looks a view up by id once and keeps it for later calls.
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		// A lookup that misses stores whatever findViewById returned, so an id absent from the
		// layout is looked up again on every call.
		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}
}
