/*
 * A Dialog built with a given theme and nothing more; themeResId goes straight to the superclass.
 */
package com.garrofen.yyqg.customview;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
