/*
 * Callback for list results: onSuccess gets the items; onFailed gets an error type constant and
 * two messages.
 */
package com.garrofen.yyqg.service;

import java.util.List;

/**
 * 返回多个对象
 * @param <T>
 */
public interface BaseCallBack<T> {
	public static final int ERROR_TYPE_NET=1;
	public static final int ERROR_TYPE_SESSION_TIMEOUT=2;
	public static final int ERROR_TYPE_NODATA=3;
	public void onSuccess(List<T> t);
	public void onFailed(int errorType,String showMessage,String detailMessage);
}
