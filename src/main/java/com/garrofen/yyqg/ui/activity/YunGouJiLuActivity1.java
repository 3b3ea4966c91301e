/*
 * Shows the purchase records for the item named by the shopid extra as a paged list of 10 per
 * page, with all setup done in onCreate on a plain Activity. Refresh sets page 1 and load-more
 * adds one, and each then calls request. request fetches that page with the current login token
 * and clears or adds to mList. A failure steps a load-more page back and shows a network-error
 * toast, and tapping a record opens the buyer's personal page with its uid.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsBuyRecords;
import com.garrofen.yyqg.bean.GoodsBuyRecordsAll;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.xrecyclerview.OnItemClickLitener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.GoodsBuyRecordsService;
import com.garrofen.yyqg.ui.adapter.YunGouJiLuAdapter;
import com.garrofen.yyqg.utils.PageBeanUtil;

import java.util.ArrayList;
import java.util.List;

public class YunGouJiLuActivity1 extends Activity implements
        XRecyclerView.LoadingListener {

    private String token;
    private XRecyclerView xRecyclerView;
    private String shopid;

    private int page;
    private YunGouJiLuAdapter mAdapter;
    private List<GoodsBuyRecords> mList = new ArrayList<>();

    private PageBeanUtil<GoodsBuyRecords> datas;
    private GoodsBuyRecordsService service;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_index_2);
        // Created before the list is configured, so it exists when the refresh set up below runs
        // request.
        service = new GoodsBuyRecordsService(this);

        shopid = getIntent().getStringExtra("shopid");
        xRecyclerView = (XRecyclerView) findViewById(R.id.xv_index);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes mList itself; request changes that list in place and then notifies.
        mAdapter = new YunGouJiLuAdapter(this, mList);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreEnabled(true);  //自动加载更多
        xRecyclerView.setRefreshing(true);  //自动刷新


        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(YunGouJiLuActivity1.this, GeRenZhongXinActivity.class);
                // position is used directly as the index into mList.
                intent.putExtra("uid", mList.get(position).getUid());
                startActivity(intent);
            }
        });


    }

    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.textview);
        textView.setText("所有云购记录");
    }


    @Override
    public void onRefresh() {
        page = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        page++;
        request();
    }

    private void request() {
        // Read again on every request; a null or empty token is replaced by an empty string.
        token = AppHolder.userSingin().getToken();
        if (TextUtils.isEmpty(token)) token = "";

        service.firstPage(Urls.goodsBuyRecords, token, "", "", page + "", "10", shopid, new BaseCallBackObject<GoodsBuyRecordsAll>() {
            @Override
            public void onSuccess(GoodsBuyRecordsAll t) {
                if (page == 1) {
                    mList.clear();
                }
                // This is the same last-page rule written the other way round: page_count "2" with
                // page 2 turns off load-more.
                if (Integer.valueOf(t.getPage_count()) <= page) {
                    xRecyclerView.noMoreLoading();
                }
                mList.addAll(t.getData_list());
                mAdapter.notifyDataSetChanged();
                xRecyclerView.refreshComplete();
                xRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {
                xRecyclerView.refreshComplete();
                // Only load-more pages are stepped back, so the failed page is asked for again.
                // Page 1 stays 1, and records already loaded stay in the list.
                if (page > 1) page--;
                ToastUtil.ShowToast("请求失败，网络异常", YunGouJiLuActivity1.this);
            }


        });
    }

}
