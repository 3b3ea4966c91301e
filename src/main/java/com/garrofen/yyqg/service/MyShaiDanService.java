/*
 * Loads the user's own share posts. getMyShaiDan posts the caller's form map with the inherited
 * timeout. It then maps the reply's "data" object to ShaiDanFY with JsonUtil and hands that object
 * to the callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.ShaiDan;
import com.garrofen.yyqg.bean.ShaiDanFY;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyShaiDanService extends BaseService {
	ShaiDanFY sdfy = new ShaiDanFY();
	private Context context;
	private BaseDaoNet daonet;

	private List<ShaiDan> listsd = new ArrayList<ShaiDan>();

	public MyShaiDanService(Context context) {
		this.context = context;
		daonet = new BaseDaoNet();
	}

	/**
	 * 我的晒单
	 */
	public synchronized void getMyShaiDan(final String url, Map<String, String> map, final BaseCallBackObject<ShaiDanFY> sd) {
		daonet.swap(context,timeout,url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {

				// The reply is logged twice, once through the Log class imported from the Umeng
				// library and once through LogUtil.
				Log.i("myshaidan", t.toString());
				LogUtil.d("请：" + t);
				try {
					JSONObject json2 = new JSONObject(t);
					JSONObject json = json2.getJSONObject("data");
					ShaiDanFY shaiDanFY = JsonUtil.json2pojo(json.toString(), ShaiDanFY.class);
				
					sd.onSuccess(shaiDanFY);
				} catch (Exception e) {
					Log.i("mysd", "解析出错");
					e.printStackTrace();
				}

			}
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String strMsg, String errorNo) {
				// Transport failures reach the callback as ERROR_TYPE_NET with a fixed message.
				// The transport's own message is dropped, and only the error string is passed on.
				sd.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", errorNo);
			}

			@Override
			public void onCancel() {

			}
		});
	}

}
