package com.garrofen.yyqg.customview;

import android.content.Context;

/** The list divider between RecyclerView items; orientation as LinearLayoutManager's (1 vertical). */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
