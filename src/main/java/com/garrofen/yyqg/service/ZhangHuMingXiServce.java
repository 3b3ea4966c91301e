/*
 * Requests an account-detail page and builds a ZhangHuMingXi from the reply. The paging fields are
 * copied as strings from "data", then Jackson maps each element of "data_list" into a Zhanghu and
 * appends it. The context comes from SHApplication, and failures reach the callback as
 * ERROR_TYPE_NET with a fixed message.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.ZhangHuMingXi;
import com.garrofen.yyqg.bean.Zhanghu;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.umeng.socialize.utils.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhangHuMingXiServce extends BaseService {
	/**
	 * One instance is reused for every call. Each call overwrites the paging fields and appends
	 * its rows after those of earlier calls, and the caller receives the same object each time.
	 */
	ZhangHuMingXi zhmx = new ZhangHuMingXi();
	private BaseDaoNet  daonet = new BaseDaoNet();
    private Context context = SHApplication.getContext();
	
    public  void getUserDetail(String url , Map<String,String> map,final BaseCallBackObject<ZhangHuMingXi> baseCallBackObject){
	
       daonet.swap(context,timeout, url, map, new AjaxCallBack<String>() {
		
  
		
	
		@Override
		public void onSuccess(String t) {
			Log.i("zhmxs", t.toString());
			JSONObject json;
		try {
			json = new JSONObject(t);
			JSONObject data = json.getJSONObject("data");
			zhmx.setPages(data.getString("pages"));
			zhmx.setNumber(data.getString("number"));
			zhmx.setPage_count(data.getString("page_count"));
			zhmx.setRecord_num(data.getString("record_num"));
			JSONArray data_list = data.getJSONArray("data_list");
			for (int i = 0; i < data_list.length(); i++) {
				JSONObject jd = data_list.getJSONObject(i);
				Zhanghu zh = JsonUtil.json2pojo(jd.toString(), Zhanghu.class);
				zhmx.data_list.add(zh);
			}
			// A missing key or mapping error before this point jumps to the catch, which only
			// logs, so the callback is not called.
			baseCallBackObject.onSuccess(zhmx);
			
		} catch (Exception e) {
			Log.i("zhmxs", "账户明细解析出错了");
			e.printStackTrace();	
		}
				 

		}
		
		
		@Override
		public void onLoading(long count, long current) {
		}
		
		
		@Override
		public void onFailed(String showMessage, String detailMessage) {
			baseCallBackObject.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", detailMessage);
		}
		
		@Override
		public void onCancel() {
			
		}
	});
	}

}
