/*
 * Changes a signed-in user's password. On submit it checks the new password's length and that both
 * new-password fields match. It then MD5-hashes the old and new passwords and posts them with the
 * user's token. initView creates the services and finds the fields, and initListener attaches the
 * submit handler. A "0" reply closes this screen and opens SigninActivity; any other reply shows a
 * failure toast.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ModifyPassWordService;
import com.garrofen.yyqg.service.MyFragmentService;
import com.garrofen.yyqg.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassWordActivity extends BaseActivity implements View.OnClickListener {
	SHApplication appContext;
	Button bt;
	EditText jiumima, xinmima, xinmima2;
	ModifyPassWordService service;
	MyFragmentService servicet;
	public static final int REQUSET = 1;

	public ModifyPassWordActivity() {
		appContext = (SHApplication) SHApplication.getContext();

	}


	@Override
	protected int initContentView() {
		return R.layout.activity_modifypassword;
	}

	@Override
	protected void initView() {
		service=new ModifyPassWordService(this);
		servicet=new MyFragmentService();
		TextView tv_title=(TextView)findViewById(R.id.textview);
		tv_title.setText("修改密码");
		jiumima=(EditText)findViewById(R.id.jiumima);
		xinmima=(EditText)findViewById(R.id.xinmima);
		xinmima2=(EditText)findViewById(R.id.xinmima2);
		bt=(Button)findViewById(R.id.tijiao);
	
	}

	@Override
	protected void initListener() {
		bt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tijiao:
		    String oldpassword=jiumima.getText().toString().trim();
		    String newpassword=xinmima.getText().toString().trim();
		    // The length check uses the trimmed new password and allows 6 to 20 characters
		    // inclusive, so "abc12" (5) is rejected. The old password is not checked here.
		    if(newpassword.length()<6||newpassword.length()>20){
		    	ToastUtil.ShowToast("密码为6-20位的字符组成", this);
		    }else{
			String jiumimamd5=MD5Util.getStringMD5(oldpassword);
			String xinmimamd5=MD5Util.getStringMD5(newpassword);
			Map<String,String> map=new HashMap<>();
			// The session token comes from AppHolder.userSingin(); it is sent alongside the two
			// hashes.
			map.put("token", AppHolder.userSingin().getToken());
			map.put("old",jiumimamd5);
		// The confirmation compares both trimmed texts; a mismatch shows a toast and returns
		// before any request is made.
		if (xinmima.getText().toString().trim().equals(xinmima2.getText().toString().trim())) {
			map.put("new",xinmimamd5);
		} else {
			ToastUtil.ShowToast("两次密码输入不一致", this);
			return;
		} 
		service.getModifypw(Urls.modifyPassword, map, new BaseCallBackObject<String>() {
			@Override
			public void onSuccess(String s) {
				// The service's success reply is "0"; any other string counts as a failure.
				if(s.equals("0")){
					ToastUtil.ShowToast("修改成功", ModifyPassWordActivity.this);
					Intent intent=new Intent(ModifyPassWordActivity.this, SigninActivity.class);
					// finish only schedules this activity to close, so the following startActivity
					// still opens the sign-in screen.
					finish();
					startActivity(intent);
				}else{
					ToastUtil.ShowToast("修改失败", ModifyPassWordActivity.this);
				}
				
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				
			}
		});
		}
			break;
		}
	}

}
