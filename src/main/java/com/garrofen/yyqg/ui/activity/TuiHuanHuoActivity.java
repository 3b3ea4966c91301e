/*
 * Shows a ListView of return and exchange entries filled with fixed sample data, not server data.
 * initView builds four protect rows and four testdaifukuan entries, then hands mList to
 * TuiHuanHuoAdapter. initListener and initData do nothing.
 */
package com.garrofen.yyqg.ui.activity;

import android.widget.ListView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testdaifukuan;
import com.garrofen.yyqg.ui.adapter.TuiHuanHuoAdapter;

import java.util.ArrayList;
import java.util.List;

public class TuiHuanHuoActivity extends BaseActivity {
	private ListView lv;
	private TuiHuanHuoAdapter mAdapter;
	private List<testdaifukuan> mList = new ArrayList<testdaifukuan>();
	private List<protect> protectList = new ArrayList<protect>();

	@Override
	protected int initContentView() {
		return R.layout.activity_daifukuan;
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(R.id.lv_daifukuan);
		protectList.add(new protect("花生豆", "120", "2", "", "100/克"));
		protectList.add(new protect("花生豆", "120", "2", "", "100/克"));
		protectList.add(new protect("花生豆", "120", "2", "", "100/克"));
		protectList.add(new protect("花生豆", "120", "2", "", "100/克"));
		// All four entries hold the same protectList instance, so a change to that list shows up
		// under every entry.
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		mAdapter = new TuiHuanHuoAdapter(mList, this);
		lv.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

}
