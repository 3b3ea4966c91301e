/*
 * Loads the friend list. getHaoYouLieBiao sends the map through BaseDaoNet with the inherited
 * timeout, maps the response's data object to HaoYouLieBiao, and passes it to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.HaoYouLieBiao;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * Title: 好友列表
 */
public class HaoYouLieBiaoService extends BaseService {
	Context context;
	BaseDaoNet daoNet;
	HaoYouLieBiao hylb = new HaoYouLieBiao();

	public HaoYouLieBiaoService(Context context) {
		this.context = context;
		daoNet = new BaseDaoNet();
	}

	public synchronized void getHaoYouLieBiao(String url,Map<String, String>map,
			final BaseCallBackObject<HaoYouLieBiao> callback) {
		daoNet.swap(context, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The raw reply is logged before parsing. code is not checked, and a missing or
				// non-object data throws and is only printed.
				LogUtil.d("请求下来的数据："+t);
				try {
						JSONObject jsonObject = new JSONObject(t);
						JSONObject data = jsonObject.getJSONObject("data");

						HaoYouLieBiao haoYouLieBiao = JsonUtil.json2pojo(data.toString(),
								HaoYouLieBiao.class);
						
						callback.onSuccess(haoYouLieBiao);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onLoading(long count, long current) {
			}
			// Request failures and cancels are not passed on, so the callback hears only about a
			// parsed success.
			@Override
			public void onFailed(String errorNo, String strMsg) {
			}
			@Override
			public void onCancel() {
			}
		});

	}

}
