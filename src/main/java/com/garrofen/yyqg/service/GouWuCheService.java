/*
 * Requests shopping-cart data. firstpage passes url and shopid on to getShoppingCarData, which
 * issues a BaseDaoNet request with the inherited timeout and on success only writes a fixed log
 * line.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.util.Log;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.ShoppingCart;
import com.garrofen.yyqg.constant.AjaxCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 
* Title: 购物车
 */
public class GouWuCheService extends BaseService {
	
	private BaseDaoNet baseDaoNet = new BaseDaoNet();
	private Context mContext;

	public GouWuCheService(Context mContext) {
		this.mContext = mContext;
	}
	
	
	/** 获取购物车数据 **/
	public synchronized void firstpage(String url,String shopid, BaseCallBack<ShoppingCart> mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("shopid", shopid);
		//向服务器请求数据
		getShoppingCarData(url,shopid,mCallBack);
	}
	/** 获取购物车数据 **/
	private void getShoppingCarData(String url,String shopid,BaseCallBack<ShoppingCart> mCallBack) {
		// Uses the swap overload without a parameter map, so only url, context and timeout shape
		// the request.
		baseDaoNet.swap(mContext, timeout, url,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						
						// The reply body is neither parsed nor logged; a fixed message under tag
						// "shiye" is the only trace of success.
						Log.d("shiye", "购物车的数据");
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
