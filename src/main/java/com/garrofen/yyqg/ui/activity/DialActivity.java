/*
 * Keeps the typed number in a StringBuffer. Each key press, delete or log tap edits it and then
 * calls refresh, which shows the number, reruns the call-log match and sets a new adapter. The
 * call button builds a request URL from the stored mobile, the number and an MD5 sign, and passes
 * it to CallService.
 */
package com.garrofen.yyqg.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.Calllog;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.CallService;
import com.garrofen.yyqg.ui.adapter.CalllogAdapterbo;
import com.garrofen.yyqg.ui.biz.CalllogBizmohu;
import com.garrofen.yyqg.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号: a keypad; the call log rows matching the number; a free call-back to it.
 */
public class DialActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	/**
	 * KEYS and CHARS are parallel, e.g. btnxin at index 10 types '*' and btnjing types '#'. Both
	 * must keep the same order and length.
	 */
	private static final int[] KEYS = {R.id.bt0, R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5,
			R.id.bt6, R.id.bt7, R.id.bt8, R.id.bt9, R.id.btnxin, R.id.btnjing};
	private static final String CHARS = "0123456789*#";
	private StringBuffer number = new StringBuffer();
	private List<Calllog> logs = new ArrayList<Calllog>();
	private TextView callNumber;
	private ListView listView;

	@Override
	protected int initContentView() {
		return R.layout.activity_call_jp;
	}

	@Override
	protected void initView() {
		callNumber = (TextView) findViewById(R.id.call_number);
		listView = (ListView) findViewById(R.id.call_dalistview);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		for (int key : KEYS) {
			findViewById(key).setOnClickListener(this);
		}
		findViewById(R.id.btde).setOnClickListener(this);
		findViewById(R.id.btcall).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btde:
			// Delete on an empty number changes nothing, but still refreshes.
			if (number.length() > 0) {
				number.deleteCharAt(number.length() - 1);
			}
			break;
		case R.id.btcall:
			// If no mobile is stored, the empty string is used.
			String mobile = getSharedPreferences("config", MODE_PRIVATE).getString("mobile", "");
			if (number.length() > 0) {
				// The sign is the MD5 of "mobile,number,2", e.g. MD5 of "M,10086,2" for mobile M
				// and number 10086.
				new CallService(this).getCallBoHao(Urls.free_call + "call/caller/" + mobile + "/called/" + number
						+ "/appid/2/sign/" + MD5Util.getStringMD5(mobile + "," + number + ",2"));
			}
			// Returning skips refresh, since calling leaves the number unchanged.
			return;
		default:
			for (int i = 0; i < KEYS.length; i++) {
				if (KEYS[i] == v.getId()) {
					number.append(CHARS.charAt(i));
				}
			}
		}
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		number.setLength(0);
		// The tapped log number replaces the typed one with spaces removed, e.g. "138 0000"
		// becomes "1380000".
		number.append(logs.get(position).getNumber().replace(" ", ""));
		refresh();
	}

	private void refresh() {
		callNumber.setText(number);
		// An empty number gives an empty list without running the match.
		logs = number.length() == 0 ? new ArrayList<Calllog>() : new CalllogBizmohu(this, number).getls();
		// logs is replaced together with the adapter, so onItemClick positions index the rows on
		// screen.
		listView.setAdapter(new CalllogAdapterbo(logs, this));
	}
}
