/*
 * Supplies the shop-info pager layout to BaseActivity and binds its ViewPager in initView; the
 * listener and data hooks are empty and nothing fills fragmentList.
 */
package com.garrofen.yyqg.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoViewPagerActivity extends BaseActivity {

	private ViewPager vpShopInfo;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	protected int initContentView() {
		return R.layout.activity_shopinfo_viewpager;
	}

	@Override
	protected void initView() {
		vpShopInfo = (ViewPager) findViewById(R.id.vp_shopinfo);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	private void initViewPager() {

	}
}
