/*
 * Loads the HTML string from the launching intent's "detail" extra into a WebView as UTF-8
 * text/html with a null base URL. JavaScript and a WebChromeClient are set on the same view right
 * after the load call.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

public class ShopDetailActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.activity_twxq;
    }

    @Override
    protected void initView() {
        TextView tv = (TextView) findViewById(R.id.textview);
        tv.setText("图文详情");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras that hold the HTML under "detail".
        String webview = bundle.getString("detail");
        WebView wv_xq = (WebView) findViewById(R.id.wv_twxq);
        wv_xq.loadDataWithBaseURL(null, webview, "text/html", "UTF-8", null);
        wv_xq.getSettings().setJavaScriptEnabled(true);
        wv_xq.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
