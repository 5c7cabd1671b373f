package app.pager;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dialog.FragmentRequest;

import n.m.d.n_2;
import n.o.i;

/**
 * Pages are identified by their fragments' request ids when those are set, otherwise by position.
 */
public final class PreviewPagerAdapter extends FragmentStateAdapter {

	public final n_2 fragmentManager;
	/**
	 * This is replaced as a whole array. It starts empty rather than null, so getItemCount begins
	 * at 0.
	 */
	public FragmentRequest[] fragments;

	public PreviewPagerAdapter(n_2 fm, i lifeCycle) {
		super(fm, lifeCycle);

		this.fragmentManager = fm;
		this.fragments = new FragmentRequest[0];
	}

	/**
	 * Only the first entry picks the mode. If its request id is null, the base check is used even
	 * when later entries have ids.
	 */
	@Override public boolean containsItem(long itemId) {
		boolean hasCustomContains = this.fragments.length > 0 && fragments[0].getRequestId() != null;
		if (!hasCustomContains) {
			return super.containsItem(itemId);
		}

		for (FragmentRequest fragment : fragments) {
			Long requestId = fragment.getRequestId();
			// The Long is unboxed, so ids compare by value. With ids 7 and 9, containsItem(9) is
			// true and containsItem(1) is false.
			if (requestId != null && requestId == itemId) return true;
		}
		return false;
	}

	/**
	 * Out-of-range positions and entries without a request id fall back to the position. Ids 7 and
	 * 9 give getItemId(1) = 9.
	 */
	@Override public long getItemId(int position) {
		boolean hasCustomItemId = position >= 0 && this.fragments.length > position;
		if (hasCustomItemId && fragments[position].getRequestId() != null) {

			return fragments[position].getRequestId();
		} else {
			return (long) position;
		}
	}

	@Override public int getItemCount() {
		return this.fragments.length;
	}

}
