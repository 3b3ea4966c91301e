/*
 * Shows a paged list loaded from Urls.lottery in an XRecyclerView. Pull-to-refresh resets page to
 * 1 and load-more increments it; both then call request. request appends the returned page to
 * mList, clearing it first for page 1, and mList is the same list object the adapter was built
 * with. The last page, found by comparing against total_page, disables further loading, and a
 * failed load steps page back.
 */
package com.garrofen.yyqg.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.DataList;
import com.garrofen.yyqg.bean.Lottery;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ZXJXService;
import com.garrofen.yyqg.ui.adapter.ZXJXAdapter;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ZXJXActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView xRecyclerView;
    private ZXJXService service;
    /**
     * Shared with the adapter, so it must be changed in place rather than reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<DataList> mList = new ArrayList<>();
    private ZXJXAdapter mAdapter;
    /**
     * Starts at 0; onRefresh sets it to 1 before the first request.
     */
    private int page;

    @Override
    protected int initContentView() {
        return R.layout.activity_zxjx;
    }

    @Override
    protected void initView() {
        service = new ZXJXService(this);
        initTitle();
        xRecyclerView = (XRecyclerView) findViewById(R.id.xc_zxjx);
        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManger);
        mAdapter = new ZXJXAdapter(this, mList);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreEnabled(true);
        // initData is empty, so this refresh call is the only start of loading in this class.
        xRecyclerView.setRefreshing(true);
        xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {

            @Override
            public void onBottom() {
                // Reaching the bottom switches the list into its loading state.
                xRecyclerView.setLoading(true);
            }
        });

    }

    private void initTitle() {
        TextView titile = (TextView) findViewById(R.id.textview);
        titile.setText("最新揭晓");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
       }


    @Override
    public void onRefresh() {
        LogUtil.d("测试：下拉刷新");
        page =1;
        request();

    }

    @Override
    public void onLoadMore() {
        page++;
        request();
    }


    private void request() {
        // The page number goes into the query string, so each request fetches exactly one page.
        service.getFirstPager(Urls.lottery+"?page="+page, new BaseCallBackObject<Lottery>() {

            @Override
            public void onSuccess(Lottery t) {
                List<DataList> data_list = t.getData_list();
                 if (page==1) {
                        mList.clear();
                    }
                // total_page arrives as text and is parsed here, and a non-numeric value throws.
                // With total_page "3" and page 3, load-more is switched off but page 3's items are
                // still appended below.
                if (page>=Integer.valueOf(t.getTotal_page())){
                   xRecyclerView.noMoreLoading();
                }
                mList.addAll(data_list);
                mAdapter.notifyDataSetChanged();
                xRecyclerView.refreshComplete();
                xRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {
                xRecyclerView.refreshComplete();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; a failed page 1 stays at 1.
                if (page > 1) page--;
            }
        });
    }
}
