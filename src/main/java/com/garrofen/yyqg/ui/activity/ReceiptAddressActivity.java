/*
 * Lists the user's shipping addresses. initView reads the token and the "uid" extra, shows a
 * loading dialog and wires the add button. initData then requests the list through
 * ReceiptAddressService with user_id and token, filling the ListView through DiZhiAdapter or
 * showing the empty hint; either callback closes the dialog. Without a token it opens
 * SigninActivity and finishes. Coming back to this activity runs onRestart, which repeats the
 * request so that newly added addresses appear.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.ReceiptAddress;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ReceiptAddressService;
import com.garrofen.yyqg.ui.adapter.DiZhiAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class ReceiptAddressActivity extends BaseActivity implements
		OnClickListener {

	private Intent intent;

	private ReceiptAddressService service;
	Dialg d;
	private String uid;
	private String token;
	private ListView lv;
	private DiZhiAdapter mAdapter;
	private LinearLayout tishi;
	private TextView tianjia;
	private ImageView rafanhui;

	@Override
	protected int initContentView() {

		return R.layout.activity_my_receiptaddress;
	}

	@Override
	protected void initView() {
		// Must run before initData, which uses the token to choose between loading the list and
		// going to sign-in.
		getToken();

		uid = getIntent().getStringExtra("uid");

		TextView textView2=(TextView) findViewById(R.id.textview2);
		textView2.setText("添加");
		
		d = new Dialg(ReceiptAddressActivity.this);
		// Every request callback cancels this dialog, so any new path through a request must also
		// call d.cancel().
		d.show();

		service = new ReceiptAddressService();

		TextView textView=(TextView) findViewById(R.id.textview);
		textView.setText("收货地址");
		
		service = new ReceiptAddressService();
		
		tishi=(LinearLayout) findViewById(R.id.tishi);

		// Starts the add screen with startActivity, not for a result, so the list is refreshed by
		// onRestart rather than by onActivityResult.
		textView2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(ReceiptAddressActivity.this,
						AddAddRessActivity.class);
				startActivity(intent);
			}
		});

		lv = (ListView) findViewById(R.id.lv_dizhi);

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		if (!TextUtils.isEmpty(token)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", uid);
			map.put("token", token);
			service.getRceiptAddress(Urls.receiptAddress, map,
					new BaseCallBackObject<List<ReceiptAddress>>() {

						@Override
						public void onSuccess(List<ReceiptAddress> receiptAddress) {
							
							// An empty list shows the hint layout in place of the ListView
							// content; a non-empty one hides it.
							if (receiptAddress.size() == 0) {
								tishi.setVisibility(View.VISIBLE);
								d.cancel();
							} else {

								mAdapter = new DiZhiAdapter(receiptAddress,
										ReceiptAddressActivity.this, token);
								// Passes the adapter its own reference before it is attached to
								// the list.
								mAdapter.duixiang(mAdapter);
								lv.setAdapter(mAdapter);
								tishi.setVisibility(View.GONE);
								d.cancel();
							}

						}

						@Override
						public void onFailed(int type, String showMessage,
								String detailMessage) {
							d.cancel();
							ToastUtil.ShowToast(showMessage, ReceiptAddressActivity.this);
						}
					});
		} else {
			Intent intent = new Intent(ReceiptAddressActivity.this,
					SigninActivity.class);
			startActivity(intent);
			finish();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tianjia:
			intent = new Intent(ReceiptAddressActivity.this,
					AddAddRessActivity.class);
			startActivityForResult(intent, 1);
			break;

		}

	}

	@Override
	protected void onDestroy() {

		finish();
		super.onDestroy();
	}

	/**
	 * Repeats the initData request with the same uid and token but sets the adapter without the
	 * empty-list check, so the hint keeps whatever visibility it last had.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		d.show();

		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", uid);
		map.put("token", token);
		service.getRceiptAddress(Urls.receiptAddress, map,
				new BaseCallBackObject<List<ReceiptAddress>>() {

					@Override
					public void onSuccess(List<ReceiptAddress> receiptAddress) {

						mAdapter = new DiZhiAdapter(receiptAddress,
								ReceiptAddressActivity.this, token);
						mAdapter.duixiang(mAdapter);
						lv.setAdapter(mAdapter);
						d.cancel();

					}

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
						d.cancel();
						ToastUtil.ShowToast(showMessage, ReceiptAddressActivity.this);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result closes this activity, including the one from the tianjia request
		// code 1.
		finish();
	}

	/**
	 * A missing token is read as an empty string, which initData treats as signed out.
	 */
	private void getToken() {
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		token = sp.getString("token", "");
	}

}
