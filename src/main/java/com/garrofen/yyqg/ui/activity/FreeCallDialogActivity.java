/*
 * Shows a dialog-styled screen with the text from the "content" extra and closes itself after a
 * countdown driven by a Timer started in initView.
 */
package com.garrofen.yyqg.ui.activity;

import android.view.Window;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 免费通话提示Dialog
 */
public class FreeCallDialogActivity extends BaseActivity {

	private TextView toastTV;
	private String toast;
	private TextView time;
	public static FreeCallDialogActivity instance;
	public FreeCallDialogActivity() {
		instance = this;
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
		String content = getIntent().getStringExtra("content");
		toastTV.setText(content);

		// The first tick comes after one second, then one per second. The timer and task are field
		// initializers, so both exist before initView runs.
		timer.schedule(task, 1000, 1000);

	}

	@Override
	protected void initListener() {


	}

	@Override
	protected void initData() {

	}


	Timer timer = new Timer();

	private int recLen = 5;
	// Counts down once per second and closes the dialog when it runs out
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					time.setText(recLen + "");
					// Starting from recLen 5, the ticks show 4, 3, 2, 1, 0 and -1. The sixth tick,
					// about six seconds in, stops the timer and closes the screen.
					if (recLen < 0) {
						timer.cancel();
						finish();
					}

				}
			});
		}
	};


}
