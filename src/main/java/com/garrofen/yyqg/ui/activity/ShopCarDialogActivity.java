/*
 * Shows a short "added to cart" notice with a countdown, then closes itself. initView schedules a
 * Timer task every second, starting one second in; each tick moves to the UI thread, lowers recLen
 * and shows it. Starting at 1, the first tick shows 0. The second tick shows -1, cancels the timer
 * and finishes the activity, about two seconds after it opened.
 */
package com.garrofen.yyqg.ui.activity;

import android.view.Window;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ShopCarDialogActivity extends BaseActivity {
	/**
	 *购物成功提示
	 */
	private String toast;
	private TextView toastTV;
	private TextView time;
	Timer timer = new Timer();
	/**
	 * Set in the constructor, so it always points to the most recently created instance.
	 */
	public static ShopCarDialogActivity instance;
	/**
	 *倒计时提示
	 */
	private int recLen = 1;


	public ShopCarDialogActivity(){
		instance=this;
	}
	@Override
	protected int initContentView() {
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		return R.layout.activity_dialog_freecall;
	}

	@Override
	protected void initView() {
		toastTV = (TextView) findViewById(R.id.toast);
		time = (TextView) findViewById(R.id.time);
		toastTV.setText("加入购物车成功");
		timer.schedule(task, 1000, 1000);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					time.setText(recLen + "");
					if (recLen < 0) {
						timer.cancel();
						finish();
					}
				}
			});
		}
	};


}
