/*
 * Shows msg as a short-duration toast; the message comes before the context in the arguments.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void ShowToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
