/*
 * Fetches and submits the user's delivery addresses. Both methods send the caller's parameter map
 * through the shared BaseDaoNet with the inherited timeout and read the JSON reply in an
 * AjaxCallBack. getRceiptAddress maps each element of the reply's data array to a ReceiptAddress
 * and returns the shared list field. getRceiptZSM returns data.state. A reply whose code is not
 * "0" becomes an error callback in the first method and a toast in the second.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.ReceiptAddress;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReceiptAddressService 收货地址管理
 */
public class ReceiptAddressService extends BaseService {
	/**
	 * Reused across calls: each successful address fetch clears and refills this same instance and
	 * then passes it to the callback, so a list a caller received earlier changes when a later
	 * fetch succeeds.
	 */
	List<ReceiptAddress> list = new ArrayList<ReceiptAddress>();
	public BaseDaoNet daonet = new BaseDaoNet();
	/**
	 * Taken from SHApplication when the service is created rather than passed in, and used both
	 * for requests and for toasts.
	 */
	public Context context = SHApplication.getContext();


	public synchronized void getRceiptAddress(String url, Map<String, String> map,
			final BaseCallBackObject<List<ReceiptAddress>> ra) {
		daonet.swap(context, timeout, url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				Log.i("receiptaddress", "" + t);
				try {
					JSONObject object = new JSONObject(t);
					String code = object.getString("code");
					if (code.equals("0")) {
						JSONArray data = object.getJSONArray("data");
						// Cleared only after code is "0" and the data array was found; if a later
						// element fails to map, the list keeps the elements added so far and no
						// callback fires.
						list.clear();
						for (int i = 0; i < data.length(); i++) {
							JSONObject jd = data.getJSONObject(i);
							ReceiptAddress address = JsonUtil.json2pojo(jd.toString(), ReceiptAddress.class);
							list.add(address);
						}
						ra.onSuccess(list);
					} else {
						ra.onFailed(BaseCallBackObject.ERROR_TYPE_NODATA, "获取地址失败", t);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("receiptaddressservice", "JSONException");
				} catch (JsonMappingException e) {
					e.printStackTrace();
					Log.i("receiptaddressservice", "JsonMappingException");
				} catch (JsonParseException e) {
					e.printStackTrace();
					Log.i("receiptaddressservice", "JsonParseException");
				} catch (IOException e) {
					e.printStackTrace();
					Log.i("receiptaddressservice", "IOException");
				}
			}

			@Override
			public void onLoading(long count, long current) {
				
			}

			@Override
			public void onFailed(String errorNo, String strMsg) {
				ra.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
			}

			@Override
			public void onCancel() {
				
			}
		});
	}
	/**
	 * getRceiptZSM 提交地址，成功时回调返回的 state
	 * @param url 网络地址
	 * @param map 请求参数
	 * @param callback 结果回调
	 */
	public synchronized void getRceiptZSM(String url, Map<String, String> map,
			final BaseCallBackObject<String> callback) {
		
		daonet.swap(context, timeout, url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
			Log.i("receiptzsm", ""+t);
				try {
					JSONObject json = new JSONObject(t);
					// Only code "0" reaches the callback; any other code shows a toast, and the
					// caller hears nothing back.
					if (json.getString("code").equals("0")) {
						JSONObject jdata = json.getJSONObject("data");
						String state = jdata.getString("state");
						callback.onSuccess(state);
					}else {
						ToastUtil.ShowToast("添加地址失败", context);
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
