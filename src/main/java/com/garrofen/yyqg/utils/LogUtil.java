package com.garrofen.yyqg.utils;

import android.util.Log;

/**
 * 日志: everything goes to logcat under one tag.
 */
public class LogUtil {
	private static final String TAG = "yyqg";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
