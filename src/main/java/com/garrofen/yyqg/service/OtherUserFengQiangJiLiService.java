package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.OtherFengQiangJiLuBean;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserFengQiangJiLiService extends BaseService {
	private BaseDaoNet mBaseDaoNet;
	private Context context;

	public OtherUserFengQiangJiLiService(Context context) {
		super();
		this.context = context;
		this.mBaseDaoNet = new BaseDaoNet();
	}

	public synchronized void getFengQiangJiLuData(String urlFengqiangjilu,String uid, String count,
			final BaseCallBackObject<OtherFengQiangJiLuBean> callback) {
		// Query values are appended without URL encoding, and urlFengqiangjilu must have no query
		// string of its own. Example: uid "12" and count "3" give urlFengqiangjilu +
		// "?uid=12&page=3".
		String url=urlFengqiangjilu + "?uid="+uid+"&page="+count;
		mBaseDaoNet.swap(context, timeout,url, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LogUtil.d("测试："+t);
						try {
							// Only the "data" object is mapped; on any error the callback is not
							// called.
							JSONObject jsonObject=new JSONObject(t).getJSONObject("data");
							OtherFengQiangJiLuBean json2pojo = JsonUtil.json2pojo(jsonObject.toString(), OtherFengQiangJiLuBean.class);
							callback.onSuccess(json2pojo);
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
						callback.onFailed(0, strMsg, errorNo);
					}

					@Override
					public void onCancel() {
						
					}
				});
	}

}
