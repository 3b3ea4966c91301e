/*
 * Shows the ten-yuan zone as a list built from entries made on the device. initView sets the title
 * and finds the ListView. initData then fills mList with twenty-three identical TestShiYuan
 * records, each holding an image path on Urls.HOST, a text label and three numeric strings, and
 * hands the list to ShiyuanAdapter. No request is made and initListener is empty, so the list
 * never changes after it is created.
 */
package com.garrofen.yyqg.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.TestShiYuan;
import com.garrofen.yyqg.ui.adapter.ShiyuanAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShiYuanActivity extends BaseActivity {

    /**
     * Owned by this activity and passed by reference to ShiyuanAdapter, so items added later
     * appear only once the adapter is notified.
     */
    private List<TestShiYuan> mList = new ArrayList<TestShiYuan>();
    private ListView mLV;
    private ShiyuanAdapter mAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_shiyuan;
    }

    @Override
    protected void initView() {
        TextView tv = (TextView) findViewById(R.id.textview);
        tv.setText("十元专区");
        // Bound here because initData sets the adapter on this view.
        mLV = (ListView) findViewById(R.id.lv_shiyuan);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Every entry shares the same image URL and values. The URL is Urls.HOST plus a fixed
        // static path, so changing HOST moves every image.
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        mList.add(new TestShiYuan(Urls.HOST + "/static/question/widget/user/info/daily/img/daily_0a85179.png","测试数据","3","10","7"));
        // The adapter is created after the list is filled, so the first layout already shows all
        // twenty-three rows.
        mAdapter = new ShiyuanAdapter(this,mList);
        mLV.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
