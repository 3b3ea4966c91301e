package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;

public class KeFuActivity extends Activity implements View.OnClickListener {
    private TextView textView;
    private RelativeLayout bodadianhua;
    private RelativeLayout yijianfankui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kefu);
        bodadianhua = (RelativeLayout) findViewById(R.id.bodadianhua);
        yijianfankui = (RelativeLayout) findViewById(R.id.yijianfankui);
        bodadianhua.setOnClickListener(this);
        yijianfankui.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textview);
        textView.setText("联系客服");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bodadianhua:
                Intent intentcall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10086"));
                startActivity(intentcall);
                break;
            case R.id.yijianfankui:
                startActivity(new Intent(this, YiJianActivity.class));
                break;
            default:
                break;
        }

    }
}
