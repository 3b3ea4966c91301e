/*
 * Shows the account history screen: the balance with total recharge and spending at the top, and
 * two list pages below it. The saved login token must be read before initView, because initView
 * calls refreshMoney, which sends that token to the server. Each page is a
 * ZhangHuMingXiFragmentData built with a different type argument, and swiping is turned off, so
 * pages change only when a tab header is clicked. Each click also switches which header section is
 * shown, which underline is visible and which label is red.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.bean.ZhangHuMingXi;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.NoScrollViewViewPager;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.ZhangHuMingXiServce;
import com.garrofen.yyqg.ui.adapter.FragmentViewPagerAdapter;
import com.garrofen.yyqg.ui.fragment.ZhangHuMingXiFragmentData;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//账户明细
public class ZhangHuMingXiActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Text views for the recharge total and the spending total, filled from the server response.
	 */
	private TextView czze,xfze;
	private View xfv,czv;
	private TextView czmx,xfmx;
	private LinearLayout xiaofeiMx,chongzhiMx,chongzhi,xiaofei;
	private ZhangHuMingXi zhmx;
	private TextView xfTime,xfJine;
	private Map<String, String> map;
	private ZhangHuMingXiServce service;
	private ListView lv;
	private TextView usermoney;
	private String token;
	private TextView quchongzhi;
	private JiSuanService jiSuanService;
	private NoScrollViewViewPager vp;
	/**
	 * Page order matters: index 0 is the recharge page and index 1 the spending page, matching the
	 * tab clicks in onClick.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private int current_index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jiSuanService = new JiSuanService(this);
		setContentView(R.layout.activity_zhmx);
		// Must run before initView, because refreshMoney, called from there, reads token.
		getUserToken();
		initView();
		initListener();
	}
	
	protected void initView() {
		TextView tv = (TextView) findViewById(R.id.textview);
		tv.setText("账户明细");
		chongzhi = (LinearLayout) this.findViewById(R.id.chongzhi);
		xiaofei = (LinearLayout) this.findViewById(R.id.xiaofei);
		czze = (TextView) findViewById(R.id.czzje);
		xfze = (TextView) findViewById(R.id.xfzje);
		xfv = findViewById(R.id.xfv);
		czv = findViewById(R.id.czv);
		czmx = (TextView) findViewById(R.id.czmx);
		xfmx = (TextView) findViewById(R.id.xfmx);
		xiaofeiMx = (LinearLayout) findViewById(R.id.xiaofeimingxi);
		chongzhiMx = (LinearLayout) findViewById(R.id.chongzhimingxi2);
		usermoney = (TextView) findViewById(R.id.tv_money);
		quchongzhi = (TextView) findViewById(R.id.quchongzhi);
		xfTime = (TextView) findViewById(R.id.tv_xftime);
		xfJine = (TextView) findViewById(R.id.tv_xfjine);
		vp = (NoScrollViewViewPager) findViewById(R.id.vp_zhmx);
		// Turns off swiping, so pages change only through setCurrentItem calls from the tab
		// clicks.
		vp.setScrollble(false);
     	intiViewPager();
     	refreshMoney();
	}

	protected void initListener() {
	    chongzhi.setOnClickListener(this);
	    xiaofei.setOnClickListener(this);
	    quchongzhi.setOnClickListener(this);
	    zhmx = new ZhangHuMingXi();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quchongzhi:
			Intent intent = new Intent(ZhangHuMingXiActivity.this,ZXCZActivity.class);
			startActivity(intent);
			break;
		case R.id.xiaofei:
			// Selects the spending tab: shows its section, moves to page 1, shows its underline
			// and turns its label red.
			chongzhiMx.setVisibility(View.GONE);
			xiaofeiMx.setVisibility(View.VISIBLE);
			vp.setCurrentItem(1);
			czv.setVisibility(View.GONE);
			xfv.setVisibility(View.VISIBLE);
			xfmx.setTextColor(Color.RED);
			czmx.setTextColor(Color.BLACK);
			
			break;  
		case R.id.chongzhi:
			// 充值
			chongzhiMx.setVisibility(View.VISIBLE);
			xiaofeiMx.setVisibility(View.GONE);
			zhmx = new ZhangHuMingXi();
			vp.setCurrentItem(0);
			czv.setVisibility(View.VISIBLE);
			xfv.setVisibility(View.GONE);
			czmx.setTextColor(Color.RED);
			xfmx.setTextColor(Color.BLACK);
			break;
		case R.id.gerenview:
			// 个人中心
			Intent intent3 = new Intent(ZhangHuMingXiActivity.this,GeRenZhongXinActivity.class);
			startActivity(intent3);			
			break;
		}

	}
	
	private void intiViewPager() {
		// Page 0 uses type "1" and page 1 uses type "-1"; the fragment decides what each type
		// lists.
		ZhangHuMingXiFragmentData xfmxFragment = ZhangHuMingXiFragmentData.newInstance("1");
		ZhangHuMingXiFragmentData zhmxFragment = ZhangHuMingXiFragmentData.newInstance("-1");
		fragmentList.add(xfmxFragment);
		fragmentList.add(zhmxFragment);
		vp.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Opens on page 1, the spending list.
		vp.setCurrentItem(1);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Records the selected index and sets the pager to the page it is already on.
				current_index = position;
				Log.i("TAG", position + "");
				Log.i("TAG", current_index + "");
				vp.setCurrentItem(current_index);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	public void refreshMoney(){
		
		// Fills the balance, recharge total and spending total on success; failure leaves these
		// views as they were.
		jiSuanService.changeAcountMoney(Urls.userSumData,token,new BaseCallBackObject<UserSumData>() {

			@Override
			public void onSuccess(UserSumData t) {
				usermoney.setText(t.getMoney());
				czze.setText(t.getChongzhi());
				xfze.setText(t.getXiaofei());
			}

			@Override
			public void onFailed(int type, String showMessage,
					String detailMessage) {
				
			}
		});
	}
	
	private void getUserToken(){
		SharedPreferences sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Falls back to an empty token when none has been saved under "config".
		token = sp.getString("token", "");
	}

	
}
