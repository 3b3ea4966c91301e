/*
 * Lets the user enter a new delivery address. The region field opens a picker popup. The save
 * button sends the region, street, recipient, phone numbers and QQ to ReceiptAddressService,
 * together with the stored token and genre "add". A reply of "Y" opens the address list for a
 * result, and any result that comes back closes this screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseLDActivity;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ReceiptAddressService;
import com.garrofen.yyqg.utils.SelectPicPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class AddAddRessActivity extends BaseLDActivity implements OnClickListener {
	private TextView et_dizhi;
    private EditText name,tel,xxdz,qq,tell;
	private Button baocun;SelectPicPopupWindow menuWindow;
	private  ReceiptAddressService  service;
	private String token;

		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The token is loaded before the layout and listeners are set up, so it is in place before
		// any click reaches onClick.
		getToken();
		setContentView(R.layout.activity_addaddress);
		initView();
	}
	
	private void initView() {
		et_dizhi =(TextView) findViewById(R.id.et_dizhi);
		baocun =(Button) findViewById(R.id.baocun);
		name =(EditText) findViewById(R.id.name);
		tel =(EditText) findViewById(R.id.tel);
		xxdz =(EditText) findViewById(R.id.xxdz);
		qq =(EditText) findViewById(R.id.qq);
		tell =(EditText) findViewById(R.id.tell);
		
		service= new ReceiptAddressService();
		baocun.setOnClickListener(this);
		et_dizhi.setOnClickListener(this);
		TextView title=(TextView) findViewById(R.id.textview);
		title.setText("新建地址");
		et_dizhi.setOnClickListener(this);
		baocun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_dizhi:
			menuWindow = new SelectPicPopupWindow(AddAddRessActivity.this, et_dizhi);  
	        // The popup is anchored at the bottom centre of the address layout, and the soft
	        // keyboard is hidden so it does not cover it.
	        menuWindow.showAtLocation((View) AddAddRessActivity.this.findViewById(R.id.address), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(et_dizhi.getWindowToken(), 0);
			break;
			
		case R.id.baocun:
			try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", token);
			map.put("genre", "add");
			if(!mCurrentProviceName.equals(null)){
				 map.put("sheng", mCurrentProviceName); 
				 map.put("shi", mCurrentCityName); 
				 map.put("xian", mCurrentDistrictName); 
				 map.put("youbian", mCurrentZipCode); 
			}
			// Text fields are sent as typed, with no check for empty or malformed values.
			map.put("jiedao",  xxdz.getText().toString()); 
	    	map.put("shouhuoren", name.getText().toString()); 
		    map.put("mobile", tel.getText().toString()); 
		    map.put("qq", qq.getText().toString());
		    map.put("tell", tell.getText().toString());
		    service.getRceiptZSM(Urls.receiptzsg, map, new BaseCallBackObject<String>() {
				
				@Override
				public void onSuccess(String t) {
					// Only the exact reply "Y" counts as success; anything else shows a failure
					// toast and stays on this screen.
					if(t.equals("Y")){
						ToastUtil.ShowToast("添加地址成功", AddAddRessActivity.this);
						Intent intent = new Intent(AddAddRessActivity.this,ReceiptAddressActivity.class);
						// The request code 272 is never checked, because onActivityResult finishes
						// this screen for any returning result.
						startActivityForResult(intent, 272);
					}else{
					       ToastUtil.ShowToast("添加地址失败", AddAddRessActivity.this);
					}
				}
				
				@Override
				public void onFailed(int type, String showMessage, String detailMessage) {
					
				}
			});
			} catch (Exception e) {
				// Any exception thrown while building the map or starting the request lands here
				// and shows a toast asking for valid characters.
				ToastUtil.ShowToast("请输入合法字符", AddAddRessActivity.this);
			}
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	private void getToken(){
		// An empty string is kept when no token was saved, and that value is sent as is.
		token = getSharedPreferences("config", MODE_PRIVATE).getString("token", "");
	}
	
}
