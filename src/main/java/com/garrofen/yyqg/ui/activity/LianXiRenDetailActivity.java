/*
 * Contact detail screen: it shows a name and number passed in the Intent and offers SMS and call
 * buttons. initView first reads the user's own saved mobile number, then the Intent, and then
 * binds views. A call builds a signed server URL from both numbers and sends it through
 * CallService. The SMS button sends through FreeCallFragment.instance, either directly or after a
 * SEND_SMS permission request with code 1.
 */
package com.garrofen.yyqg.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.service.CallService;
import com.garrofen.yyqg.ui.adapter.LianXiRenAdapter;
import com.garrofen.yyqg.ui.fragment.FreeCallFragment;
import com.garrofen.yyqg.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

public class LianXiRenDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView usernameTv , numberTv;
    private ImageView sms , call;
    private ListView lv;
    private String name, number;
    private List<String> mList = new ArrayList<String>();
    private LianXiRenAdapter mAdapter;
    private String mobile;
    private CallService service;

    @Override
    protected int initContentView() {
        return R.layout.activity_lianxiren;
    }

    @Override
    protected void initView() {
        // Must run before any click, because the call button needs mobile to build and sign the
        // URL.
        getMobile();
        //接收跳转信息
        initIntent();
        // 初始化标题
        initTitle();

        // Built once here and reused for every call click.
        service = new CallService(this);
        //初始化控件
        usernameTv = (TextView) findViewById(R.id.tv_username);
        numberTv = (TextView) findViewById(R.id.tv_number);
        sms = (ImageView) findViewById(R.id.iv_sms);
        call = (ImageView) findViewById(R.id.iv_call);
        lv = (ListView) findViewById(R.id.lv_list);
        // With no saved name, the number is shown in both fields.
        if (!TextUtils.isEmpty(name)) {
            usernameTv.setText(name);
        }else{
            usernameTv.setText(number);
        }
        numberTv.setText(number);

        sms.setOnClickListener(this);
        call.setOnClickListener(this);
    }

    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.textview);
        textView.setText("联系人详情");
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.erweimafanhui);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        number = intent.getStringExtra("number");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sms :
                if (SHApplication.isMNC()){
                    // On this branch the permission is always requested, and the SMS is sent only
                    // from onRequestPermissionsResult once it is granted.
                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 1);
                }else {
                    FreeCallFragment.instance.sendSms();
                }
                break;
            case R.id.iv_call :
                // Signs the caller, the called number with spaces removed, and app id 2, joined by
                // commas, e.g. mobile "111" and number "22 33" give the MD5 of "111,2233,2".
                String md5String = MD5Util.getStringMD5(mobile + "," + number.replace(" ", "").trim() + "," + 2);
                String url = null;
                // With the same example the path reads
                // /interface/call/caller/111/called/2233/appid/2/sign/ followed by the hash.
                if (!TextUtils.isEmpty(mobile)) {
                    url = com.garrofen.yyqg.constant.Urls.HOST+"/interface/call/caller/" + mobile + "/called/"
                            +  number.replace(" ", "").trim()
                            + "/appid/" + 2 + "/sign/" + md5String;
                }

                Log.i("callyecx",""+url);
                // 未保存手机号时无法拨号
                if (url != null) {
                    service.getCallBoHao(url);
                }
                break;
        }
    }

    private void getMobile() {
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Reads the "mobile" entry from the private "config" preferences; a missing entry becomes
        // an empty string.
        mobile = sp.getString("mobile", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // An empty results array, which can happen when the request is cancelled, falls to
                // the refusal toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    FreeCallFragment.instance.sendSms();
                } else {
                    Toast.makeText(this,"取消权限",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
