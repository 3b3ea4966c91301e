/*
 * Shows a two-second countdown in the time text view, then replaces itself with MainActivity.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

public class YinDaoYeActivity extends BaseActivity {

	// Shows a countdown, then opens the main screen in its place
	CountDownTimer time =new  CountDownTimer(2000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			tv.setText(millisUntilFinished/1000+" S");
			
		}
		
		@Override
		public void onFinish() {
			tv.setText("0 S");
			Intent intent = new Intent(YinDaoYeActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		}
	};
	/**
	 * Assigned in initView. The timer's callbacks write to it, so it has to be set before
	 * time.start() runs.
	 */
	TextView tv ;
	@Override
	protected int initContentView() {
		return R.layout.activity_yindaoye;
	}

	@Override
	protected void initView() {
		tv=(TextView) findViewById(R.id.time);
	}

	@Override
	protected void initListener() {
		time.start();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a countdown that is still running, so a screen that is already gone does not start
		// MainActivity.
		time.cancel();
	}

}
