/*
 * Shows a list titled "待发货" built entirely from entries created in initView, so nothing is loaded.
 * One testdaifukuan entry holding five identical protect rows is shown through TuiHuanHuoAdapter
 * in the activity_daifukuan layout. initListener and initData are empty, so the screen has no
 * interaction of its own.
 */
package com.garrofen.yyqg.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testdaifukuan;
import com.garrofen.yyqg.ui.adapter.TuiHuanHuoAdapter;

import java.util.ArrayList;
import java.util.List;

public class DaiFaHuoActivity extends BaseActivity {

	private ListView lv;
	private TuiHuanHuoAdapter mAdapter;
	private List<testdaifukuan> mList= new ArrayList<testdaifukuan>();
	private List<protect> protectList= new ArrayList<protect>();

	@Override
	protected int initContentView() {
		return R.layout.activity_daifukuan;
	}

	@Override
	protected void initView() {
		initTitle();
		lv=(ListView) findViewById(R.id.lv_daifukuan);
		// Five identical rows are added, all grouped under the single testdaifukuan entry created
		// below.
		protectList.add(new protect("花生豆", "120", "2", "","100/克"));
		protectList.add(new protect("花生豆", "120", "2", "","100/克"));
		protectList.add(new protect("花生豆", "120", "2", "","100/克"));
		protectList.add(new protect("花生豆", "120", "2", "","100/克"));
		protectList.add(new protect("花生豆", "120", "2", "","100/克"));
		mList.add(new testdaifukuan("花生豆", "110", "1110", protectList));
		mAdapter=new TuiHuanHuoAdapter(mList, DaiFaHuoActivity.this);
		lv.setAdapter(mAdapter);
	}

	private void initTitle(){
		TextView ztitle=(TextView) findViewById(R.id.textview);
		ztitle.setText("待发货");
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
	}

}
