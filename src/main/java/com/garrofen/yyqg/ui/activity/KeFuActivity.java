/*
 * Contact screen with two rows: one places a phone call and the other opens the feedback screen.
 * Before calling, when SHApplication.isMNC() is true and CALL_PHONE isn't granted, it asks for
 * that permission instead; a grant replays the click.
 */
package com.garrofen.yyqg.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;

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
                // Asking for the permission ends this click; the call is made later from
                // onRequestPermissionsResult.
                if (SHApplication.isMNC() && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    break;
                }
                // ACTION_CALL dials straight away without showing the dialer, which is why
                // CALL_PHONE is needed.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked, so any granted first result re-runs the call branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(bodadianhua);
        }
    }
}
