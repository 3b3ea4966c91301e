/*
 * Loads the 获得商品 data. getHuoDeShopData posts the map with the inherited timeout, maps the
 * response's data object to HuoDeShopFY and hands it to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.util.Log;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.HuoDeShopFY;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
* Title: 获得商品
 */
public class HuoDeShapService extends BaseService {

	HuoDeShopFY hdsp = new HuoDeShopFY();

	BaseDaoNet daonet = new BaseDaoNet();
	Context context;

	public HuoDeShapService(Context context) {
		this.context = context;
	}

	public synchronized void getHuoDeShopData(String url,Map<String,String>map,
			final BaseCallBackObject<HuoDeShopFY> baseCallBackObject) {
		// Loading and cancel are only logged under the tag "hdsp"; a request failure reaches
		// onFailed. baseCallBackObject.onSuccess is called only when data maps cleanly.
		daonet.swap(context, timeout, url, map ,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// The raw reply is logged before parsing. code is not read, so any reply
						// whose data is an object mapping to HuoDeShopFY is delivered as a
						// success.
						Log.i("hdsp", t.toString());
						JSONObject json;
						try {
							json = new JSONObject(t);
							JSONObject obj = json.getJSONObject("data");
							HuoDeShopFY huoDeShopFY = JsonUtil.json2pojo(obj.toString(), HuoDeShopFY.class);
							baseCallBackObject.onSuccess(huoDeShopFY);
						} catch (Exception e) {
							// A missing data field or a mapping error ends here with only a log
							// line, so the caller is never told.
							Log.i("hdsp", "解析出错");
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long count, long current) {
						Log.i("hdsp","onLoading");
					}

					@Override
					public void onFailed(String errorNo, String strMsg) {
						// The callback runs before the log line, so if it throws, "onFailed" is
						// not logged.
						baseCallBackObject.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
						Log.i("hdsp", "onFailed");
					}

					@Override
					public void onCancel() {
						Log.i("hdsp","onCancel");
					}
				});
	}
}
