/*
 * Fetches the purchase records shown in a product's detail. firstPage packs token, field, sort,
 * pages, number and shopid into a map and hands it to getGoodsBuyRecordsData. That method sends
 * the map through BaseDaoNet, maps the data object of a reply whose code is "0" to
 * GoodsBuyRecordsAll, and passes it to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.GoodsBuyRecordsAll;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* Title: 商品详情中购买记录的逻辑层
 */
public class GoodsBuyRecordsService extends BaseService {

	
	private BaseDaoNet baseDaoNet = new BaseDaoNet();
	private Context context;
	
	public GoodsBuyRecordsService(Context context) {
		this.context = context;
	}
	
	/** 获取第一页数据 **/
	public synchronized void firstPage(String url, String token,String filed, String sort,
			String pages, String number,String shopid, BaseCallBackObject<GoodsBuyRecordsAll> callback){
		// The key is spelled "field" although the parameter is filed. pages and number go out as
		// the caller's strings with no check, so any paging arithmetic happens in the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("field", filed);
		map.put("sort", sort);
		map.put("pages", pages);
		map.put("number",number);
		map.put("shopid", shopid);
		//向服务器请求数据
		getGoodsBuyRecordsData(true,url,map, callback);
	}
	
	/** 获取商品购买记录的数据 **/
	private void getGoodsBuyRecordsData(boolean b,String url,Map<String, String> map,
			final BaseCallBackObject<GoodsBuyRecordsAll> callback) {
		// callback.onSuccess is called only when code is "0" and data maps cleanly; a request
		// failure reaches onFailed. Other codes, parse errors and cancels end without a call.
		baseDaoNet.swap(context, timeout, url,map, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonObject = new JSONObject(t);
					//判断code码是否为零
					String code = jsonObject.getString("code");
					// code is compared as text, so "0" passes but "00" does not. A reply without
					// code throws JSONException before this test and lands in the catch.
					if(code.equals("0")){
						JSONObject json = jsonObject.getJSONObject("data");
						GoodsBuyRecordsAll json2pojo = JsonUtil.json2pojo(
								json.toString(), GoodsBuyRecordsAll.class);
						callback.onSuccess(json2pojo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onLoading(long count, long current) {
				
			}
			@Override
			public void onFailed(String errorNo, String strMsg) {
				callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}
	
}
