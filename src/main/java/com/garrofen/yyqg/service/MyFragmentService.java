/*
 * Logs the user out. The caller's form map is posted with the inherited timeout, and the reply's
 * data.state string is handed to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.util.Log;

import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.constant.AjaxCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragmentService extends BaseService{
		private BaseDaoNet daonet = new BaseDaoNet();
	    /**
	     * Taken from SHApplication when the service is built, so the class needs no constructor
	     * argument.
	     */
	    private Context context = SHApplication.getContext();

	/**
	 * 退出登录
	 */
	public synchronized void getUserLogOut(final String url, Map<String, String> map, final BaseCallBackObject<String> bcs) {

		daonet.swap(context,timeout, url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
                Log.i("myfragmentservice",t+"");
                try {
					JSONObject json = new JSONObject(t);

					// For a reply like {"data":{"state":"1"}}, the callback gets "1". A reply
					// lacking data or state is only logged. Failed requests are not reported at
					// all.
					String s = json.getJSONObject("data").getString("state");
					bcs.onSuccess(s);

				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("myfragmentservice","错了");
				}


			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String strMsg, String errorNo) {

			}

			@Override
			public void onCancel() {

			}
		});

	}



}
