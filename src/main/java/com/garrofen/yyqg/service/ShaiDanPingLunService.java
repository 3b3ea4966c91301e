/*
 * Fetches a GoodsSunAll list. firstPage packs the token, field, sort, page and sid arguments into
 * a map and hands it to getShaiDanData. That method sends the map through the BaseDaoNet with the
 * inherited timeout, maps the reply's data object into GoodsSunAll and passes it to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.GoodsSunAll;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShaiDanPingLunService extends BaseService {

	private BaseDaoNet baseDaoNet;
	private Context mContext;

	public ShaiDanPingLunService(Context context) {
		baseDaoNet = new BaseDaoNet();
		this.mContext = context;
	}

	public synchronized void firstPage(String url, String token, String filed,
			String sort, String pages, String number, String sid,
			final BaseCallBackObject<GoodsSunAll> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("filed", filed);
		map.put("sort", sort);
		map.put("pages", pages);
		map.put("sid", sid);
		getShaiDanData(url, map, callback);

	}

	/**
	 * 
	 * getShaiDanData 晒单评论通用接口
	 * 
	 * @param url
	 *            接口地址
	 * @param map
	 *            参数
	 * @param callback
	 *            数据回调
	 */
	private void getShaiDanData(String url, Map<String, String> map,
			final BaseCallBackObject<GoodsSunAll> callback) {
		baseDaoNet.swap(mContext, timeout, url, map,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject json = new JSONObject(t);
							// No code check: any reply with a data object is mapped. A reply
							// without it, or one that fails mapping, ends in a printed stack trace
							// with no callback.
							JSONObject data = json.getJSONObject("data");

							// 将json解析为javaBean
							GoodsSunAll json2pojo = JsonUtil.json2pojo(
									data.toString(), GoodsSunAll.class);
							callback.onSuccess(json2pojo);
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
					public void onFailed(String errorNo, String strMsg) {
						// Network failures reach the caller as ERROR_TYPE_NET, with a fixed
						// message and the raw failure text.
						callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
					}
					
					@Override
					public void onCancel() {
						
					}
				});
	}
}
