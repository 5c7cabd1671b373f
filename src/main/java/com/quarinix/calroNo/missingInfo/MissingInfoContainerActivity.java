/*
 * Walks the user through one page per missing sign-up item and hands the collected values back to
 * the caller. Companion.start writes a list of MissingUserElements as JSON under the
 * "missing_sign_up_info" extra and starts this activity for a result. onCreate parses that list
 * and builds one pager tab per element, in list order. Each update from the view model's updated
 * state moves the pager forward. After the last page, the view model's missing info goes back as
 * JSON under the same extra key. A back press asks for confirmation before leaving the flow.
 */
package com.quarinix.calroNo.missingInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.push.ResourceIds;
import app.dialog.FragmentRequest;
import app.calrono.viewmodel.MissingInfoViewModel;
import app.calrono.viewmodel.MissingUserElementsListType;
import app.pager.TabFragmentAdapter;
import app.extensions.ViewExtensions;
import app.util.JsonMapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.calroNo.birthday.MissingBirthdayFragment;
import com.quarinix.calroNo.email.MissingEmailFragment;
import com.quarinix.calroNo.model.MissingUserElements;
import com.quarinix.widget.SwipeLockableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MissingInfoContainerActivity extends BaseActivity<MissingInfoViewModel> {

	public static final Companion Companion = new Companion(null);

	public TabFragmentAdapter pagerAdapter;
	public HashMap _$_findViewCache;

	/**
	 * Runs on every update the view model reports. It moves to the next page, or on the last page
	 * finishes with the result. If the pager has no adapter, the page count passed to orZero is
	 * null.
	 */
	public static final void advanceOrFinish(MissingInfoContainerActivity missingInfoContainerActivity) {
		SwipeLockableViewPager swipeLockableViewPager = (SwipeLockableViewPager) missingInfoContainerActivity.findCachedView(ResourceIds.missingInfoVp);
		// Example with birthday and email pages: the count is 2, so at item 0 the test is 0
		// against 1 and the pager moves on; the next update at item 1 finishes.
		int currentItem = swipeLockableViewPager.getCurrentItem();
		PagerAdapter adapter = swipeLockableViewPager.getAdapter();
		Integer pageCount = adapter != null ? Integer.valueOf(adapter.getCount()) : null;
		// On the last page the collected info is returned to the caller
		if (currentItem == ViewExtensions.orZero(pageCount) - 1) {
			Intent intent = new Intent();
			Gson gson = JsonMapper.INSTANCE.getGson();
			MissingInfoViewModel viewModel = missingInfoContainerActivity.getViewModel();
			// With no view model, Gson writes the literal null, which the caller parses back to
			// null.
			intent.putExtra("missing_sign_up_info", gson.toJson(viewModel != null ? viewModel.getMissingInfo() : null));
			// -1 is Activity.RESULT_OK, which IntroActivity checks before reading the extra.
			missingInfoContainerActivity.setResult(-1, intent);
			missingInfoContainerActivity.finish();
			return;
		}
		SwipeLockableViewPager swipeLockableViewPager2 = (SwipeLockableViewPager) missingInfoContainerActivity.findCachedView(ResourceIds.missingInfoVp);
		ViewExtensions.showNextPage(swipeLockableViewPager2);
	}

	/**
	 * Goes through the back-press dispatcher rather than this class's onBackPressed, which would
	 * only show the dialog again. No setResult call is made on this path, unlike advanceOrFinish.
	 */
	public static final void exitFlow(MissingInfoContainerActivity missingInfoContainerActivity) {
		missingInfoContainerActivity.getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	public void onBackPressed() {
		MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this);
		alertDialog.setTitle(R.string.confirm_exit);
		alertDialog.setMessage(R.string.confirm_exit_msg);
		alertDialog.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int i) {
				exitFlow(MissingInfoContainerActivity.this);
			}
		});
		// A null listener means the button only dismisses the dialog, and the flow stays on its
		// page.
		alertDialog.setNegativeButton(R.string.stay_here, null);
		alertDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_missing_info);
		ButterKnife.bind(this);
		setCheckPermissions(false);
		JsonMapper jsonMapper = JsonMapper.INSTANCE;
		String stringExtra = getIntent().getStringExtra("missing_sign_up_info");
		// An absent extra is parsed from an empty string, which Gson turns into null, so the check
		// below also covers a missing extra.
		List missingUserElementsList = (List) jsonMapper.getGson().fromJson(stringExtra != null ? stringExtra : "", new MissingUserElementsListType().getType());
		if (missingUserElementsList == null || missingUserElementsList.isEmpty()) {
			finish();
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		Context applicationContext = getApplicationContext();
		pagerAdapter = new TabFragmentAdapter(fragmentManager, applicationContext);
		ViewPager viewPager = (SwipeLockableViewPager) findCachedView(ResourceIds.missingInfoVp);
		viewPager.setAdapter(pagerAdapter);
		TabFragmentAdapter tabFragmentAdapter = pagerAdapter;
		if (tabFragmentAdapter != null) {
			List<FragmentRequest> list = new ArrayList<>();
			// Each element becomes one page in list order, so a repeated element gives a repeated
			// page. A null element fails at the switch.
			for (MissingUserElements missingUserElements : (List<MissingUserElements>) missingUserElementsList) {
				String str;
				switch (missingUserElements) {
					case BIRTHDAY:
						str = MissingBirthdayFragment.class.getName();
						break;
					case EMAIL:
						str = MissingEmailFragment.class.getName();
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				list.add(new FragmentRequest(str, null, null, null, null, 30));
			}
			tabFragmentAdapter.setTabs(list);
		}
	}

	@Override
	public void observeViewModel() {
		super.observeViewModel();
		MissingInfoViewModel viewModel = getViewModel();
		if (viewModel != null) {
			LiveData data = viewModel.getUpdatedState();
			if (data != null) {
				// Every emission advances the flow; the Boolean value is never read.
				data.observe(this, new Observer<Boolean>() {
					@Override
					public void onChanged(Boolean updated) {
						advanceOrFinish(MissingInfoContainerActivity.this);
					}
				});
			}
		}
	}

	@Override
	public MissingInfoViewModel createViewModel() {
		ViewModel viewModel = new ViewModelProvider(this).get(MissingInfoViewModel.class);
		return (MissingInfoViewModel) viewModel;
	}

	/**
	 * Caches views by id. A view that is not found is stored as null, so its lookup is simply
	 * repeated on the next call.
	 */
	public View findCachedView(int i) {
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap();
		}
		View view = (View) _$_findViewCache.get(i);
		if (view != null) {
			return view;
		}
		view = findViewById(i);
		_$_findViewCache.put(i, view);
		return view;
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}

		/**
		 * Nothing is started for an empty list or a null activity, and a null list fails at
		 * isEmpty. The request code i comes back in the caller's onActivityResult.
		 */
		public final void start(List<? extends MissingUserElements> list, int i, Activity activity) {
			if (!list.isEmpty() && activity != null) {
				Intent intent = new Intent(activity, MissingInfoContainerActivity.class);
				intent.putExtra("missing_sign_up_info", JsonMapper.INSTANCE.getGson().toJson(list));
				activity.startActivityForResult(intent, i);
			}
		}
	}
}
