/*
 * Pages a list of ready-made ImageViews. Each view itself is added to the pager when its page is
 * created and removed when the page is destroyed.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages: one page per ImageView in the list, the views themselves added to the pager.
 */
public class HYVPAdapter extends PagerAdapter {
	private List<ImageView> ivList;

	public HYVPAdapter(List<ImageView> ivList, Context context) {
		this.ivList = ivList;
	}

	@Override
	public int getCount() {
		return ivList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = ivList.get(position);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view must leave the container here, since the same instance is added again when its
		// page comes back and a view cannot have two parents.
		container.removeView((View) object);
	}
}
