/*
 * Checks for a connected active network and shows a warning toast when there is none, so callers
 * need not show their own.
 */
package com.garrofen.yyqg.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrofen.yyqg.customview.ToastUtil;

/** 网络状态 */
public class NetConnectManager {
	/** Tells the user when there is no network. */
	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean ok = info != null && info.isConnected();
		if (!ok) {
			ToastUtil.ShowToast("网络不可用，请检查网络设置", context);
		}
		return ok;
	}
}
