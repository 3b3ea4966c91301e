/*
 * Lists purchase records for one status in an XRecyclerView with pull-to-refresh and load-more,
 * backed by one mList that is shared with the adapter. onCreateView reads the user id from the
 * host activity's intent and the token from the config preferences. It then marks the view as
 * refreshing; data arrives only through onRefresh and onLoadMore. Both set the page and call
 * request, which posts uid, token, status and page to buyRecords. On success it clears mList for
 * page 1, appends the new records and notifies the adapter. On failure it rolls the page number
 * back.
 */
package com.garrofen.yyqg.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.BuyRecords;
import com.garrofen.yyqg.bean.FengQiangJiLu;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.FengQiangJuLiService;
import com.garrofen.yyqg.ui.adapter.FengQiangJiLuFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FengQiangJiLuQuanBuFragment extends Fragment implements XRecyclerView.LoadingListener {
    private static String STATUS = "status";
    private FengQiangJiLuFragmentAdapter mAdapter;
    private XRecyclerView xRecyclerView;
    /**
     * This list is handed to the adapter once and then changed in place. The adapter shows changes
     * only after notifyDataSetChanged.
     */
    private List<BuyRecords> mList = new ArrayList<>();
    private FengQiangJuLiService service;

    private String uid;
    private String token;
    private String status;
    private String stutas;
    /**
     * One-based page of the latest request. It stays 0 until onRefresh or onLoadMore first changes
     * it.
     */
    private int page;

    public static final FengQiangJiLuQuanBuFragment newInstance(String stutas) {
        FengQiangJiLuQuanBuFragment fmg = new FengQiangJiLuQuanBuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS, stutas);
        fmg.setArguments(bundle);
        return fmg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        service = new FengQiangJuLiService(getActivity());
        uid = getActivity().getIntent().getStringExtra("uid");
        getToken();
        View view = inflater.inflate(R.layout.fragment_fqjl, null);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xv_fqjl);
        LinearLayoutManager lay = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(lay);
        //设置adapter
        mAdapter = new FengQiangJiLuFragmentAdapter(mList, getActivity());
        xRecyclerView.setAdapter(mAdapter);
        //设置上下拉刷新以及上拉监听
        xRecyclerView.setLoadingListener(this);
        //设置加载更多可用
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshing(true);
        //设置滑动监听
        xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Reaching the bottom asks the view to show its loading state.
                xRecyclerView.setLoading(true);
            }
        });

        mAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onRefresh() {
        //重置为第一页
        page = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        page++;
        request();
    }

    private void request() {
        Bundle bundle = getArguments();
        // The status is read again from the arguments on every request, so each call uses the
        // value given to newInstance.
        status = bundle.getString(STATUS);
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", uid);
        map.put("token", token);
        map.put("status", status);
        map.put("pages", page + "");
        service.getFengQiangJiLuData(Urls.buyRecords, map, new BaseCallBackObject<FengQiangJiLu>() {
            @Override
            public void onSuccess(FengQiangJiLu t) {
                List<BuyRecords> data_list = t.getData_list();
                // A page-1 response replaces the list, and later pages append. A refresh followed
                // by two load-mores therefore shows pages 1 to 3 in order.
                if (page == 1) {
                    mList.clear();
                }
                // Once page reaches page_count (for example page 3 of 3), the view is told there
                // is nothing more to load.
                if (page >= Integer.valueOf(t.getPage_count())) {
                    xRecyclerView.noMoreLoading();
                }

                mList.addAll(data_list);
                mAdapter.notifyDataSetChanged();
                xRecyclerView.refreshComplete();
                xRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailed(int errorType, String showMessage, String detailMessage) {
                // Undoes the increment from onLoadMore so the next attempt requests the same page;
                // a failure on page 1 leaves it at 1.
                if (page > 1) page--;
                xRecyclerView.refreshComplete();
            }
        });
    }

    private void getToken() {
        // A missing token becomes an empty string rather than null.
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
    }
}
