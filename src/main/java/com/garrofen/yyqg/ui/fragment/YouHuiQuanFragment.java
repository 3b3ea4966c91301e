/*
 * Fills an XRecyclerView with five YouHuiQuan items built in code, each with the value "120", the
 * same date and one shared list of three identical strings. newInstance stores a status string
 * under the "status" argument key. All setup happens in initView; initData does nothing.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.test.YouHuiQuan;
import com.garrofen.yyqg.ui.adapter.YouHuiQuanAdapter;

import java.util.ArrayList;
import java.util.List;

public class YouHuiQuanFragment extends BaseFragment {

    private XRecyclerView xRecycler;
    private YouHuiQuanAdapter mAdapter;
    private List<YouHuiQuan> mList = new ArrayList<YouHuiQuan>();
    /**
     * One list instance is passed to every YouHuiQuan item, so each item refers to the same three
     * strings.
     */
    private List<String> strList = new ArrayList<String>();


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments arrive through newInstance instead.
     */
    public YouHuiQuanFragment() {
    }

    public static YouHuiQuanFragment newInstance(String status) {
        YouHuiQuanFragment fragment = new YouHuiQuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_youhuiquan_data, null);
        xRecycler = (XRecyclerView)view.findViewById(R.id.xv);
        // A LinearLayoutManager lays the items out in a single vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecycler.setLayoutManager(layoutManager);
        strList.add("每单收货");
        strList.add("每单收货");
        strList.add("每单收货");
        // Five items with identical values, so every row shows the same data.
        mList.add(new YouHuiQuan("120", strList, "2012-09-12"));
        mList.add(new YouHuiQuan("120", strList, "2012-09-12"));
        mList.add(new YouHuiQuan("120", strList, "2012-09-12"));
        mList.add(new YouHuiQuan("120", strList, "2012-09-12"));
        mList.add(new YouHuiQuan("120", strList, "2012-09-12"));
        mAdapter = new YouHuiQuanAdapter(mList, getActivity());
        xRecycler.setAdapter(mAdapter);
        return view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
