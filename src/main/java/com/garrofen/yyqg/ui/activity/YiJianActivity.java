/*
 * Shows a feedback form with a details field and a contact field. It extends Activity directly, so
 * onCreate sets the layout, binds the views and sets the title itself instead of using
 * BaseActivity's hooks. Tapping the submit button reads both fields, trimmed, into a map under the
 * keys yijianxiangqing and lianxifangshi.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.R;

import java.util.HashMap;
import java.util.Map;

public class YiJianActivity extends Activity implements View.OnClickListener {
    private EditText yijianxiangqing;
    private EditText lianxifangshi;
    private Button tijiaoyijian;
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yjfk);
        yijianxiangqing = (EditText) findViewById(R.id.yijianxiangqing);
        lianxifangshi = (EditText) findViewById(R.id.lianxifangshi);
        tijiaoyijian = (Button) findViewById(R.id.tijiaoyijian);
        // Only the submit button is wired to onClick, so the switch below sees just that id.
        tijiaoyijian.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textview);
        textView.setText("意见反馈");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tijiaoyijian:
                // Both inputs are trimmed, so text made only of spaces becomes an empty string in
                // the map.
                String yjxq = yijianxiangqing.getText().toString().trim();
                String lxfs = lianxifangshi.getText().toString().trim();
                Map<String,String> map = new HashMap<String, String>();
                map.put("yijianxiangqing",yjxq);
                map.put("lianxifangshi",lxfs);
                break;
        }
    }
}
