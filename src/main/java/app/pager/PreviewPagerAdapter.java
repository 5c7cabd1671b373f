/*
 * ViewPager2 adapter that builds each page from an entry of the fragments array, which names a
 * fragment class and optional arguments.
 */
package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dialog.FragmentRequest;

/**
 * Pages are identified by their fragments' request ids when those are set, otherwise by position.
 */
public final class PreviewPagerAdapter extends FragmentStateAdapter {

	public final FragmentManager fragmentManager;
	public FragmentRequest[] fragments;

	public PreviewPagerAdapter(FragmentManager fm, Lifecycle lifeCycle) {
		super(fm, lifeCycle);

		this.fragmentManager = fm;
		this.fragments = new FragmentRequest[0];
	}

	@Override public boolean containsItem(long itemId) {
		// Only the first entry decides the mode; if it has a request id, the position-based ids of
		// later entries without one are reported as absent.
		boolean hasCustomContains = this.fragments.length > 0 && fragments[0].requestId != null;
		if (!hasCustomContains) {
			return super.containsItem(itemId);
		}

		for (FragmentRequest fragment : fragments) {
			Long requestId = fragment.requestId;
			// The null check must come first, because comparing the Long with a long unboxes it,
			// which would throw on null.
			if (requestId != null && requestId == itemId) return true;
		}
		return false;
	}

	@Override public long getItemId(int position) {
		// A position outside the array falls back to the position itself as the id.
		boolean hasCustomItemId = position >= 0 && this.fragments.length > position;
		if (hasCustomItemId && fragments[position].requestId != null) {

			return fragments[position].requestId;
		} else {
			return (long) position;
		}
	}

	@Override public int getItemCount() {
		return this.fragments.length;
	}

	@Override public Fragment createFragment(int position) {
		Fragment fragment = fragmentManager.getFragmentFactory().instantiate(Fragment.class.getClassLoader(), fragments[position].fragmentClass);
		if (fragments[position].arguments != null) {
			Bundle args = new Bundle();
			for (java.util.Map.Entry<String, Object> entry : fragments[position].arguments.entrySet()) {
				// Every argument is stored as a String via toString, so the Integer 42 becomes
				// "42"; null values stay null.
				args.putString(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
			}
			fragment.setArguments(args);
		}
		return fragment;
	}

}
