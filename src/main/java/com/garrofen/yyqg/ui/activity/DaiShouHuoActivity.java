package com.garrofen.yyqg.ui.activity;

import android.widget.TextView;

import com.garrofen.yyqg.R;

/**
 * 待收货: the sample orders of TuiHuanHuoActivity, whose rows read 配送中 / 确认收货.
 */
public class DaiShouHuoActivity extends TuiHuanHuoActivity {

	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(R.id.textview)).setText("待收货");
	}
}
