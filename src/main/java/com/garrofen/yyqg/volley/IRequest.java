/*
 * Sends GET and form POST requests through one lazily built, cache-less Volley queue. Each reply
 * body is decoded as UTF-8 text and passed to the RequestListener, and errors go to the same
 * listener. The public methods differ only in HTTP method and retry count, and all of them go
 * through send.
 */
package com.garrofen.yyqg.volley;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** 网络请求: one Volley queue; replies come on the main thread. */
public class IRequest {
	private static RequestQueue queue;

	/**
	 * synchronized so that two first callers cannot build and start two queues.
	 */
	private static synchronized RequestQueue queue() {
		if (queue == null) {
			queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	public static void post(Context context, String url, RequestParams params, RequestListener listener) {
		send(Request.Method.POST, url, params, listener, 1);
	}

	/** 支付: never sent twice. */
	public static void postZhifu(Context context, String url, RequestParams params, RequestListener listener) {
		send(Request.Method.POST, url, params, listener, 0);
	}

	public static void get(Context context, String url, String progressTitle, RequestListener listener) {
		send(Request.Method.GET, url, null, listener, 1);
	}

	/**
	 * listener must not be null, since both the success and the error paths call it.
	 */
	private static void send(int method, String url, final RequestParams params, final RequestListener listener, int retries) {
		Request<String> request = new Request<String>(method, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.requestError(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley sends these as the form body of a POST; null means no body.
				return params == null ? null : params.params;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// No cache entry is given, which matches setShouldCache(false).
					return Response.success(new String(response.data, "UTF-8"), null);
				} catch (UnsupportedEncodingException e) {
					return Response.error(new VolleyError(e));
				}
			}

			@Override
			protected void deliverResponse(String response) {
				listener.requestSuccess(response);
			}
		};
		request.setShouldCache(false);
		// 20 s first timeout; DefaultRetryPolicy adds timeout times multiplier on each retry, so a
		// multiplier of 1 doubles it, and the single retry of post and get waits up to 40 s.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, retries, 1f));
		queue().add(request);
	}
}
