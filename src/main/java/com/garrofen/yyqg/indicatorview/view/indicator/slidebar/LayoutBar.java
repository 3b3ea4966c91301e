package com.garrofen.yyqg.indicatorview.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Slide bar built from a layout resource; its size comes from the root's layout_width and
 * layout_height.
 */
public class LayoutBar implements ScrollBar {
	protected Context context;
	protected int height;
	protected int width;
	protected Gravity gravity;
	protected View view;
	protected int layoutId;
	//布局参数
	private ViewGroup.LayoutParams layoutParams;

	public LayoutBar(Context context, int layoutId) {
		this(context, layoutId, Gravity.BOTTOM);
	}
	public LayoutBar(Context context, int layoutId, Gravity gravity) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		// Inflating against a throwaway LinearLayout with attachToRoot false gives the root real
		// LayoutParams, so its size can be read without adding the view anywhere.
		view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
		layoutParams = view.getLayoutParams();
		height = view.getLayoutParams().height;
		width = view.getLayoutParams().width;
		this.gravity = gravity;
	}

	/**
	 * Return slidebar 's height
	 * 
	 * @return slidebar height,default is same with tab
	 */
	public int getHeight(int tabHeight) {
		// Zero or less (match_parent, wrap_content) means follow the tab: tabHeight 48 with height
		// -2 writes 48 into the params and returns 48.
		if (height <= 0) {
			layoutParams.height = tabHeight;
		}else {
			tabHeight=height;
		}
		return tabHeight;
	}

	/**
	 * Return slidebar 's width
	 * 
	 * @return slidebar width,default is same with tab
	 */
	public int getWidth(int tabWidht) {
		// Same rule as getHeight, for width.
		if (width <= 0) {
			layoutParams.width = tabWidht;
		}else {
			tabWidht=width;
		}
		
		return tabWidht;
	}

	/**
	 * Return your custom slidebar
	 * 
	 * @return
	 */
	public View getSlideView() {
		return view;
	}

	/**
	 * Return slidebar's gravity
	 * 
	 * @return bottom by default
	 */
	public Gravity getGravity() {
		return gravity;
	}

	@Override
	public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {
	};
}
