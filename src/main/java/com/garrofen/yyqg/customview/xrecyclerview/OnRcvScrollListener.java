package com.garrofen.yyqg.customview.xrecyclerview;

import android.support.v7.widget.RecyclerView;

/** Calls onBottom() when a scroll down reaches the end of the list. */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && !recyclerView.canScrollVertically(1)) onBottom();
	}

	@Override
	public void onBottom() {
	}
}
