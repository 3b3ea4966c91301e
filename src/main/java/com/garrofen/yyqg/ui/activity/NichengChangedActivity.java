/*
 * Edits a nickname locally and hands it back to the calling screen. On save it trims the input,
 * shows it in a toast, returns it under "nicheng_return" with RESULT_OK, and closes. No request is
 * sent from here.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

public class NichengChangedActivity extends BaseActivity  implements View.OnClickListener{
	private TextView textView;
	private EditText etNicheng;
	private Button saveButton;
	@Override
	protected int initContentView() {
		return R.layout.activity_nichengchanged;
	}

	@Override
	protected void initView() {
		textView = (TextView)findViewById(R.id.textview);
		etNicheng = (EditText)findViewById(R.id.et_nicheng);
		saveButton = (Button)findViewById(R.id.savebutton);
	}

	@Override
	protected void initListener() {
		saveButton.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		// The shared title view is set in initData, after initView has found it.
		textView.setText("修改昵称");
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.savebutton:
			String strnicheng = etNicheng.getText().toString().trim();
			Toast.makeText(this, strnicheng, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			// An empty field is still returned, as an empty string, under the same key with
			// RESULT_OK.
			intent.putExtra("nicheng_return", strnicheng);	
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
	

}
