/*
 * Lists all purchase records for one item, named by the shopid extra, as a paged list of 20 per
 * page. onRefresh and onLoadMore set the page and call request. request reads the login token,
 * asks GoodsBuyRecordsService for that page and, on success, clears or adds to mList before
 * notifying YGKLAdapter. Tapping a record opens the buyer's personal page with that record's uid.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.GoodsBuyRecords;
import com.garrofen.yyqg.bean.GoodsBuyRecordsAll;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.DividerItemDecoration;
import com.garrofen.yyqg.customview.xrecyclerview.OnItemClickLitener;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.GoodsBuyRecordsService;
import com.garrofen.yyqg.ui.adapter.YGKLAdapter;
import com.garrofen.yyqg.utils.PageBeanUtil;

import java.util.ArrayList;
import java.util.List;

public class YunGouJiLuActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    private String token;
    private XRecyclerView xRecyclerView;
    private String shopid;
    private int page;
    private YGKLAdapter mAdapter;
    private List<GoodsBuyRecords> mList = new ArrayList<>();
    private PageBeanUtil<GoodsBuyRecords> datas;
    private GoodsBuyRecordsService service;
    private TextView tvNoData;

    @Override
    protected int initContentView() {
        // The service is created together with the layout id, not in initView; request uses it for
        // every page.
        service = new GoodsBuyRecordsService(this);
        return R.layout.activity_ygjl;
    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.textview);
        textView.setText("所有云购记录");

        // This is null when the extra is missing, and it is passed as it is to every request.
        shopid = getIntent().getStringExtra("shopid");
        xRecyclerView = (XRecyclerView) findViewById(R.id.xc_yyjl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.HORIZONTAL));
        // The adapter holds mList itself, so request updates that list in place and then notifies.
        mAdapter = new YGKLAdapter(mList, this);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreEnabled(true);  //自动加载更多
        xRecyclerView.setRefreshing(true);  //自动刷新
        xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                xRecyclerView.setLoading(true);
            }
        });
    }

    @Override
    protected void initListener() {
        // position is used directly as the index into mList, e.g. tapping the third row opens the
        // profile for the uid of mList.get(2).
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(YunGouJiLuActivity.this, GeRenZhongXinActivity.class);
                intent.putExtra("uid", mList.get(position).getUid());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 also makes request clear mList on success.
        page = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        page++;
        request();
    }

    private void request() {
        // The token is read again on each request, so a login change between pages is picked up. A
        // null or empty token is sent as an empty string.
        token = AppHolder.userSingin().getToken();
        if (TextUtils.isEmpty(token)) token = "";

        // After the token come two empty strings, the page as text, the page size 20 and shopid.
        service.firstPage(Urls.goodsBuyRecords, token, "", "", page + "", "20", shopid,
                new BaseCallBackObject<GoodsBuyRecordsAll>() {
                    @Override
                    public void onSuccess(GoodsBuyRecordsAll t) {
                        if (page == 1) {
                            mList.clear();
                        }
                        // With page_count "4", page 4 or beyond stops further load-more, while
                        // page 3 leaves it on.
                        if (page >= Integer.valueOf(t.getPage_count())) {
                            xRecyclerView.noMoreLoading();
                        }
                        mList.addAll(t.getData_list());
                        mAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        xRecyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(int type, String showMessage, String detailMessage) {
                        // On failure the indicator stops and a failed load-more page is asked
                        // again next time; loaded records stay.
                        xRecyclerView.refreshComplete();
                        if (page > 1) page--;
                    }
                });
    }

}
