/*
 * Checkout screen skeleton: it supplies its layout and binds the pinned expandable list, while the
 * data and listener hooks are left empty.
 */
package com.garrofen.yyqg.ui.activity;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.customview.PinnedExpandableListView;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testwouwuche;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝帽子结算页
 */
public class LanMaoJieSuanActivity extends BaseActivity {
	// 商品列表
	private PinnedExpandableListView lv;
	// 商家
	private List<testwouwuche> mList = new ArrayList<testwouwuche>();
	private List<protect> protectList = new ArrayList<protect>();

	protected void initView() {
		lv = (PinnedExpandableListView) findViewById(R.id.lv);
	}

	/**
	 * BaseActivity takes the layout from this method instead of a setContentView call here.
	 */
	protected int initContentView() {
		return R.layout.activity_lanmaojiesuan;
	}

	protected void initData() {
	}

	protected void initListener() {

	}
}
