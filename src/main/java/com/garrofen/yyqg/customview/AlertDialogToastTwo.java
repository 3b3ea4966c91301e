package com.garrofen.yyqg.customview;

import android.content.Context;

import com.garrofen.yyqg.R;

/** The two-choice sheet (男 / 女); it shows itself when made. */
public class AlertDialogToastTwo extends AlertDialogToast {
	public AlertDialogToastTwo(Context context) {
		super(context, R.layout.dialog_two_style, R.id.tv_man, R.id.tv_women);
	}
}
