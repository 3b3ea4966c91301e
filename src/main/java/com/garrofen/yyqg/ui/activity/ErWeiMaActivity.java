/*
 * Requests the user's QR image URL with the stored token and loads the result into the ImageView
 * through ImageLoader.
 */
package com.garrofen.yyqg.ui.activity;

import android.widget.ImageView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ErWeiMaService;
import com.garrofen.yyqg.utils.DialogManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码: the user's invitation QR image.
 */
public class ErWeiMaActivity extends BaseActivity {

	private ImageView erweima;

	@Override
	protected int initContentView() {
		return R.layout.activity_my_erweima;
	}

	@Override
	protected void initView() {
		erweima = (ImageView) findViewById(R.id.erweima);
	}

	@Override
	protected void initData() {
		Map<String, String> map = new HashMap<String, String>();
		// A missing token is sent as the empty string.
		map.put("token", getSharedPreferences("config", MODE_PRIVATE).getString("token", ""));
		// The progress dialog is shown before the request starts.
		DialogManager.showProgressDialog(this, 0, "正在加载", true, true, true);
		new ErWeiMaService(this).getErWeimaimg(Urls.erweima, map, new BaseCallBackObject<String>() {
			@Override
			public void onSuccess(String t) {
				// The success value is the image URL handed to ImageLoader.
				ImageLoader.getInstance().displayImage(t, erweima);
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
			}
		});
	}

	@Override
	protected void initListener() {
	}
}
