/*
 * Registers a user by phone number in two steps. The code button checks for an 11-character
 * username and matching passwords, then sends the username and an MD5 of the password to
 * Urls.register. On success it stores the returned string in yanzhengmaStr and starts a 60-second
 * countdown that disables the button. The register button then sends the username and the entered
 * code to Urls.rgrenzheng; on success it calls registwucall, finishes, and opens SigninActivity.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.RegisterService;
import com.garrofen.yyqg.utils.MD5Util;

import org.apache.http.util.TextUtils;

public class RegisterActivity extends BaseActivity implements OnClickListener{

	RegisterService service;
	EditText usernaem,password,passwordto,yanzhengma;
	Button register;
	Button huoquyzm;
	String yanzhengmaStr = "";
	private TextView textView;
	/**
	 * Runs for 60000 ms with a tick every 1000 ms; the label shows the whole seconds left, e.g.
	 * 59000 ms shows "59s". onFinish sets the retry text and enables the button again.
	 */
	CountDownTimer timer = new CountDownTimer(60*1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {

			huoquyzm.setText(millisUntilFinished/1000 + "s");

		}

		@Override
		public void onFinish() {

			huoquyzm.setText("重新获取");
			huoquyzm.setEnabled(true);

		}
	};
	private TextView yzmTime;
	@Override
	protected int initContentView() {

		return R.layout.activity_register;
	}

	@Override
	protected void initView() {

		// initTitle writes a title into the same textview that the next lines overwrite, so the
		// text set after it is the one shown.
		initTitle();
		service = new RegisterService(this);
		textView=(TextView) findViewById(R.id.textview);
		textView.setText("注册");
		usernaem = (EditText) findViewById(R.id.rgusernaem);
		password = (EditText) findViewById(R.id.rgpassword);
		passwordto=(EditText) findViewById(R.id.rgpasswordto);
		yanzhengma = (EditText) findViewById(R.id.rgyanzhengma);

		register = (Button) findViewById(R.id.rgregister);

		huoquyzm = (Button) findViewById(R.id.rghuoquyzm);

		huoquyzm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the length is checked, so any 11 characters after trimming pass.
				if(usernaem.getText().toString().trim().length()==11){
					// The comparison uses trimmed text, while the hash below is taken from the
					// password text untrimmed.
					Boolean buer = password.getText().toString().trim().equals(passwordto.getText().toString().trim());
					
					
					if (buer) {
						String pw = MD5Util.getStringMD5(password.getText().toString());
						service.getUserReister(Urls.register, usernaem.getText().toString().trim(), pw, new BaseCallBackObject<String>() {

							@Override
							public void onSuccess(String result) {

								timer.start();
								huoquyzm.setBackgroundResource(R.drawable.call_shape_button);
								huoquyzm.setEnabled(false);
								// The stored result is read only by onClick's rgregister case,
								// which checks only that it is non-empty.
								yanzhengmaStr = result;

							}

							@Override
							public void onFailed(int type, String showMessage,
									String detailMessage) {

							}
						});
					}else{
						ToastUtil.ShowToast("密码不一致", RegisterActivity.this);
					}
					
				}else{
					ToastUtil.ShowToast("请输入11位手机号", RegisterActivity.this);
				}

			}
		});

		register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The non-short-circuit | evaluates all three checks; any empty username, code or
				// password stops the request.
				if(TextUtils.isEmpty(usernaem.getText().toString().trim())|TextUtils.isEmpty(yanzhengma.getText().toString().trim())|TextUtils.isEmpty(password.getText().toString().trim())){
					ToastUtil.ShowToast("注册失败，请填写完整内容", RegisterActivity.this);


				}else{
					service.getUserReister1(Urls.rgrenzheng, usernaem.getText().toString().trim(), yanzhengma.getText().toString().trim(), new BaseCallBackObject<String>() {

						@Override
						public void onSuccess(String result) {
							
							registwucall();
							ToastUtil.ShowToast("注册成功", RegisterActivity.this);
							Intent intent = new Intent(RegisterActivity.this,SigninActivity.class);
							finish();
							startActivity(intent);
						}

						@Override
						public void onFailed(int type, String showMessage,
								String detailMessage) {
							
							ToastUtil.ShowToast("注册失败", RegisterActivity.this);
						}

					});
				}
			}
		});
	}

	private void registwucall(){
		
		// The sign is the MD5 of "username,2,YOUR_APP_KEY", which matches the appid 2 and appkey
		// segments of the URL built next; the username appears both in the signed string and in
		// the path.
		String md5String=MD5Util.getStringMD5(usernaem.getText().toString().trim()+",2,YOUR_APP_KEY");
		String url=Urls.HOST+"/interface/quicklogin/appid/2/appkey/YOUR_APP_KEY/username/"
	+usernaem.getText().toString().trim()+"/sign/"+md5String;
		service.getRegistWuCall(url);
		
	}
	private void initTitle(){
		TextView mTitle = (TextView) findViewById(R.id.textview);
		mTitle.setText("登录");
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.erweimafanhui);
		rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens MainActivity without finishing this activity, so it stays on the back
				// stack.
				Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
				startActivity(intent);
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

		switch(v.getId()){

		case R.id.rgregister:

			// With an empty yanzhengmaStr, meaning no code has come back yet, it asks for a code
			// and does nothing else.
			if(TextUtils.isEmpty(yanzhengmaStr)){
				ToastUtil.ShowToast("请输入验证码", RegisterActivity.this);
			}
			break;

		}

	}

}
