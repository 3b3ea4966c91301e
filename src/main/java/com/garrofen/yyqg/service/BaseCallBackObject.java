/*
 * Single-result counterpart of BaseCallBack with the same error constants: onSuccess gets one
 * value, onFailed a type and two messages.
 */
package com.garrofen.yyqg.service;

/**
 * 只返回一个对象
 *
 * @param <T>
 */
public interface BaseCallBackObject<T> {
    public static final int ERROR_TYPE_NET = 1;
    public static final int ERROR_TYPE_SESSION_TIMEOUT = 2;
    public static final int ERROR_TYPE_NODATA = 3;

    public void onSuccess(T t);

    public void onFailed(int errorType, String showMessage, String detailMessage);
}
