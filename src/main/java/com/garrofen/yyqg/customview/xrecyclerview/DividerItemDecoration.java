/*
 * Adds nothing to the customview DividerItemDecoration and only forwards the constructor
 * arguments.
 */
package com.garrofen.yyqg.customview.xrecyclerview;

import android.content.Context;

public class DividerItemDecoration extends com.garrofen.yyqg.customview.DividerItemDecoration {
	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
