/*
 * Shows a message list in an XRecyclerView with a vertical LinearLayoutManager. The list is filled
 * in initView with six identical hard-coded testmsg entries, and no listeners or loading are set
 * up.
 */
package com.garrofen.yyqg.ui.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.test.testmsg;
import com.garrofen.yyqg.ui.adapter.MsgAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {
	private XRecyclerView xv;
	private MsgAdapter mAdapter;
	private List<testmsg> mList = new ArrayList<>();
	@Override
	protected int initContentView() {
		return R.layout.activity_msg;
	}

	@Override
	protected void initView() {
		xv=(XRecyclerView) findViewById(R.id.xv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		xv.setLayoutManager(layoutManager);
		// Each testmsg takes four strings, the first of them empty here. The six entries are added
		// before the adapter is created, so they appear as soon as the list is shown.
		mList.add(new testmsg("","世界杯足球联赛","本世纪最大的足球联赛","2011-2"));
		mList.add(new testmsg("","世界杯足球联赛","本世纪最大的足球联赛","2011-2"));
		mList.add(new testmsg("","世界杯足球联赛","本世纪最大的足球联赛","2011-2"));
		mList.add(new testmsg("","世界杯足球联赛","本世纪最大的足球联赛","2011-2"));
		mList.add(new testmsg("","世界杯足球联赛","本世纪最大的足球联赛","2011-2"));
		mList.add(new testmsg("","世界杯足球联赛","本世纪最大的足球联赛","2011-2"));
		mAdapter=new MsgAdapter(mList,this);
		xv.setAdapter(mAdapter);
		
	}

	@Override
	protected void initListener() {
	
	}

	@Override
	protected void initData() {
		
	}

}
