/*
 * A LinearLayout that inflates a ViewPager and a dot row, then fills the pager from a list of
 * strings. setPages installs an adapter that builds each page through a new Holder, and
 * setPageIndicator supplies the two dot images. showPoints redraws every dot each time it runs: on
 * either setter and on every page selection. Dots appear only once both the adapter and the ids
 * are present, so the two setters can be called in either order.
 */
package com.garrofen.yyqg.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrofen.yyqg.R;

import java.util.List;

/** A pager of pages made by a holder creator, with dot images as the page indicator. */
public class ConvenientBanner extends LinearLayout {
	public enum Transformer { DefaultTransformer }

	/** Makes a page's view and fills it with the page's data. */
	public interface Holder {
		View createView(Context context);

		void UpdateUI(Context context, int position, String data);
	}

	private ViewPager viewPager;
	private LinearLayout pointLayout;
	private int[] indicatorIds;

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the layout's views become children of this LinearLayout, so the
		// two lookups below search inside it.
		LayoutInflater.from(context).inflate(R.layout.include_viewpager, this, true);
		viewPager = (ViewPager) findViewById(R.id.cbLoopViewPager);
		pointLayout = (LinearLayout) findViewById(R.id.loPageTurningPoint);
		// The dots are rebuilt on every selection, so the dot at the new current item gets the
		// highlighted image.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoints();
			}
		});
	}

	public ConvenientBanner setPages(final CBViewHolderCreator<? extends Holder> creator, final List<String> datas) {
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return datas.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// This works because instantiateItem returns the page view itself as the key
				// object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each instantiation makes a new holder and view with no caching, so a page swiped
				// away and back is rebuilt and UpdateUI runs again.
				Holder holder = creator.createHolder();
				View view = holder.createView(getContext());
				holder.UpdateUI(getContext(), position, datas.get(position));
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// This draws nothing until setPageIndicator has supplied the ids; that later call redraws.
		showPoints();
		return this;
	}

	/** ids[0] marks the other pages, ids[1] the current one. */
	public ConvenientBanner setPageIndicator(int[] ids) {
		indicatorIds = ids;
		showPoints();
		return this;
	}

	public ConvenientBanner setPageTransformer(Transformer transformer) {
		// Returns this so the call can sit in a setter chain; the pager itself is left unchanged.
		return this;
	}

	private void showPoints() {
		pointLayout.removeAllViews();
		// Clearing first means a redraw with no adapter or no ids leaves the dot row empty.
		if (indicatorIds == null || viewPager.getAdapter() == null) return;
		int count = viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			// The padding is 5 raw pixels on each side, not scaled by screen density.
			point.setPadding(5, 0, 5, 0);
			// For example, with 4 pages and current item 2, dots 0, 1 and 3 use ids[0] and dot 2
			// uses ids[1], so ids must hold at least two entries.
			point.setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
			pointLayout.addView(point);
		}
	}
}
