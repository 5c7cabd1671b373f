package app.ui.base;

import androidx.viewpager.widget.ViewPager;

/**
 * Both callbacks here are empty, so subclasses override only the ones they need.
 */
public abstract class SimplePageChangeListener implements ViewPager.j {
    @Override
    public void a(int position) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }
}
