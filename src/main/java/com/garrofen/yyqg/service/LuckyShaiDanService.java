package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.Share;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyShaiDanService extends BaseService {
	
	private BaseDaoNet mBaseDaoNet;
	private Context mContext;
	
	public LuckyShaiDanService(Context context) {
		super();
		this.mContext = context;
		this.mBaseDaoNet = new BaseDaoNet();
	}
	/**
	 * 晒单详情第一次请求数据
	 */
	public synchronized void getFirstData(String url,final BaseCallBackObject<Share> callback) {
		// Requests url with no form fields and maps the reply's "data" object to Share. A failed request
		// reaches onFailed; both catch clauses only print the trace, so a cancelled or unparsable
		// reply never reaches the callback.
		mBaseDaoNet.swap(mContext, timeout, url,new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						try {
							JSONObject json2 = new JSONObject(t);
							JSONObject json = json2.getJSONObject("data");
							Share shaidan=JsonUtil.json2pojo(json.toString(), Share.class);
							callback.onSuccess(shaidan);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long count, long current) {
						
					}

					@Override
					public void onFailed(String strMsg, String errorNo) {
						callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", errorNo);
					}

					@Override
					public void onCancel() {}
				});
	}

}
