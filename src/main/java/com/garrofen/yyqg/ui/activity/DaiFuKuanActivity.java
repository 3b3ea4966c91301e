/*
 * Builds two identical sample orders that share one two-product list and shows them with
 * TuiHuanHuoAdapter. Each row's status text and pay-button label are overwritten after the base
 * adapter fills the row.
 */
package com.garrofen.yyqg.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testdaifukuan;
import com.garrofen.yyqg.ui.adapter.TuiHuanHuoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款: fixed sample orders, as its sibling screens show. Nothing is fetched.
 */
public class DaiFuKuanActivity extends BaseActivity {

	@Override
	protected int initContentView() {
		return R.layout.activity_daifukuan;
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textview)).setText("待付款");
		// The five protect arguments are passed as they stand; the empty fourth string is one of
		// them.
		List<protect> protectList = new ArrayList<protect>();
		protectList.add(new protect("花生豆", "120", "2", "", "100/克"));
		protectList.add(new protect("花生豆", "120", "2", "", "100/克"));
		List<testdaifukuan> mList = new ArrayList<testdaifukuan>();
		// Both orders hold the same protectList object, so a change to it shows in both.
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		ListView lv = (ListView) findViewById(R.id.lv_daifukuan);
		lv.setAdapter(new TuiHuanHuoAdapter(mList, this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter builds or reuses the row first, so the texts set after it
				// replace whatever it wrote.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.tv_text)).setText("等待付款");
				((TextView) view.findViewById(R.id.tv_pay)).setText("付款");
				return view;
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}
}
