/*
 * Talks to the server for the purchase-record screen. getFengQiangJiLuData sends a parameter map
 * through BaseDaoNet with the timeout inherited from BaseService. It maps the response's data
 * object to a FengQiangJiLu and hands the result to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.BuyRecords;
import com.garrofen.yyqg.bean.FengQiangJiLu;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Title: 疯抢记录逻辑层
 */
public class FengQiangJuLiService extends BaseService {
	private Context mContext;
	FengQiangJiLu fqjl = new FengQiangJiLu();

	public FengQiangJuLiService(Context context) {
		mContext = context;
	}

	/** 
	 * 组装疯抢记录的查询参数
	 **/
	public synchronized void firstPage(String url, String token, String filed, String sort, String pages,
			String number, String user_id, String isWin, String isShaidan, String status, BaseCallBack<BuyRecords> callback) {

		// Keys go to the server exactly as written, including the capitalised "Sort" and
		// "is_shaidan" for isShaidan, so renaming one changes what the server receives.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("filed", filed);
		map.put("Sort", sort);
		map.put("pages", pages);
		map.put("number", number);
		map.put("user_id", user_id);
		map.put("isWin", isWin);
		map.put("status", status);
		map.put("is_shaidan", isShaidan);
	}

	/** 疯抢记录 **/
	private BaseDaoNet mBaseDaoNet = new BaseDaoNet();

	public synchronized void getFengQiangJiLuData(String url,Map<String, String>map,
			final BaseCallBackObject<FengQiangJiLu> callback) {
		mBaseDaoNet.swap(mContext, timeout, url, map, new AjaxCallBack<String>() {

							@Override
							public void onSuccess(String t) {
								try {
									// 解析json
									JSONObject data;
									// Only the data object is mapped and code is not checked, so
									// any reply whose data is an object reaches onSuccess. A
									// missing or non-object data throws and ends without a
									// callback.
									JSONObject jsonObject = new JSONObject(t);
									data = jsonObject.getJSONObject("data");

									FengQiangJiLu json2pojo = JsonUtil.json2pojo(data.toString(), FengQiangJiLu.class);
									
									callback.onSuccess(json2pojo);
								}catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									
								}
							}

				@Override
				public void onLoading(long count, long current) {

				}

				@Override
				public void onFailed(String errorNo, String strMsg) {
					// Request failures are the only path to onFailed. They carry ERROR_TYPE_NET, a
					// fixed message and the transport's message as detail.
					callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
				}

				@Override
				public void onCancel() {

				}
			});
	
	}

}
