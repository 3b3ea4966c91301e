/*
 * Resets a forgotten password by phone. Tapping the code button sends the entered number to
 * Urls.set_reset_code and, on success, starts a sixty-second countdown on that button. Tapping
 * submit sends the mobile number, the code and the MD5 of the new password to Urls.reset_password.
 * After a successful reset the sign-in screen is opened for a result, and whatever comes back
 * closes this screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.RegisterService;
import com.garrofen.yyqg.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

	private EditText ETMobile;
	private EditText ETCode;
	private EditText ETPwd;
	private TextView TVSubmit;
	private TextView TVCode;
	private RegisterService longinService;
	
	/**
	 * Counts down 60 s in 1 s steps, showing whole seconds left (59000 ms shows "59s"); when it
	 * ends the button gets its retry label and red background and is enabled again.
	 */
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			TVCode.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			TVCode.setText("重新获取");
			TVCode.setBackgroundResource(R.drawable.red_click_bg);
			TVCode.setEnabled(true);
		}
	};

	@Override
	protected int initContentView() {
		return R.layout.activity_forgetpawd;
	}

	@Override
	protected void initView() {
		initTitle();
		longinService = new RegisterService(this);
		longinService = new RegisterService(this);
		ETMobile = (EditText) findViewById(R.id.et_mobile);
		ETCode = (EditText) findViewById(R.id.et_code);
		ETPwd= (EditText) findViewById(R.id.et_password);
		TVSubmit = (TextView) findViewById(R.id.tv_submit);
		TVCode = (TextView) findViewById(R.id.tv_code);
		TVSubmit.setOnClickListener(this);
		TVCode.setOnClickListener(this);
	}

	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.textview);
		titleTv.setText("重置密码");
		RelativeLayout iv = (RelativeLayout) findViewById(R.id.erweimafanhui);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// All three fields are read and the password hashed on every click, before the switch;
		// only submit uses these values, and the code request reads the phone field again.
		String pswd=MD5Util.getStringMD5(ETPwd.getText().toString().trim());
		String moblie=ETMobile.getText().toString().trim();
		String code=ETCode.getText().toString().trim();
		
		switch (v.getId()) {
		case R.id.tv_submit:
			Map<String, String> map = new HashMap<String, String>();
			
			map.put("mobile", moblie);
			map.put("code", code);
			// The password is sent only as its MD5 digest, under the key newpwd.
			map.put("newpwd",pswd );
			longinService.ResetPassWd(Urls.reset_password, map, new BaseCallBackObject<String>() {

				@Override
				public void onSuccess(String t) {
					Intent intent = new Intent(ForgetPswActivity.this,
							SigninActivity.class);
					// Request code 272 is not checked on return; onActivityResult finishes this
					// activity for any result.
					startActivityForResult(intent, 272);
				}

				@Override
				public void onFailed(int type, String showMessage,
						String detailMessage) {
				}
			});
			break;

		case R.id.tv_code:
			// An empty phone field shows a toast and sends nothing.
			if (TextUtils.isEmpty(ETMobile.getText().toString())) {
				ToastUtil.ShowToast("请输入手机号码",ForgetPswActivity.this);
				return;
			}

			longinService.getMobileCode(Urls.set_reset_code, ETMobile
					.getText().toString().trim(),new BaseCallBackObject<String>() {

						@Override
						public void onFailed(int type, String showMessage,
								String detailMessage) {
							Log.v("TAG", "service open failed");
						}

						@Override
						public void onSuccess(String t) {
							// The countdown starts only after the server accepts the code request.
							timer.start();
							TVCode.setBackgroundResource(R.drawable.call_shape_button);
						}

					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Closes the reset form once sign-in returns, whatever its result code.
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

}
