/*
 * Shows the signed-in user's account figures and sends an amount to be moved into the user's
 * account. getUserInfo fills token, avatar, name and mobile from the "config" preferences at the
 * start of initView, and initView also creates the two services and finds the views. initData
 * reads those fields, so it depends on initView having run first. refreshMoney and setData each
 * fetch figures with the token and write them into the text views when the reply succeeds. The
 * submit click posts token and amount, and on reply "0" re-fetches the cashout figures, shows a
 * toast and closes the screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.ShenQingTiXian;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.ShenQingTiXianService;
import com.tarena.utils.ImageCircleView;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class ZhuanRuZhangHuActivity extends BaseActivity implements View.OnClickListener
{

	JiSuanService jiSuanService;
	Button tijiao;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView fufen;
	private TextView jingyan;
	ImageCircleView iv;
	private TextView name;
	private TextView yue;
	private TextView chong;
	private TextView shouru;
	private TextView zhichu;
	private TextView yuee;
	private Button tiJiao;
	SHApplication appContext = (SHApplication) SHApplication.getContext();
	EditText money;
	ShenQingTiXianService service;
	@Override
	protected int initContentView()
	{
		return R.layout.activity_zhuanruzhanghu;
	}

	@Override
	protected void initView()
	{
		// Runs first because token, img, username and mobile stay null until it does, and the
		// services, initData and onClick all read them.
		getUserInfo();
		jiSuanService = new JiSuanService(this);
		TextView textview = (TextView) findViewById(R.id.textview);
		textview.setText("转入疯抢账户");
		service = new ShenQingTiXianService(this);
		iv = (ImageCircleView) findViewById(R.id.ivtouxiang);
		fufen = (TextView) findViewById(R.id.fufenzhi);
		jingyan = (TextView) findViewById(R.id.jingyanzhi);
		name = (TextView) findViewById(R.id.name);
		yue = (TextView) findViewById(R.id.yue);
		chong = (TextView) findViewById(R.id.chong);
		shouru = (TextView) findViewById(R.id.shouru);
		zhichu = (TextView) findViewById(R.id.zhichu);
		yuee = (TextView) findViewById(R.id.yuee);
		tiJiao = (Button) findViewById(R.id.tijiao);
		jinE = (EditText) findViewById(R.id.jine);
		money = (EditText) findViewById(R.id.money);
		// Looked up by the same id as tiJiao, so both fields hold the same button and it gets the
		// same listener either way.
		tijiao = (Button) findViewById(R.id.tijiao);
	}

	@Override
	protected void initListener()
	{
		chong.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		tiJiao.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		imageLoader.displayImage(img, iv);
		refreshMoney();
		// A missing username is stored as "", so a user without one sees the mobile number
		// instead.
		if (username.length() < 1)
		{
			name.setText(mobile);
		} else
		{
			name.setText(username);
		}
		setData();

	}

	/**
	 * 
	 * 刷新数据。
	 */
	public void refreshMoney()
	{
		// Posts the token to Urls.userSumData and fills score, jingyan and the balance, shown as
		// "余额：￥" plus the amount; on failure the texts keep their previous values.
		jiSuanService.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>()
		{

			@Override
			public void onSuccess(UserSumData t)
			{
				fufen.setText(t.getScore());
				jingyan.setText(t.getJingyan());
				yue.setText("余额：￥" + t.getMoney());
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage)
			{

			}
		});
	}

	private void setData()
	{

		// The token travels as a query parameter, and a successful reply goes to setAdapter.
		String url = Urls.store_cashout + "?token=" + token;
		service.getYongJinYue(url, new BaseCallBackObject<ShenQingTiXian>()
		{

			@Override
			public void onSuccess(ShenQingTiXian t)
			{
				setAdapter(t);
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage)
			{

			}
		});
	}

	/**
	 * Maps total_money to shouru, active_money to zhichu and frozen_money to yuee.
	 */
	private void setAdapter(ShenQingTiXian t)
	{
		shouru.setText(t.getTotal_money());
		zhichu.setText(t.getActive_money());
		yuee.setText(t.getFrozen_money());
	}

	private String token;
	private String mobile;
	private String username;
	private String img;
	Intent intent;
	private EditText jinE;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The chong view opens ZXCZActivity without waiting for anything on this screen.
		case R.id.chong:
			intent = new Intent(ZhuanRuZhangHuActivity.this, ZXCZActivity.class);
			startActivity(intent);
			break;
		case R.id.tijiao:
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", token);
			// The amount is sent as trimmed text and is never parsed here, so " 50 " goes out as
			// "50".
			map.put("money", money.getText().toString().trim());
			service.getYongJinZR(Urls.cashout_to_account, map, new BaseCallBackObject<String>()
			{
				@Override
				public void onSuccess(String t)
				{
					Log.i("tixians", "" + t.toString());
					// Only the exact reply "0" counts as success; any other reply shows the
					// failure toast, and a failed request shows nothing.
					if (t.equals("0"))
					{
						String url = Urls.store_cashout + "?token=" + token;
						service.getYongJinYue(url, new BaseCallBackObject<ShenQingTiXian>()
						{

							@Override
							public void onSuccess(ShenQingTiXian t)
							{
								setAdapter(t);
							}

							@Override
							public void onFailed(int type, String showMessage, String detailMessage)
							{

							}
						});
						ToastUtil.ShowToast("提现成功", ZhuanRuZhangHuActivity.this);
						// finish runs right after the refresh request is started, so its result is
						// written into views of a screen that is already closing.
						finish();
					} else
					{
						ToastUtil.ShowToast("提现失败", ZhuanRuZhangHuActivity.this);
					}

				}

				@Override
				public void onFailed(int type, String showMessage, String detailMessage)
				{

				}
			});
			break;
		}
	}

	private void getUserInfo()
	{
		// Each key that is missing from the preferences comes back as "".
		SharedPreferences sharedPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		img = sharedPreferences.getString("img", "");
		username = sharedPreferences.getString("username", "");
		mobile = sharedPreferences.getString("mobile", "");
	}

}
