/*
 * Menu for free-call recharge: tapping one label opens the card recharge screen, and tapping the
 * other opens the data recharge screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

public class FreeCallChongZhiActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The constructor writes this field, so it refers to the most recently created instance.
	 */
	public static FreeCallChongZhiActivity instance;
	private TextView chongzhiKa, liuliangChongzhi;
	private TextView textView;

	public FreeCallChongZhiActivity() {
		instance = this;
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_freecallactivity;
	}

	@Override
	protected void initView() {
		chongzhiKa = (TextView) findViewById(R.id.chongzhika);
		liuliangChongzhi = (TextView) findViewById(R.id.liuliangka);
		textView = (TextView) findViewById(R.id.textview);
		textView.setText("免费电话充值");
	}

	@Override
	protected void initListener() {
		chongzhiKa.setOnClickListener(this);
		liuliangChongzhi.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Each label starts its own activity; this screen is not finished and stays on the back
		// stack.
		switch (v.getId()) {
		case R.id.chongzhika:
			Intent intent = new Intent(this, FreeCallChongZhiKaActivity.class);
			startActivity(intent);
			break;
		case R.id.liuliangka:
			Intent intent1 = new Intent(this, FreeCallLiuLiangKaActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
