/*
 * Card top-up screen for free calls: the button press builds a signed request from the device
 * phone number, the card account and the card password. The signature is the MD5 of those three
 * values and "2" joined by commas, and the same values go into the URL as path segments.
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

public class CallChonZhiActivity extends BaseActivity implements
		View.OnClickListener {

	private Button chongzhika;
	private EditText accountET;
	private EditText passwdET;

	CallService service;

	@Override
	protected int initContentView() {
		return R.layout.activity_call_chongzhi;
	}

	@Override
	protected void initView() {
		service = new CallService(this);
		TextView ztitle = (TextView) findViewById(R.id.textview);
		ztitle.setText("免费电话充值");

		chongzhika = (Button) findViewById(R.id.btn_chongzhika);
		accountET = (EditText) findViewById(R.id.et_account);
		passwdET = (EditText) findViewById(R.id.et_passwd);
		chongzhika.setOnClickListener(this);

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chongzhika:
			// For phone P, account A and password W the signed string is "P,A,W,2".
			String ms = MD5Util.getStringMD5(Urls
					.getPhoneNumber(CallChonZhiActivity.this)
					+ ","
					+ accountET.getText().toString().trim()
					+ ","
					+ passwdET.getText().toString().trim()
					+ ",2");
			// The appid segment carries the same 2 that ends the signed string, and the sign goes
			// last.
			String s = Urls.HOST+"/interface/cardpayment/acctname/"
					+ Urls.getPhoneNumber(CallChonZhiActivity.this)
					+ "/cardname/"
					+ accountET.getText().toString().trim()
					+ "/cardpass/"
					+ passwdET.getText().toString().trim()
					+ "/appid/2/sign/" + ms;

			break;
		}
	}

}
