package com.garrofen.yyqg.service;

import android.content.Context;

import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.DialogManager;

import java.util.Map;

import org.json.JSONObject;

public class ErWeiMaService extends BaseService{

	Context context;
	BaseDaoNet daoNet;
	public ErWeiMaService(Context context) {
		this.context = context;
		daoNet = new BaseDaoNet();
	}

	public synchronized void getErWeimaimg (String url,Map<String, String> map,
			final BaseCallBackObject<String> ewm){
		// The progress dialog is closed before parsing, so it closes even when the reply cannot be
		// parsed.
		daoNet.swap(context, timeout, url, map, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				//单纯的消除dialog
				DialogManager.closeProgressDialog();
				JSONObject json;
				try {
					json = new JSONObject(t);
					String code = json.getString("code");
					// Code is compared as text. Only "0" hands img_url to ewm, and "2" shows a
					// toast. Any other code, a parse error or a cancel leaves ewm uncalled; a
					// request failure closes the dialog and reaches ewm.onFailed.
					if (code.equals("0")) {
						JSONObject obj = json.getJSONObject("data");
						String str = obj.getString("img_url");
						ewm.onSuccess(str);
					}else if(code.equals("2")){
						ToastUtil.ShowToast("图片不存在", context);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String errorNo, String strMsg) {
				DialogManager.closeProgressDialog();
				ewm.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
			}

			@Override
			public void onCancel() {

			}
			
		});
	}
	
}
