/*
 * A popup window filled from the popup_jisuanfangfa layout at a caller-given size; a touch outside
 * it closes it.
 */
package com.garrofen.yyqg.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.garrofen.yyqg.R;

/** Shows how the lucky code is computed. */
public class PopupJisuanMeThodView extends PopupWindow {
	public PopupJisuanMeThodView(Activity context, int width, int height) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_jisuanfangfa, null), width, height);
		// A transparent background is set so that outside touches dismiss the popup; on older
		// platforms, setOutsideTouchable alone doesn't do this.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}
}
