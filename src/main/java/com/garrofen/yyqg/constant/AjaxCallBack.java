/*
 * The contract for one request: success with a typed result, progress as count and current,
 * failure with two strings, or cancel.
 */
package com.garrofen.yyqg.constant;

/** 网络请求回调 */
public interface AjaxCallBack<T> {
	void onSuccess(T t);

	void onLoading(long count, long current);

	void onFailed(String exception, String strMsg);

	void onCancel();
}
