/*
 * Sends a request for one sd_id through BaseDaoNet, with the id put into a new parameter map under
 * the key "sd_id". Every AjaxCallBack handler is empty, so the reply, failures and progress are
 * all ignored. The callback given to getZanData is never called.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.constant.AjaxCallBack;

import java.util.HashMap;

public class ZanAndCommetService extends BaseService{
	private Context mContext;
	private BaseDaoNet mBaseDaoNet;
	
	public ZanAndCommetService(Context context){
		this.mContext=context;
		mBaseDaoNet=new BaseDaoNet();
	}
	
	public synchronized void getZanData(String url,String sd_id,final BaseCallBack<String> callback){
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("sd_id", sd_id);
		mBaseDaoNet.swap(mContext, timeout, url, hashMap, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				
			}
			
			@Override
			public void onLoading(long count, long current) {}
			
			@Override
			public void onFailed(String showMessage, String detailMessage) {}
			
			@Override
			public void onCancel() {}
		});
	}
}
