/*
 * Shows the user's account screen. The name, points, experience and balance come from
 * JiSuanService and the avatar from ImageLoader. Its rows open the top-up, account-detail,
 * password and phone-binding screens. initView loads the stored preferences that refreshMoney's
 * success handler and the phone row read, so it has to run before them.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.tarena.utils.ImageCircleView;

import org.apache.http.util.TextUtils;

/**
 * 账户信息界面
 *
 */
public class AccountInfoActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout zhanghumingxi;
	private RelativeLayout rl_bingphone;
	private RelativeLayout xiagaimima;
	private TextView chong;
	public static final int REQUSET = 1;
	private String token,username,mobile,img;
	/**
	 * Static, so every instance of this screen shares it; each initData replaces it with a service
	 * built on the newest activity.
	 */
	private static JiSuanService jieSuanService;
	private TextView fufen,jingyan,name,yue;
	private ImageCircleView iv;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected int initContentView() {
		return R.layout.activity_accountinfo;
	}

	@Override
	protected void initView() {
		getUserInfo();
		// The member drawable is shown while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel
		// instead of 4.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.member)
				.showImageForEmptyUri(R.drawable.member)
				.showImageOnFail(R.drawable.member)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		iv = (ImageCircleView)findViewById(R.id.ivtouxiang);
		fufen = (TextView)findViewById(R.id.fufenzhi);
		jingyan = (TextView)findViewById(R.id.jingyanzhi);
		name = (TextView)findViewById(R.id.name);
		yue = (TextView)findViewById(R.id.yue);
		chong = (TextView)findViewById(R.id.chong);
		rl_bingphone = (RelativeLayout)findViewById(R.id.rl_bingphone);
		zhanghumingxi = (RelativeLayout)findViewById(R.id.rl_zhanghumingxi);
		xiagaimima = (RelativeLayout)findViewById(R.id.rl_xiugaimima);
		TextView viewById = (TextView) findViewById(R.id.textview);
		viewById.setText("账户信息");
	}

	private void getUserInfo() {
		// Each value defaults to an empty string when missing, so the later checks test for
		// emptiness rather than null.
		SharedPreferences sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		username = sharedPreferences.getString("username", "");
		mobile = sharedPreferences.getString("mobile", "");
		img = sharedPreferences.getString("img", "");
	}

	@Override
	protected void initListener() {
		zhanghumingxi.setOnClickListener(this);
		rl_bingphone.setOnClickListener(this);
		xiagaimima.setOnClickListener(this);
		chong.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		jieSuanService = new JiSuanService(this);
		refreshMoney();
		// The avatar URL comes from AppHolder's user info, not from the img preference read in
		// getUserInfo.
		imageLoader.displayImage(AppHolder.getUserInfo().getImg(), iv, options);
	}

	public void refreshMoney(){
		// Sends the stored token to Urls.userSumData. A failed request leaves the screen unchanged
		// because onFailed is empty.
		jieSuanService.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>() {

			@Override
			public void onSuccess(UserSumData t) {
			   // A user with no stored username is shown by mobile number instead; for example,
			   // username "" with a stored mobile displays the mobile.
			   if(username.length() < 1)
				   name.setText(mobile);
			   else
				   name.setText(username);
			   fufen.setText(t.getScore());
			   jingyan.setText(t.getJingyan());
			   // The balance is prefixed with a yuan label and shown as the server's string, with
			   // no number formatting.
			   yue.setText("余额：￥"+t.getMoney());
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				
			}

		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chong:
			Intent intent = new Intent(AccountInfoActivity.this,ZXCZActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_zhanghumingxi:
			Intent intent3 = new Intent(AccountInfoActivity.this,ZhangHuMingXiActivity.class);
			startActivity(intent3);
			break;
			
		case R.id.rl_xiugaimima:
			Intent intent2 = new Intent(AccountInfoActivity.this,ModifyPassWordActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.rl_bingphone:
			// Binding is offered only when no mobile number is stored; otherwise a toast says the
			// phone is already bound.
			if (TextUtils.isEmpty(mobile)) { 
				Intent intent1 = new Intent(AccountInfoActivity.this,BindPhoneActivity.class);
				startActivity(intent1);
			} else {
				Toast.makeText(this, "你已绑定过手机", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the request or result code, a returned result closes this screen with
		// RESULT_OK.
		setResult(RESULT_OK);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
