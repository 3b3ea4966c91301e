/*
 * A generic envelope with public code, msg and typed data fields, and no accessors or checks.
 */
package com.garrofen.yyqg.constant;

/** 接口返回: {"code","msg","data"} */
public class HttpContentResult<T> {
	public String code;
	public String msg;
	public T data;
}
