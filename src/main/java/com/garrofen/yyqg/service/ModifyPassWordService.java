/*
 * Sends a password-change request. The caller's form map is posted as given with the inherited
 * timeout, and only the reply's top-level "code" string goes to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.constant.AjaxCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassWordService extends BaseService{

	 Context context;
	 BaseDaoNet daonet;
	public ModifyPassWordService(Context context) {
		this.context = context;
		daonet = new BaseDaoNet();
	}

	public synchronized void getModifypw(String url, Map<String, String> map, final BaseCallBackObject<String> mwp) {
		
		daonet.swap(context, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					// The code is passed on without interpretation. A reply lacking "code", or a
					// failed request, never reaches the callback.
					String code = json.getString("code");
					mwp.onSuccess(code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {
				
			}

			@Override
			public void onFailed(String strMsg, String errorNo) {
				
			}

			@Override
			public void onCancel() {
				
			}
		});
		
	}

}
