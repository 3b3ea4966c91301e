/*
 * Shows one status tab of the user's purchase records in a pull-to-refresh XListView, paging
 * through the buyRecords endpoint. newInstance stores the status in the arguments. onCreateView
 * shows a loading dialog and calls initData, which posts the user id, token, status and current
 * page. A successful response either reveals the no-data panel or goes to refreshAdapter, which
 * merges it with the records held so far. onLoadMore advances the page until it reaches the
 * server's page_count, and onFailed rolls the page back.
 */
package com.garrofen.yyqg.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.bean.FengQiangJiLu;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.XListView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.FengQiangJuLiService;
import com.garrofen.yyqg.ui.adapter.FengQiangJiLuAdapter;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class FengQiangJiLuFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * This key is used both for the fragment argument and for the request parameter.
     */
    private static String STATUS = "status";
    private static String TOKEN = "token";
    private static String FILED = "filed";
    private static String USERID = "user_id";
    private static String ISWIN = "isWin";
    private static String ISSHAIDAN = "is_shaidan";
    Dialg d;
    String status;
    /**
     * One-based page number sent as the pages parameter. It is raised by onLoadMore and lowered
     * again if that request fails.
     */
    int pages = 1;

    private XListView xLv;
    private FengQiangJuLiService service;
    private FengQiangJiLuAdapter mAdapter;
    private LinearLayout ll_nodata;

    /**
     * Holds the last merged response, with every record loaded so far and the page_count used to
     * stop paging.
     */
    FengQiangJiLu fqjl;

    SHApplication appContext = (SHApplication) SHApplication.getContext();

    public static final FengQiangJiLuFragment newInstance(String status) {
        FengQiangJiLuFragment fragmrnt = new FengQiangJiLuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS, status);
        fragmrnt.setArguments(bundle);
        return fragmrnt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        service = new FengQiangJuLiService(getActivity());
        View view = inflater.inflate(R.layout.fragment_fengqiangjilu, null);
        d = new Dialg(getActivity());
        d.show();
        xLv = (XListView) view.findViewById(R.id.lv_fengqiangjilu);
        xLv.setPullLoadEnable(true);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        initData();
        xLv.setXListViewListener(this);
        return view;
    }

    public void initData() {
        Bundle bundle = getArguments();
        status = bundle.getString(STATUS);
        Map<String, String> map = new HashMap<String, String>();
        map.put(USERID, SHApplication.singin.getUser_info().getUid());
        map.put(TOKEN, SHApplication.singin.getToken());
        map.put(STATUS, status);
        map.put("pages", pages + "");

        service.getFengQiangJiLuData(Urls.buyRecords, map, new BaseCallBackObject<FengQiangJiLu>() {
            @Override
            public void onSuccess(FengQiangJiLu type) {
                // An empty data_list only shows the no-data panel and closes the dialog; the
                // adapter keeps its current data.
                if (type.data_list.size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    d.cancel();
                } else {
                    refreshAdapter(type);
                }
            }

            @Override
            public void onFailed(int errorType, String showMessage, String detailMessage) {
                d.cancel();
                onLoad();
                // Undoes the increment from onLoadMore, so the next attempt asks for the same page
                // again.
                if (pages > 1) pages--;
                ToastUtil.ShowToast(showMessage, getActivity());
            }
        });
    }

    private void refreshAdapter(FengQiangJiLu type) {
        // From page 2 on, the held records are inserted in front of the new ones. For example, 10
        // held plus 10 new gives 20 items, with the new page at the end. A fresh adapter is then
        // set for every page.
        if (pages > 1) {
            type.data_list.addAll(0, fqjl.data_list);
        }
        fqjl = type;
        mAdapter = new FengQiangJiLuAdapter(type.data_list, getActivity(), status, xLv);
        xLv.setAdapter(mAdapter);
        d.cancel();
        onLoad();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the header animation; it does not fetch data again.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Before the first response arrives there is no page_count to compare against, so
        // load-more just stops.
        if (fqjl == null) {
            onLoad();
            return;
        }
        int pagec = Integer.parseInt(fqjl.getPage_count());
        // Paging stops once the current page equals page_count. With page_count 3, calls made on
        // pages 1 and 2 fetch pages 2 and 3, and the call made on page 3 only ends the spinner.
        if (pagec == pages) {
            onLoad();
        } else {
            pages++;
            initData();
        }
    }

    private void onLoad() {
        xLv.stopRefresh();
        xLv.stopLoadMore();
        xLv.setRefreshTime("刚刚");
    }
}
