/*
 * Adds nothing of its own and only passes the layout attributes to AdjustListView's constructor.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.util.AttributeSet;

/** A full-height ListView, as AdjustListView. */
public class ScrolListView extends AdjustListView {
	public ScrolListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
