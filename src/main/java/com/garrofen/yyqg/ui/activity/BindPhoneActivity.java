/*
 * Binds a phone number to an account that arrived through a third-party login. The nickname,
 * avatar URL, open_id and union_id come from the launching intent and are sent with the typed
 * number to request a verification code. A successful request starts a 60-second countdown that
 * keeps the code button disabled. The bind button then sends the number, code and ids to the check
 * endpoint.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.SinginService;

public class BindPhoneActivity extends Activity {

	/**
	 * Set in the constructor to the most recently constructed instance.
	 */
	public static BindPhoneActivity instance=null;

	public BindPhoneActivity(){
		instance=this;
	}

	private EditText ETphoneNum,ETyanzhenma;
	private Button BTNrghuoquyzm;
	private String union_id,open_id,nickname,headimgurl;
	private String mobile,code;
	private SinginService service;
	private Button btnBindPhone;
	SHApplication appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service=new SinginService(this);
		setContentView(R.layout.activity_bindphone);
		getIntentExtras();
		appContext=new SHApplication();
		ETphoneNum=(EditText) findViewById(R.id.rgusernaem);
		ETyanzhenma=(EditText) findViewById(R.id.rgyanzhengma);
		BTNrghuoquyzm=(Button) findViewById(R.id.rghuoquyzm);
		btnBindPhone=(Button) findViewById(R.id.btn_bindphone);
		//标题名称
		initTitle();
		//获取验证码
		BTNrghuoquyzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//获取输入的手机号
				mobile=ETphoneNum.getText().toString().trim();
				// Only success is acted on, by starting the countdown and disabling the button; on
				// failure the button stays usable.
				service.bind2Code(Urls.mobile_bind, nickname, headimgurl, union_id, open_id, mobile,new BaseCallBackObject<String>() {

					@Override
					public void onSuccess(String t) {
						timer.start();
						BTNrghuoquyzm.setBackgroundResource(R.drawable.call_shape_button);
						BTNrghuoquyzm.setEnabled(false);
					}

					@Override
					public void onFailed(int type,String showMessage,String detailMessage) {
					}
				});
			}
		});
		btnBindPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This stores the number captured at the last code request, since the field is
				// read again only after this line.
				AppHolder.getUserInfo().setMobile(mobile);
				//获取验证码
				code=ETyanzhenma.getText().toString().trim();
				//获取输入的手机号
				mobile=ETphoneNum.getText().toString().trim();
				// No callback is passed here, so the outcome is handled inside SinginService.
				service.bindPhone(Urls.mobile_bind_check,mobile,code,union_id,open_id);
			}
		});
	}
	private void initTitle(){
		TextView ztitle=(TextView) findViewById(R.id.textview);
		ztitle.setText("绑定手机页面");
	}

	private void getIntentExtras(){
		Intent intent=getIntent();
		nickname=intent.getStringExtra("nickname");
		headimgurl=intent.getStringExtra("headimgurl");
		open_id=intent.getStringExtra("open_id");
		union_id=intent.getStringExtra("union_id");
	}
	/**
	 * 获取验证码按钮的倒计时
	 */
	CountDownTimer timer = new CountDownTimer(60000,1000){
		//	    延迟60秒，每间隔1秒执行一次onTick
		@Override
		public void onTick(long millisUntilFinished) {
			BTNrghuoquyzm.setText(millisUntilFinished/1000+"s");
		}

		@Override
		//		结束时执行
		public void onFinish() {
			BTNrghuoquyzm.setText("重新获取");
			// Re-enables the button; the background set when the countdown started stays as it is.
			BTNrghuoquyzm.setEnabled(true);
		}
	};
}
