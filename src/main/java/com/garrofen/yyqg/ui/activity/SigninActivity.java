/*
 * Signs the user in either with a username and hashed password or through WeChat authorization,
 * and stores the returned account in AppHolder. Both paths end in loginBack. The WeChat path first
 * authorizes, then fetches the profile into wxInfo and sends it to the server. It then either
 * opens BindPhoneActivity when the account has no mobile number or hands the result to loginBack.
 * loginBack records the user, optionally relaunches MainActivity according to the incoming "TAG"
 * extra, and always returns result code 1 with the user bundle before finishing.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.ui.fragment.MyFragment;
import com.garrofen.yyqg.utils.MD5Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: account or WeChat. Success goes back to MainActivity (with "TAG") or to MyFragment (result 1).
 */
public class SigninActivity extends BaseActivity implements OnClickListener {

	private EditText usernaem, password;
	private SinginService service;
	/**
	 * Social SDK controller under the login descriptor; the same instance runs both the WeChat
	 * OAuth step and the later profile fetch.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected int initContentView() {
		return R.layout.activity_signin;
	}

	@Override
	protected void initView() {
		service = new SinginService(this);
		usernaem = (EditText) findViewById(R.id.usernaem);
		password = (EditText) findViewById(R.id.password);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		findViewById(R.id.singin).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.tv_xinshouzhinan).setOnClickListener(this);
		findViewById(R.id.my_weixin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.singin:
			Map<String, String> map = new HashMap<String, String>();
			// The username is trimmed but the password is hashed exactly as typed, so spaces
			// around the password change the digest sent to the server.
			map.put("username", usernaem.getText().toString().trim());
			map.put("password", MD5Util.getStringMD5(password.getText().toString()));
			// The result goes to loginBack; a failure reaches its empty onFailed, so the screen
			// simply stays as it is.
			service.getUserLognin(Urls.login, map, loginBack);
			break;
		case R.id.register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.tv_xinshouzhinan:
			startActivity(new Intent(this, ForgetPswActivity.class));
			break;
		case R.id.my_weixin:
			// The WeChat handler is added to the social SDK on every tap, before authorization
			// starts.
			new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").addToSocialSDK();
			mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
				}

				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					// Only a completed authorization moves on; errors and cancels end silently.
					// The profile is delivered to wxInfo.
					mController.getPlatformInfo(SigninActivity.this, platform, wxInfo);
				}
			});
			break;
		}
	}

	private UMDataListener wxInfo = new UMDataListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			// A status other than 200, or no profile map, ends the WeChat path with no message.
			if (status != 200 || info == null) {
				return;
			}
			// The bind intent doubles as storage for the four profile values: they are read back
			// from it for the server call, and it is launched as is if a phone must be bound.
			// Concatenating with "" turns a missing key into the text "null".
			final Intent bind = new Intent(SigninActivity.this, BindPhoneActivity.class);
			bind.putExtra("union_id", "" + info.get("unionid"));
			bind.putExtra("open_id", "" + info.get("openid"));
			bind.putExtra("nickname", "" + info.get("nickname"));
			bind.putExtra("headimgurl", "" + info.get("headimgurl"));
			service.sendWXInfo2Service(Urls.wxLogin, bind.getStringExtra("union_id"), bind.getStringExtra("open_id"),
					bind.getStringExtra("nickname"), bind.getStringExtra("headimgurl"), new BaseCallBackObject<UserSingin>() {
				@Override
				public void onSuccess(UserSingin t) {
					// An account whose mobile is null or empty must bind one first, so this screen
					// closes in favour of BindPhoneActivity and loginBack is not run; otherwise
					// the WeChat result is handled exactly like an account login.
					if (TextUtils.isEmpty(t.getUser_info().getMobile())) {
						startActivity(bind);
						finish();
					} else {
						loginBack.onSuccess(t);
					}
				}

				@Override
				public void onFailed(int type, String showMessage, String detailMessage) {
				}
			});
		}
	};

	private BaseCallBackObject<UserSingin> loginBack = new BaseCallBackObject<UserSingin>() {
		@Override
		public void onSuccess(UserSingin t) {
			// user_info's login_time is a string; the int one must be stored last.
			AppHolder.setUserInfo(t.getUser_info());
			AppHolder.setUserSingin(t);
			// With a TAG, MainActivity is brought back with CLEAR_TOP and told where to go:
			// ShoppingCarFragment maps to TAG shopinfogouwuche, MyFragment to the SigninActivity
			// extra, and any other value to no extra.
			String tag = getIntent().getStringExtra("TAG");
			if (tag != null) {
				Intent intent = new Intent(SigninActivity.this, MainActivity.class);
				if (tag.equals("ShoppingCarFragment")) {
					intent.putExtra("TAG", "shopinfogouwuche");
				} else if (tag.equals("MyFragment")) {
					intent.putExtra("SigninActivity", "MyFragmet");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// Runs whether or not MainActivity was started: the caller gets result code 1 with the
			// UserSingin stored under MyFragment.KEY_USER_XINXI inside a bundle named "bundle".
			Bundle bundle = new Bundle();
			bundle.putSerializable(MyFragment.KEY_USER_XINXI, t);
			setResult(1, new Intent().putExtra("bundle", bundle));
			finish();
		}

		@Override
		public void onFailed(int type, String showMessage, String detailMessage) {
		}
	};
}
