/*
 * A loading dialog with the CustomDialog style; a touch outside it won't close it, the back key
 * still can, and nothing appears until show() is called.
 */
package com.garrofen.yyqg.customview;

import android.app.Dialog;
import android.content.Context;

import com.garrofen.yyqg.R;

/** Loading dialog. */
public class Dialg extends Dialog {
	public Dialg(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.activity_dilog);
		setCanceledOnTouchOutside(false);
	}
}
