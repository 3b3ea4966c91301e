/*
 * Fetches a computed result for one shop. The single method posts the token and shop id through a
 * BaseDaoNet created in the constructor, using the timeout inherited from BaseService. The reply
 * is delivered only through the caller's BaseCallBackObject.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.JiSuanJieGuoBean;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiSuanJieGuoService extends BaseService {
	private Context mContext;
	private BaseDaoNet mBaseDaoNet;

	public JiSuanJieGuoService(Context context) {
		super();
		this.mContext = context;
		this.mBaseDaoNet = new BaseDaoNet();
	}
	/**
	 * Posts token and shopid to urlJiexiao and maps only the reply's "data" object to
	 * JiSuanJieGuoBean. A failed request reaches onFailed; a cancelled or unparsable reply leaves
	 * the callback uncalled.
	 */
	public synchronized void getJiSuanJieGuoData(String urlJiexiao,String token, String shopid,
			final BaseCallBackObject<JiSuanJieGuoBean> callback) {
		Map<String, String> map=new HashMap<String, String>();
		map.put("token", token);
		map.put("shopid", shopid);
		mBaseDaoNet.swap(mContext, timeout, urlJiexiao, map, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LogUtil.d("计算结果返回的结果是："+t);
						try {
							// Only the "data" object is kept. For a reply like
							// {"code":0,"data":{...}}, the inner object is serialized back to text
							// so that JsonUtil can map it onto JiSuanJieGuoBean.
							JSONObject jsonObject=new JSONObject(t).getJSONObject("data");
							JiSuanJieGuoBean json2pojo = JsonUtil.json2pojo(jsonObject.toString(), JiSuanJieGuoBean.class);
							callback.onSuccess(json2pojo);
							
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (JsonParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onFailed(String message, String error) {
						// The transport's own message is replaced by a fixed network-error text.
						// Only the error string is passed on, tagged ERROR_TYPE_NET.
						callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", error);
					}

					@Override
					public void onCancel() {

					}
				});
	}

}
