/*
 * Displays the payment-success layout; the view, listener and data hooks are left empty.
 */
package com.garrofen.yyqg.ui.activity;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

public class ZhifuChengGongYeMianActivity extends BaseActivity{
	@Override
	protected int initContentView() {
		return R.layout.activity_zhifuchenggong;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}
}
