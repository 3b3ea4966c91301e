/*
 * Keeps a row of bar images in step with a ViewPager: each time a page is selected, only the bar
 * at that index is visible.
 */
package com.garrofen.yyqg.callback;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Shows the bar of the selected page and hides the others. */
public class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
	private List<ImageView> bars;

	/**
	 * Only the bar list is kept, so until the first page selection the bars show whatever
	 * visibility the caller gave them.
	 */
	public ViewPagerPageChangeListener(int currentItem, List<ImageView> bars, ViewPager viewPager) {
		this.bars = bars;
	}

	@Override
	public void onPageSelected(int position) {
		// INVISIBLE keeps each bar's space so the row doesn't shift; e.g. with 3 bars and position
		// 1, bar 1 is shown and bars 0 and 2 are hidden, and a position of 3 or more hides all of
		// them.
		for (int i = 0; i < bars.size(); i++) {
			bars.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
