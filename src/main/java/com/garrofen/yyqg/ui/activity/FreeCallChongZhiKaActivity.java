/*
 * Recharges a phone account with a prepaid card: on submit it builds a signed request URL from the
 * phone number, card number and card password and hands it to CallService.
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

public class FreeCallChongZhiKaActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in the constructor to the most recently created instance.
	 */
	public static FreeCallChongZhiKaActivity instance;
	private EditText phoneEt;
	private EditText numberEt;
	private EditText passwordEt;
	private Button submit;
	private TextView textView;
	private String url;
	private CallService service;

	public FreeCallChongZhiKaActivity() {
		instance = this;
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_freecallchongzhika;
	}

	@Override
	protected void initView() {
		service = new CallService(this);
		phoneEt = (EditText) findViewById(R.id.phonenum);
		numberEt = (EditText) findViewById(R.id.chongzhikanum);
		passwordEt = (EditText) findViewById(R.id.chongzhikami);
		textView = (TextView) findViewById(R.id.textview);
		textView.setText("话费充值");
		submit = (Button) findViewById(R.id.tijiao);
		submit.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
	}
	
	/**
	 * Only the submit button has this listener, so every click sends a request; the fields are
	 * trimmed but not otherwise checked.
	 */
	@Override
	public void onClick(View v) {
		// The signature is the MD5 of the three trimmed fields and the app id joined by commas:
		// phone A, card B and password C sign the string "A,B,C,2".
		String ms = MD5Util.getStringMD5(
				phoneEt.getText().toString().trim()+ "," +
				numberEt.getText().toString().trim() + "," +
				passwordEt.getText().toString().trim()
				+ ",2");
		// Values go into the path as key/value segments after Urls.free_call, giving
		// cardpayment/acctname/A/cardname/B/cardpass/C/appid/2/sign/ followed by the digest; the
		// appid segment carries the same 2 that ends the signed string.
		url = Urls.free_call
				+ "cardpayment/" + "acctname/"
				+ phoneEt.getText().toString().trim() 
				+ "/cardname/"
				+ numberEt.getText().toString().trim() + "/cardpass/"
				+ passwordEt.getText().toString().trim() + "/appid/"
				+ "2/" + "sign/" + ms;
		service.getCallZXCZ(url);
	}	
}
