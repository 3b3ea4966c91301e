/*
 * Loads one user's profile by uid with a GET-style request and maps the response's data object to
 * UserIf for the callback. There is no status-code check: if data is missing or mapping fails, the
 * error is only logged, and a network failure is ignored, so in neither case is the callback
 * called.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends BaseService {

	private BaseDaoNet mBaseDaoNet;
	private Context mContext;

	public UserService(Context mContext) {
		this.mContext = mContext;
		this.mBaseDaoNet = new BaseDaoNet();
	}

	/**
	 * 请求个人资料的数据
	 * 
	 * @param api
	 *            接口地址
	 * @param uid
	 *            参数
	 * @param callback
	 *            回调接口
	 */
	public synchronized void getUserData(String api, String uid, final BaseCallBackObject<UserIf> callback) {
		// Appends uid unencoded, so it suits only plain values; for example, api "user/info" with
		// uid "42" gives "user/info?uid=42", and a null uid becomes the text "null".
		String path = api + "?uid=" + uid;
		mBaseDaoNet.swap(mContext, timeout, path, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtil.d("测试：" + t);
				try {
					JSONObject json = new JSONObject(t);
					// getJSONObject throws JSONException when data is absent or not an object; it
					// is caught below without notifying callback.
					JSONObject json2 = json.getJSONObject("data");
					UserIf json2pojo = JsonUtil.json2pojo(json2.toString(), UserIf.class);
					callback.onSuccess(json2pojo);
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			// Transport failures are dropped, so callback receives neither a result nor an error.
			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {

			}
		});
	}

}
