/*
 * Collects a phone number, an account and a password, builds a charge request URL from them and
 * hands it to CallService.getCallZXCZLL when the submit button is tapped. The service is created
 * in initView with this activity, and the static instance field points at the most recently
 * constructed screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.CallService;
import com.garrofen.yyqg.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FreeCallLiuLiangKaActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText phoneNum;
	private CallService service;
	private EditText accountNum;
	private EditText liuliangMima;
	private Button tiJiao;
	private TextView textView;
	private String url;

	@Override
	protected int initContentView() {

		return R.layout.activity_freecallliuliang;
	}

	@Override
	protected void initView() {
		service=new CallService(this);
		phoneNum = (EditText) findViewById(R.id.phonenum);
		accountNum = (EditText) findViewById(R.id.liuliangkanum);
		liuliangMima = (EditText) findViewById(R.id.liuliangkami);

		tiJiao = (Button) findViewById(R.id.tijiao);
		textView = (TextView) findViewById(R.id.textview);

		textView.setText("流量充值");

	}

	@Override
	protected void initListener() {
		tiJiao.setOnClickListener(this);

	}

	@Override
	protected void initData() {

	}

	public FreeCallLiuLiangKaActivity() {
		instance = this;
	}

	public static FreeCallLiuLiangKaActivity instance;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tijiao:
			String phoneStr = phoneNum.getText().toString().trim();
			String accountStr = accountNum.getText().toString().trim();
			String liuliangStr = liuliangMima.getText().toString().trim();
			MD5Util.getStringMD5(phoneStr+accountStr+liuliangStr);
			// Each user value is URL-encoded so characters such as spaces or ampersands stay
			// inside their own parameter; for example an account of "a&b 1" is sent as "a%26b+1".
			// The Package parameter is always 100.
			url = Urls.free_call_liuliang
					+ "/api.aspx?v=1.0&action=charge&account=" + encodeParam(accountStr)
					+ "&password=" + encodeParam(liuliangStr) + "&Mobile="
					+ encodeParam(phoneStr) + "&Package="
					+ 100;

			service.getCallZXCZLL(url);

			break;

		default:
			break;
		}

	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the checked exception should not
	 * occur and is only rethrown as an unchecked one.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}


}
