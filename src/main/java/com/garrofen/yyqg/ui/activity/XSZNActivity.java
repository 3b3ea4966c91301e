/*
 * Loads the user guide from the server once. When a topic row is tapped, it opens
 * ShopDetailActivity with that topic's text from the first returned About record.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.About;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBack;
import com.garrofen.yyqg.service.XSZNService;

import java.util.List;

/**
 * 新手指南: four topics; each opens its text from the user guide.
 */
public class XSZNActivity extends BaseActivity implements OnClickListener {

	/**
	 * Null until the request succeeds with a non-empty list; an empty list or a failure leaves it
	 * null for the life of the screen.
	 */
	private About about;

	@Override
	protected int initContentView() {
		return R.layout.activity_xszn;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		new XSZNService(this).getXSZNData(Urls.userGuide, new BaseCallBack<About>() {
			@Override
			public void onSuccess(List<About> t) {
				if (!t.isEmpty()) {
					about = t.get(0);
				}
			}

			@Override
			public void onFailed(int errorType, String showMessage, String detailMessage) {
			}
		});
	}

	@Override
	protected void initListener() {
		findViewById(R.id.rl_lxwm).setOnClickListener(this);
		findViewById(R.id.rl_fwxy).setOnClickListener(this);
		findViewById(R.id.rl_cjwt).setOnClickListener(this);
		findViewById(R.id.rl_ljwz).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps before the guide has loaded, or after loading failed, are ignored.
		if (about == null) {
			return;
		}
		String detail;
		switch (v.getId()) {
		case R.id.rl_lxwm:
			detail = about.getLxwm();
			break;
		case R.id.rl_fwxy:
			detail = about.getFwxy();
			break;
		case R.id.rl_cjwt:
			detail = about.getCjwt();
			break;
		// Covers rl_ljwz and any other id that reaches this listener.
		default:
			detail = about.getLjwz();
		}
		startActivity(new Intent(this, ShopDetailActivity.class).putExtra("detail", detail));
	}
}
