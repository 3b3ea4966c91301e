/*
 * Reads the commission balance and submits withdrawal requests. getYongJinYue fills the shared
 * ShenQingTiXian field from the reply's data object. getYongJinZR and getTXYHK post the caller's
 * map and return the reply's code string for the caller to judge. All three go through one
 * BaseDaoNet with the inherited timeout and the constructor's Context.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.ShenQingTiXian;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.umeng.socialize.utils.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 * 
 */
public class ShenQingTiXianService extends BaseService {
	Context context;
	/**
	 * One instance is created in the constructor and reused: each balance fetch overwrites its
	 * three fields and hands the same object to the callback.
	 */
	ShenQingTiXian sqtx;
	BaseDaoNet daoNet;
	public ShenQingTiXianService(Context context) {
		this.context = context;
		this.daoNet = new BaseDaoNet();
		sqtx=new ShenQingTiXian();
	}

	/**
	 * getYongJinYue 佣金余额
	 * 
	 * @param url 请求网络地址
	 * @param bco
	 */
	public synchronized void getYongJinYue(String url, final BaseCallBackObject<ShenQingTiXian> bco) {
		daoNet.swap(context, timeout, url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				Log.i("shenqingtixian", t.toString());
				try {
					JSONObject json = new JSONObject(t);
					JSONObject jdata = json.getJSONObject("data");
					// The three values are stored as strings, as read from the reply; a missing
					// key stops the copying at that point.
					sqtx.setActive_money(jdata.getString("active_money"));//可提现佣金
					sqtx.setFrozen_money(jdata.getString("frozen_money"));//冻结佣金
					sqtx.setTotal_money(jdata.getString("total_money"));//账号总佣金
					
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("shenqingtixian", "申请提现界面出错");
				}
				// Runs after the try block, so the callback fires even when parsing failed. It
				// then carries whatever sqtx held from construction or an earlier fetch, plus any
				// fields set before the error.
				bco.onSuccess(sqtx);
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
	
	
	/**
	 * getYongJinZR 提交佣金请求，回调返回 code
	 * 
	 * @param url 请求网络地址
	 * @param map
	 * @param bco
	 */
	public synchronized void getYongJinZR(String url, Map<String, String> map, final BaseCallBackObject<String> bco) {
		daoNet.swap(context, timeout, url,map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				Log.i("tixians", t.toString());
				try {
					JSONObject json = new JSONObject(t);
					String code=json.getString("code");
					Log.i("tixians", code);
					// Any code value, success or not, goes to onSuccess; the caller must compare
					// it.
					bco.onSuccess(code);
					
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("yongjintixian", "申请提现界面出错");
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
	
	
	/**
	 * getTXYHK 提现到银行卡，回调返回 code
	 * 
	 * @param url
	 * @param map
	 * @param bco
	 */
	public synchronized void getTXYHK(String url, Map<String, String> map, final BaseCallBackObject<String> bco) {
		daoNet.swap(context, timeout, url,map, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				Log.i("tixians", t.toString());
				try {
					JSONObject json = new JSONObject(t);
					String code=json.getString("code");
					bco.onSuccess(code);
					
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("yongjintixian", "申请提现界面出错");
					// Unlike getYongJinZR, a reply without code is reported as ERROR_TYPE_NODATA
					// with the exception message, and network failures below are reported as
					// ERROR_TYPE_NET.
					bco.onFailed(BaseCallBackObject.ERROR_TYPE_NODATA, "提现失败", e.getMessage());
				}
				
			}
			
			@Override
			public void onLoading(long count, long current) {
				
			}
			
			@Override
			public void onFailed(String errorNo, String strMsg) {
				bco.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}
}
