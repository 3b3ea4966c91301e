/*
 * Lists the device call log in a ListView, with a placeholder view when there are no entries, and
 * opens LianXiRenDetailActivity for the tapped entry with its name and number.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.Calllog;
import com.garrofen.yyqg.ui.adapter.CalllogAdapterbo;
import com.garrofen.yyqg.ui.biz.CalllogBiz;

import java.util.List;

/**
 * 通话记录: the phone's call log; a row opens that contact's detail.
 */
public class THJLActivity extends BaseActivity implements OnItemClickListener {

	private ListView lv;
	/**
	 * Read once in initData; the same list backs the adapter, so a row position indexes it
	 * directly.
	 */
	private List<Calllog> logs;

	@Override
	protected int initContentView() {
		return R.layout.activity_call_thjl;
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(R.id.lv_record);
		lv.setEmptyView(findViewById(R.id.tv_none));
	}

	@Override
	protected void initData() {
		// lv must already be assigned by initView here, or setAdapter fails.
		logs = new CalllogBiz(this).getls();
		lv.setAdapter(new CalllogAdapterbo(logs, this));
	}

	@Override
	protected void initListener() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, LianXiRenDetailActivity.class);
		intent.putExtra("name", logs.get(position).getName());
		intent.putExtra("number", logs.get(position).getNumber());
		startActivity(intent);
	}
}
