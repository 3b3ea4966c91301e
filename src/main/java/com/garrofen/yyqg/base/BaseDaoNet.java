/*
 * Sends network requests for callers and returns each result through an AjaxCallBack. The two
 * parameterised methods copy a String-to-String map into RequestParams, logging the URL and every
 * pair. They then pass the request to IRequest.post or IRequest.postZhifu; the parameterless swap
 * uses IRequest.get. Each RequestListener forwards success text unchanged to onSuccess and a
 * VolleyError's message to onFailed. The methods are synchronized on the instance, which orders
 * only building and dispatching, not the later callbacks.
 */
package com.garrofen.yyqg.base;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.LogUtil;
import com.garrofen.yyqg.volley.IRequest;
import com.garrofen.yyqg.volley.RequestListener;
import com.garrofen.yyqg.volley.RequestParams;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 *         <p>
 *         主要是用来请求网络数据的
 *         </p>
 */
public class BaseDaoNet {


	/**
	 * 请求网络数据的方法
	 * 
	 * @param iface
	 *            请求的地址
	 * @param parameters
	 *            要提交的参数（name value 值是字符型）
	 * @param callback
	 *            回调入口
	 */
	public synchronized void swap(final Context context,final int timeout,
			String iface, Map<String, String> parameters,
			final AjaxCallBack<String> callback) {

		LogUtil.d("请求数据  请求地址：" + iface);
		// A null map throws NullPointerException at entrySet; an empty map posts no pairs. Keys
		// and values are copied and logged as given, with no encoding here.
		RequestParams params = new RequestParams();
		Iterator<Entry<String, String>> iterator = parameters
				.entrySet().iterator();
		String name;
		String value;
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			name = entry.getKey();
			value = entry.getValue();
			// 添加请求的name value 对
			params.put(name, value);
			LogUtil.d("请求参数：" + name+">"+value);
		}

		IRequest.post(context, iface, params, new RequestListener() {

			@Override
			public void requestSuccess(String result) {
				LogUtil.d("请求下来的数据是：" + result);
				// The whole response body is logged before the callback, so large responses
				// produce large log lines.
				callback.onSuccess(result);
			}

			@Override
			public void requestError(VolleyError error) {
				LogUtil.d("数据 请求失败原因是：" + error.getMessage());
				// Both onFailed arguments receive the same message text from the VolleyError.
				callback.onFailed(error.getMessage(), error.getMessage());
			}
		});
	}
	
	/**
	 * 请求网络数据的方法
	 * 
	 * @param iface
	 *            请求的地址
	 * @param parameters
	 *            要提交的参数（name value 值是字符型）
	 * @param callback
	 *            回调入口
	 */
	public synchronized void swapZhifu(final Context context,final int timeout,
			String iface, Map<String, String> parameters,
			final AjaxCallBack<String> callback) {

		// Parameter copying and callback forwarding match swap exactly; only the dispatch differs,
		// going through IRequest.postZhifu.
		LogUtil.d("请求数据  请求地址：" + iface);
		RequestParams params = new RequestParams();
		Iterator<Entry<String, String>> iterator = parameters
				.entrySet().iterator();
		String name;
		String value;
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			name = entry.getKey();
			value = entry.getValue();
			// 添加请求的name value 对
			params.put(name, value);
			LogUtil.d("请求参数：" + name+">"+value);
		}

		// The same RequestParams built above is handed over, so the map order seen by the iterator
		// is the order the pairs were added.
		IRequest.postZhifu(context, iface, params, new RequestListener() {

			@Override
			public void requestSuccess(String result) {
				LogUtil.d("请求下来的数据是：" + result);
				callback.onSuccess(result);
			}

			@Override
			public void requestError(VolleyError error) {
				LogUtil.d("数据 请求失败原因是：" + error.getMessage());
				callback.onFailed(error.getMessage(), error.getMessage());
			}
		});
	}


	/** 请求网络数据,不带参数 **/
	public synchronized void swap(final Context context,final int timeout,
			String iface, final AjaxCallBack<String> callback) {

		// No parameter map is taken, so the request goes through IRequest.get with only the URL
		// and the fixed text "正在加载".
		LogUtil.d("请求数据  请求地址：" + iface);

		IRequest.get(context, iface, "正在加载", new RequestListener() {

			@Override
			public void requestSuccess(String result) {
				LogUtil.d("请求下来的数据是：" + result);
				callback.onSuccess(result);
			}

			@Override
			public void requestError(VolleyError error) {

				LogUtil.d("数据 请求失败原因是：" + error.getMessage());
				// Failure handling mirrors the post variants: the message goes to both onFailed
				// arguments.
				callback.onFailed(error.getMessage(), error.getMessage());
			}
		});

	}

}
