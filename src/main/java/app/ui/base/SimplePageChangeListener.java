/*
 * Gives empty scroll callbacks, so subclasses of this abstract ViewPager listener only need to
 * implement onPageSelected.
 */
package app.ui.base;

import androidx.viewpager.widget.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
