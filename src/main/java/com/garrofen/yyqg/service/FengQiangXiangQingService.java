/*
 * Loads the detail view of one purchase. getfqxq sends the parameter map through BaseDaoNet with
 * the inherited timeout. From the response's data object it builds a FengQiangXiangQing out of the
 * shop_info object and the buy_record array, then passes it to duix. Request failures reach
 * duix.onFailed, while parse failures are only logged.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.util.Log;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.BuyRecord;
import com.garrofen.yyqg.bean.FengQiangXiangQing;
import com.garrofen.yyqg.bean.ShopInfo;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FengQiangXiangQingService extends BaseService {
	BaseDaoNet daoNet;
	Context context;
	FengQiangXiangQing fqxq = new FengQiangXiangQing();

	public FengQiangXiangQingService(Context context) {
		this.context = context;
		daoNet = new BaseDaoNet();
	}

	/**
	 * 疯抢详情
	 */
	public synchronized void getfqxq(String url,Map<String, String> map,
			final BaseCallBackObject<FengQiangXiangQing> duix) {
		daoNet.swap(context, timeout, url, map,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.d("请求下来疯抢记录的数据是："+t);
				try {
					// Both shop_info and buy_record must be present with the right JSON type, or
					// getJSONObject or getJSONArray throws and the catch below logs it. The code
					// field is never read, so any reply whose data has that shape counts as
					// success.
					JSONObject obj = new JSONObject(t);
					JSONObject data = obj.getJSONObject("data");
					// 解析shop集合
					JSONObject si = data.getJSONObject("shop_info");
					ShopInfo shopInfo = JsonUtil.json2pojo(si.toString(),
							ShopInfo.class);
					// 解析buy_record集合
					JSONArray by = data.getJSONArray("buy_record");
					List<BuyRecord> list = JsonUtil.json2list(by.toString(),
							BuyRecord.class);
					//封装数据
					FengQiangXiangQing fengqiangxiangqing = new FengQiangXiangQing();
					fengqiangxiangqing.setShop_info(shopInfo);
					fengqiangxiangqing.setBuy_record(list);
					duix.onSuccess(fengqiangxiangqing);
				} catch (Exception e) {
					Log.i("fqxqas", "fqxq解析出错");
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailed(String errorNo, String strMsg) {
				// Only transport failures arrive here. They are tagged ERROR_TYPE_NET with a fixed
				// message, and the transport's own text goes as the detail.
				duix.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
			}

			@Override
			public void onCancel() {

			}
		});

	}
}
