/*
 * Shows five identical sample name, phone and address entries through ShouHuoAdapter, built in
 * initView, and opens XinJianAdressActivity when tv_xinjian is tapped.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.test.testshouhuodizhi;
import com.garrofen.yyqg.ui.adapter.ShouHuoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShouHuoDiZhiActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv;
	private ShouHuoAdapter mAdapter;
	private List<testshouhuodizhi> mList = new ArrayList<testshouhuodizhi>();
	private TextView xinjian;

	@Override
	protected int initContentView() {
		return R.layout.activity_shouhuodizhi;
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(R.id.lv);
		// All sample entries are added before the adapter is created, so it receives the full list
		// of five.
		mList.add(new testshouhuodizhi("张三", "13800000000", "示例省示例市示例小区"));
		mList.add(new testshouhuodizhi("张三", "13800000000", "示例省示例市示例小区"));
		mList.add(new testshouhuodizhi("张三", "13800000000", "示例省示例市示例小区"));
		mList.add(new testshouhuodizhi("张三", "13800000000", "示例省示例市示例小区"));
		mList.add(new testshouhuodizhi("张三", "13800000000", "示例省示例市示例小区"));
		mAdapter = new ShouHuoAdapter(mList, this);
		lv.setAdapter(mAdapter);
		xinjian = (TextView) findViewById(R.id.tv_xinjian);
		// Taps on tv_xinjian go to this activity's onClick, which matches that id.
		xinjian.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_xinjian:
			// Starts XinJianAdressActivity with no extras.
			Intent intent = new Intent(this, XinJianAdressActivity.class);
			startActivity(intent);
			break;
		}
	}
}
