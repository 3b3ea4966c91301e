/*
 * Redeems a prepaid card by sending the login token, card account and card password through
 * ChongZhiService. On success it shows a centered custom toast, asks an open ZXCZActivity to
 * refresh its balance, opens MainActivity and finishes. On failure the server's message is shown
 * inline under the fields, and the message hides again when either field's focus changes.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.PrepaidCard;
import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ChongZhiService;

public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {

	private Button chongzhika;
	private EditText accountET;
	private EditText passwdET;

	private Button mine_back;

	private ChongZhiService service;
	private TextView msg;

	@Override
	protected int initContentView() {
		return R.layout.activity_call_chongzhi;
	}

	@Override
	protected void initView() {
		service = new ChongZhiService(this);
		TextView ztitle = (TextView) findViewById(R.id.textview);
		ztitle.setText("充值");

		chongzhika = (Button) findViewById(R.id.btn_chongzhika);
		accountET = (EditText) findViewById(R.id.et_account);
		passwdET = (EditText) findViewById(R.id.et_passwd);
		// Inline error line, shown only after a failed top-up.
		msg = (TextView) findViewById(R.id.tv_failmsg);
		chongzhika.setOnClickListener(this);

		accountET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Fires both when focus is gained and when it is lost, so any move between the
				// fields hides the error.
				msg.setVisibility(View.GONE);
			}
		});
		
		passwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				msg.setVisibility(View.GONE);
			}
		});
		
		// At startup the fields are empty, so the error line starts hidden.
		if(TextUtils.isEmpty(accountET.getText()) || TextUtils.isEmpty(passwdET.getText().toString())){
			msg.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

		// A missing token is sent as an empty string, so the request still goes out and the server
		// decides.
		String token = AppHolder.userSingin().getToken();
		if (TextUtils.isEmpty(token)) {
			token = "";
		}
		switch (v.getId()) {
		case R.id.btn_chongzhika:

			service.getChongZhiData(Urls.prepaidCard, token, accountET
					.getText().toString(), passwdET.getText().toString(),
					new BaseCallBackObject<PrepaidCard>() {
						@Override
						public void onSuccess(PrepaidCard p) {
							UserIf userif = new UserIf();
							userif.setMoney(p.getBalance());
							View view = LayoutInflater.from(
									ChongZhiActivity.this).inflate(
									R.layout.activity_shopcarsuccess, null);
							TextView txtView = (TextView) view
									.findViewById(R.id.toast);
							txtView.setText("充值成功");

							Toast toast = new Toast(ChongZhiActivity.this);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(view);
							toast.setDuration(1000);
							toast.show();
							// The balance refresh happens only if a ZXCZActivity instance is
							// currently recorded.
							if (ZXCZActivity.instance != null) ZXCZActivity.instance.refreshMoney();
							Intent intent = new Intent(ChongZhiActivity.this,
									MainActivity.class);
							startActivity(intent);
							// Finishing keeps the back button from returning to this form after a
							// successful top-up.
							finish();
						}

						@Override
						public void onFailed(int type, String showMessage, String detailMessage) {
							msg.setVisibility(View.VISIBLE);
							// The server's message is followed by a prompt to enter the details
							// again.
							msg.setText(showMessage+"请重新输入");
						}
					});
			break;
		}
	}

}
