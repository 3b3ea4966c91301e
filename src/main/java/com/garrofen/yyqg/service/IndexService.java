/*
 * Serves the home screen. getHeadData loads the banner list and getGoodsClassify loads goods
 * categories. firstPage and nextPage build query maps for the goods list and both run through
 * getIndexData, and addGouWuChe posts a product to the cart. All requests share one BaseDaoNet and
 * the application Context. The goods list reports server error codes and network failures through
 * onFailed, while banner and cart requests stay silent on failure.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.Advertisement;
import com.garrofen.yyqg.bean.GoodsClassify;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;
import com.garrofen.yyqg.utils.PageBeanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* Title: 首页的逻辑层
 */
public class IndexService extends BaseService {

	private BaseDaoNet baseDaoNet = new BaseDaoNet();
	private Context context = SHApplication.getContext();
	
	/** 获得banner数据 **/
	public synchronized void getHeadData(String url, final BaseCallBack<Advertisement> callback) {

		// Sent without a parameter map. code is not read; any reply whose data is an array is
		// mapped to a list of Advertisement and passed on.
		baseDaoNet.swap(context, timeout, url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONArray jsonArray;
					JSONObject jsonObject = new JSONObject(t);
					jsonArray = jsonObject.getJSONArray("data");
					List<Advertisement> json2list = JsonUtil.json2list(jsonArray.toString(),Advertisement.class);
					callback.onSuccess(json2list);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {
				
			}

			// callback is not called here, so a failed banner request ends without any notice to
			// the caller.
			@Override
			public void onFailed(String errorNo, String strMsg) {
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});

	}	
	
	
	/** 获取第一页数据 **/
	public synchronized void firstPage(String url, String options,String types, String sort,
			String pages, String number, BaseCallBackObject<GoodsInfoPage> callback){
		// The caller chooses number here, while nextPage fixes it. Both routes pass through
		// getIndexData, which sends the same five keys.
		Map<String, String> map = new HashMap<String, String>();
		map.put("options", options);
		map.put("types", types);
		map.put("sort", sort);
		map.put("pages", pages);
		map.put("number",number);
		//首页的商品数据
		getIndexData(true,url,map, callback);
	}
	
	/** 上拉加载,返回GoodsInfoPage封装好的数据 **/
	public synchronized void nextPage(PageBeanUtil<GoodsInfoPage> datas, String url, String options,String types, String sort,
			String pages, BaseCallBackObject<GoodsInfoPage> callback){
		Map<String, String> map = new HashMap<String, String>();
		map.put("options", options);
		map.put("types", types);
		map.put("sort", sort);
		map.put("pages", pages);
		//上拉加载更多的数据
		map.put("number",String.valueOf(10));
		getIndexData(false,url,map, callback);
	}
	
	/** 获取商品种类 **/
	public synchronized void getGoodsClassify(String url, String token, String parentid, String model, final BaseCallBack<GoodsClassify> callback){
		
		//存放请求的数据
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("parentid", parentid);
		map.put("model", "1");
		
		baseDaoNet.swap(context, timeout, url,map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONArray jsonArray;
					JSONObject jsonObject = new JSONObject(t);
					jsonArray = jsonObject.getJSONArray("data");
					List<GoodsClassify> json2list = JsonUtil.json2list(jsonArray.toString(),GoodsClassify.class);
					callback.onSuccess(json2list);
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
				// Failures go on with status 0, the transport's error number as the message and
				// its text as the detail.
				callback.onFailed(0,errorNo,strMsg);
			}
			
			@Override
			public void onCancel() {
				
			}
		});

	}
	
	
	/** 获取首页的数据 **/
	public void getIndexData(boolean needClear,String url,Map<String, String> map,
			final BaseCallBackObject<GoodsInfoPage> callback) {
		
		// Passes 1000 as the timeout argument, where the other requests in this class pass the
		// inherited timeout.
		baseDaoNet.swap(context, 1000, url,map, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
			
			
				LogUtil.d("请求下来的数据："+t);
				
				try {
					JSONObject jsonObject = new JSONObject(t);
					//判断code码是否为零
					String code = jsonObject.getString("code");
					// For a code other than "0", data is read as text and sent as both message and
					// detail of onFailed with status 0. If data is absent, getString throws and
					// nothing is reported.
					if(code.equals("0")){
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						GoodsInfoPage json2pojo = JsonUtil.json2pojo(
								jsonObject2.toString(), GoodsInfoPage.class);
						LogUtil.d("返回给主页面的数据为："+JsonUtil.bean2json(json2pojo));
						callback.onSuccess(json2pojo);
					}else{
						String data = jsonObject.getString("data");
						callback.onFailed(0, data, data);
					}
				} catch (JSONException e) {
					// Parse errors are only printed and produce no callback.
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
				
				// Network failures are forwarded with status 0 and a message to show (the transport's
				// own may be null), so a caller sees both server-side codes and transport errors
				// through onFailed.
				callback.onFailed(0, "请求失败，网络异常", strMsg);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}

	/**添加购物车**/
	
	public void addGouWuChe(String url,String shopid){
		// No callback is taken, so the toast is the only visible outcome of this request.
		Map<String, String> map=new HashMap<String, String>();
		map.put("shopid", shopid);
		
		baseDaoNet.swap(context, timeout, url,map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(t);
					String code = jsonObject.getString("code");
					// Only code "0" shows the success toast; any other code, a parse error or a
					// failed request passes without a message.
					if(code.equals("0")){
						
						ToastUtil.ShowToast("√成功加入购物车", context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoading(long count, long current) {
				
			}
			@Override
			public void onFailed(String errorNo, String strMsg) {
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}
	
}
