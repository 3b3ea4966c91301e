/*
 * Sends a request with the given parameters through BaseDaoNet and turns the reply's "data" object
 * into a YongJinMingXi for the caller's callback. The reply is read as JSON, and only a "code" of
 * "0" leads to onSuccess. Network failures go to onFailed with type 0.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.YongJinMingXi;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class YongJinMinaXinService extends BaseService {
	YongJinMingXi yjmx = new YongJinMingXi();
	BaseDaoNet daoNet;
	Context context;

	public YongJinMinaXinService(Context context) {
		this.context = context;
		daoNet = new BaseDaoNet();
	}

	public synchronized void getYongJinMingXi(String url,
			Map<String, String> map,
			final BaseCallBackObject<YongJinMingXi> callback) {
		daoNet.swap(context, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onFailed(String showMessage, String detailMessage) {
				// The failure type is passed as 0, and both messages from the network layer are
				// forwarded unchanged.
				callback.onFailed(0, showMessage, detailMessage);
			}

			@Override
			public void onSuccess(String t) {
				if (TextUtils.isEmpty(t)) {
					// An empty reply shows a toast on the context given to the constructor and
					// calls neither callback method.
					ToastUtil.ShowToast("服务器没有返回数据，请联系管理员", context);
				} else {
					Log.i("yjmx", t.toString());
					try {
						JSONObject json = new JSONObject(t);
						// Any other code, or a parse error caught below, ends the handler without
						// calling the callback.
						if (json.getString("code").equals("0")) {
							JSONObject data = json.getJSONObject("data");
							YongJinMingXi json2pojo = JsonUtil.json2pojo(
									data.toString(), YongJinMingXi.class);
							callback.onSuccess(json2pojo);
						}
					} catch (Exception e) {
						Log.i("yjmx", "佣金明细解析出错");
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onLoading(long count, long current) {

			}
		});

	}

}
