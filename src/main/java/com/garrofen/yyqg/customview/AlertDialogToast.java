/*
 * A bottom sheet dialog made from a layout with two choice views and a cancel view. The
 * constructor builds the dialog and shows it right away; the setters then attach click listeners,
 * and dismiss closes it. Subclasses pass their own layout and the two choice ids.
 */
package com.garrofen.yyqg.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garrofen.yyqg.R;

/** A choice sheet at the bottom of the screen (camera / album / cancel); it shows itself when made. */
public class AlertDialogToast {
	private final Dialog dialog;
	private final int positiveId, negativeId;

	public AlertDialogToast(Context context) {
		// The default layout and its two choice ids.
		this(context, R.layout.dialog_photo_style, R.id.tv_camera, R.id.tv_photo);
	}

	protected AlertDialogToast(Context context, int layoutId, int positiveId, int negativeId) {
		this.positiveId = positiveId;
		this.negativeId = negativeId;
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(layoutId);
		// Because show() comes first, the sheet is already visible when the constructor returns,
		// and the gravity and full-width layout are then applied to the shown window.
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setPositiveButton(View.OnClickListener listener) {
		// The layout must contain positiveId, or findViewById returns null and this call throws.
		dialog.findViewById(positiveId).setOnClickListener(listener);
	}

	public void setNegativeButton(View.OnClickListener listener) {
		dialog.findViewById(negativeId).setOnClickListener(listener);
	}

	public void setCancle(View.OnClickListener listener) {
		// R.id.cancel is looked up in whichever layout was given, so a subclass layout needs a
		// view with that id as well.
		dialog.findViewById(R.id.cancel).setOnClickListener(listener);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
