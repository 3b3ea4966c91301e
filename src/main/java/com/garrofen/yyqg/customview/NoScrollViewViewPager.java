/*
 * A ViewPager whose swipe paging can be turned off and on.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swiping can be turned off. */
public class NoScrollViewViewPager extends ViewPager {
	private boolean scrollable = true;

	public NoScrollViewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With scrolling off, touches are neither intercepted nor handled, so child views still
		// get them and only swipe paging stops; setCurrentItem still changes pages.
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable && super.onInterceptTouchEvent(ev);
	}
}
