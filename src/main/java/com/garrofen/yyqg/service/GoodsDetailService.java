/*
 * Loads a product's detail page. getGoodsDetail sends the map through BaseDaoNet and reads the
 * response's data object, from which it builds a GoodsDetail out of detail, periods, winner and
 * the first entry of picture before calling the callback. The Context comes from SHApplication
 * rather than from a constructor.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.Detail;
import com.garrofen.yyqg.bean.GoodsDetail;
import com.garrofen.yyqg.bean.Periods;
import com.garrofen.yyqg.bean.Winner;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailService extends BaseService {

	private BaseDaoNet baseDaoNet = new BaseDaoNet();
	private Context context = SHApplication.getContext();
	/**
	 * This one-slot array is shared by every call on the instance. Each successful parse
	 * overwrites slot 0 and hands the same array to the new GoodsDetail, so an earlier GoodsDetail
	 * sees its picture change.
	 */
	private  String[] strs  = new String[1];

	//用于加载商品详细信息的显示
	public synchronized void getGoodsDetail(String url, Map<String, String> map,
			final BaseCallBackObject<GoodsDetail> callback) {
		
		baseDaoNet.swap(context, timeout, url,map, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				Log.d("shiye","商品详情的数据："+t);
				JSONObject json;
				try {
					json = new JSONObject(t);
					// data, detail, periods, winner and picture are all required. If any is
					// missing or of the wrong type, the lookup throws, the catch below prints it,
					// and the callback gets no call.
					JSONObject obj = json.getJSONObject("data");
					//解析detail集合
					JSONObject detail = obj.getJSONObject("detail");
					Detail json2pojo = JsonUtil.json2pojo(detail.toString(),Detail.class);
					//解析periods集合
					JSONArray arr = obj.getJSONArray("periods");

					List<Periods> json2list = JsonUtil.json2list(arr.toString(), Periods.class);
					//解析winner集合
					JSONObject winne = obj.getJSONObject("winner");
					

					GoodsDetail gd = new GoodsDetail();
					if(TextUtils.isEmpty(winne.toString())){
						gd.setWinner(null);
					}else{
						Winner winner = JsonUtil.json2pojo(winne.toString(),Winner.class);
						gd.setWinner(winner);
					}
					//设置detail数据
					gd.setDetail(json2pojo);

					// Only index 0 of picture is kept; for ["a.jpg","b.jpg"], strs becomes
					// ["a.jpg"]. An empty array makes get(0) throw, which ends in the catch.
					String str = obj.getJSONArray("picture").get(0).toString();
					strs[0] = str;
					//设置图片的数组
					LogUtil.d("测试str："+str);
					gd.setPicture(strs);

					gd.setPeriodsList(json2list);
					
					//设置返回的数据
					callback.onSuccess(gd);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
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
