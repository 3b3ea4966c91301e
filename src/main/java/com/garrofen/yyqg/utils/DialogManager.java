/*
 * Dialog helpers. An instance wraps one Dialog for its context, while the static side keeps a
 * single shared ProgressDialog and builds alert dialogs that report button presses to a
 * DialogCallback. Callers pair showProgressDialog with closeProgressDialog, which clears the
 * shared field so the next show starts from a fresh dialog.
 */
package com.garrofen.yyqg.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogManager {
	private Context mContext;
	private Dialog mDialog;
	private ImageView mIcon;
	private ImageView mVoice;
	private TextView mLable;
	/**
	 * A single dialog shared by all callers; it keeps the context it was created with until
	 * closeProgressDialog clears it or another context shows it.
	 */
	public static ProgressDialog progressDialog;

	public DialogManager(Context context) {
		mContext = context;
	}

	public void dimissDialog() {
		// Only a dialog that is showing is dismissed and released; one that exists but is hidden
		// keeps its reference.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
	}

	/**
	 * Reuses the existing dialog if one is open for the same context, only updating its settings;
	 * one left by another screen is replaced. Failures are logged, and the possibly null field is
	 * returned.
	 */
	public static ProgressDialog showProgressDialog(Context context, int style, String msg, boolean indeterminate,
			boolean cancelAbleOut, boolean cancelAble) {
		LogUtil.d("showProgressDialog");
		try {
			// The cast assumes the dialog's context is a ContextWrapper; a ClassCastException here
			// lands in the catch below. Contexts are matched by identity, not equality.
			if (null == progressDialog || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setProgressStyle(style);
			progressDialog.setMessage(msg);
			progressDialog.setIndeterminate(indeterminate);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(cancelAble);
			progressDialog.show();
		} catch (Exception ex) {
			LogUtil.e(ex.getMessage(), ex);
		}
		return progressDialog;
	}

	public static void closeProgressDialog() {
		LogUtil.d("closeProgressDialog");
		// The field is cleared before cancelling, so a later show cannot reuse this dialog; one
		// that is not showing is simply dropped.
		ProgressDialog pd = progressDialog;
		progressDialog = null;
		if (pd != null) {
			if (pd.isShowing()) {
				pd.cancel();
			}
		}
	}

	public static AlertDialog showDialog(Context context, int iconId, String title, String msg, String okStr,
			String cancelStr, final DialogCallback callback) {
		// Icon, title, message and each button are added only when given; both buttons notify the
		// callback, if any, before cancelling the dialog. onItemSelect is never called from here.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconId > 0)
			builder.setIcon(iconId);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		if (!TextUtils.isEmpty(msg))
			builder.setMessage(msg);
		if (!TextUtils.isEmpty(okStr))
			builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (callback != null)
						callback.onOk(dialog);
					dialog.cancel();
				}
			});
		if (!TextUtils.isEmpty(cancelStr))
			builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (callback != null)
						callback.onCancel(dialog);
					dialog.cancel();
				}
			});
		return builder.show();
	}

	public static void showToast(Context context, int tostTextResId) {
	}

	public static void showToast(Context context, String tostText) {
	}

	public interface DialogCallback {
		public void onOk(DialogInterface d);

		public void onCancel(DialogInterface d);

		public void onItemSelect(DialogInterface d, int positon);
	}

	public static void showProgressbar(Context context) {
		ProgressBar pg = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);

	}
}
