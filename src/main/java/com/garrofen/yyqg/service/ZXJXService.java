/*
 * Fetches the first page of Lottery data. It uses the swap overload that sends no parameter map.
 * Jackson maps the reply's "data" object into a Lottery, which is handed to the callback. No
 * status field of the reply is checked first, so any reply with a "data" object counts as success.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.Lottery;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXJXService extends BaseService{
	private Context mContext;
	private BaseDaoNet mBaseDaonet;
	public ZXJXService(Context context){
		this.mContext=context;
		mBaseDaonet = new BaseDaoNet();
	}
	
	
	/**
	 * Reads the "data" object of the reply as a Lottery. Parse errors are only printed, so the
	 * callback is not called; a failed request reaches onFailed.
	 */
	public synchronized void getFirstPager(String url ,final BaseCallBackObject<Lottery> callback){
		mBaseDaonet.swap(mContext, timeout, url, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					JSONObject json1 = json.getJSONObject("data");
					Lottery json2pojo = JsonUtil.json2pojo(json1.toString(), Lottery.class);
					// The data list is turned back into JSON only for the debug log. This runs
					// before onSuccess, so an IOException here skips the callback as well.
					LogUtil.d("测试："+JsonUtil.list2json(json2pojo.getData_list()));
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
			public void onLoading(long count, long current) {}
			
			@Override
			public void onFailed(String showMessage, String detailMessage) {
				// The network layer's showMessage is replaced by a fixed network-error text and
				// tagged ERROR_TYPE_NET, and only detailMessage is passed through.
				callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", detailMessage);
			}
			
			@Override
			public void onCancel() {}
		});
	}
}
