/*
 * Fetches the About entries behind the given api and passes them as a list to a BaseCallBack. The
 * text of the response's data object is handed to JsonUtil.json2list. Any exception is only
 * logged, and failures or cancels do not reach the caller.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.About;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XSZNService extends BaseService{

	private Context mContext;
	private BaseDaoNet mBaseDaoNet;

	public XSZNService(Context mContext) {
		this.mContext = mContext;
		this.mBaseDaoNet = new BaseDaoNet();
	}
	
	public synchronized void getXSZNData(String api, final BaseCallBack<About> callback){
		mBaseDaoNet.swap(mContext, timeout, api, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					JSONObject json2 = json.getJSONObject("data");
					// The data object's text is converted by JsonUtil.json2list into a List of
					// About.
					List<About> json2list = JsonUtil.json2list(json2.toString(), About.class);
					callback.onSuccess(json2list);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {
			}
		});
	}
}
