/*
 * A plain ScrollView; its only constructor takes attributes, so it can be inflated from XML but
 * not built from a Context alone.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView {
	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
