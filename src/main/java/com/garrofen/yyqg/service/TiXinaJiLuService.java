/*
 * Fetches a withdrawal-record (TiXianJiLu) bean from a caller-given URL and maps the response's
 * data object straight into it. A transport failure is reported to the caller as a network-type
 * error, while errors in parsing or mapping are only logged. The swap overload without a map is
 * used, so any parameters must already be part of url.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.TiXianJiLu;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;
import com.umeng.socialize.utils.Log;

import org.json.JSONObject;

public class TiXinaJiLuService extends BaseService {
	Context context;
	BaseDaoNet daoNet;
	/**
	 * Created with the service but never assigned from a response; results go only through the
	 * callback.
	 */
	TiXianJiLu tx = new TiXianJiLu();

	public TiXinaJiLuService(Context contex) {
		context = contex;
		daoNet = new BaseDaoNet();
	}

	public synchronized void getTiXianJiLu(String url, final BaseCallBackObject<TiXianJiLu> callback) {
		// Maps data directly without checking code. A failed request reaches onFailed; any other
		// failure, including a missing data block, is logged and the callback is never called.
		daoNet.swap(context, timeout, url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtil.d("请求下来的数据："+t);
				try {
					JSONObject json = new JSONObject(t);
					JSONObject json2 = json.getJSONObject("data");
					TiXianJiLu tiXianJiLu = JsonUtil.json2pojo(json2.toString(), TiXianJiLu.class);
					callback.onSuccess(tiXianJiLu);
				} catch (Exception e) {
					// This Log is the umeng socialize utility imported above, not
					// android.util.Log.
					Log.i("tixianjilu", "提現記錄錯誤");
					e.printStackTrace();

				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailed(String exception, String strMsg) {
				// Reports ERROR_TYPE_NET with a fixed "request failed, network error" message and
				// passes the transport's own message through.
				callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
