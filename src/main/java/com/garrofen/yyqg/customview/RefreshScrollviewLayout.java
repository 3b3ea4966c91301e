/*
 * Adds pull-up load-more to SwipeRefreshLayout. dispatchTouchEvent watches each gesture: an upward
 * fling at the bottom of the content, while nothing is loading or refreshing, sets the loading
 * flag and calls the listener. setLoading shows or hides a "loading" footer inside the layout
 * given by setLoadingLayout. The listener must call setLoading(false) when it is done, or no
 * further load-more fires.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;

/** Swipe refresh, plus load-more when the content is pulled up at its bottom. */
public class RefreshScrollviewLayout extends SwipeRefreshLayout {
	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener onLoadListener;
	private LinearLayout loadingLayout;
	private TextView footer;
	private boolean loading;
	private float downY;
	private final int touchSlop;

	public RefreshScrollviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The platform's touch slop, so a tap or a tiny movement isn't taken as a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The layout the "loading" row is added to while loading. */
	public void setLoadingLayout(LinearLayout layout) {
		loadingLayout = layout;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// Without a loading layout, only the flag changes.
		if (loadingLayout == null) return;
		// The footer is made once and reused; removing it before adding keeps it from being added
		// twice.
		if (footer == null) {
			footer = new TextView(getContext());
			footer.setText(R.string.listview_loading);
			footer.setGravity(Gravity.CENTER);
			footer.setPadding(0, 20, 0, 20);
		}
		loadingLayout.removeView(footer);
		if (loading) loadingLayout.addView(footer);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// For example, down at y=900 and up at y=850 with a slop of 16 is a 50 px upward move,
		// which is past the slop, so load-more fires if the other conditions hold.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getRawY() > touchSlop
				&& !loading && !isRefreshing() && onLoadListener != null && atBottom()) {
			// Setting loading before calling onLoad means a second quick pull is ignored until the
			// listener clears it.
			setLoading(true);
			onLoadListener.onLoad();
		}
		// The event is always passed on, so swipe refresh and the content still receive it.
		return super.dispatchTouchEvent(ev);
	}

	private boolean atBottom() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only the first child that isn't an ImageView is checked, and it counts as at the
			// bottom when it can no longer scroll down; with no such child, the method returns
			// false.
			if (!(child instanceof ImageView)) return !child.canScrollVertically(1);
		}
		return false;
	}
}
