/*
 * Builds the home screen: a two-column grid of items below a scrolling header, plus a message
 * icon. The item list is filled with 20 identical placeholder entries before the adapter is
 * created. The header is inflated and filled with a category grid and an image banner. It is then
 * added to the list so it scrolls with the items. Tapping the message icon starts MsgActivity.
 * Item and category data are fixed in code.
 */
package com.garrofen.yyqg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.convenientbanner.CBViewHolderCreator;
import com.garrofen.yyqg.convenientbanner.ConvenientBanner;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.test.indexfragment;
import com.garrofen.yyqg.ui.activity.MsgActivity;
import com.garrofen.yyqg.ui.adapter.IndexAdapter_LangMao;
import com.garrofen.yyqg.ui.adapter.IndexSortAdapter;
import com.garrofen.yyqg.utils.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment{
    private XRecyclerView xRecyclerView;
    private IndexSortAdapter sortAdapter;
    private List<String> picHeadUrl =new ArrayList<>();
    private List<indexfragment> mList =new ArrayList<indexfragment>();
    private View headView;
    private IndexAdapter_LangMao mAdapter;
    private ConvenientBanner mConvenientBanner;
    private List<Integer> sortList=new ArrayList<Integer>();
    private GridView sortGv;
    private ImageView msg;
    private List<String> picList=new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_index,null);
        xRecyclerView= (XRecyclerView) view.findViewById(R.id.xv_index);
        // Two columns, so the 20 entries fill ten rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        xRecyclerView.setLayoutManager(gridLayoutManager);
        // Adds 20 copies of one hard-coded entry before the adapter is built from the list.
        for (int i=0;i<20;i++){
            mList.add(new indexfragment("","出口韩国婴幼儿尿不湿","10",""));
        }
        mAdapter=new IndexAdapter_LangMao(getActivity(),mList);
        xRecyclerView.setAdapter(mAdapter);
        msg= (ImageView)view.findViewById(R.id.iv_msg);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),MsgActivity.class);
                startActivity(intent);
            }
        });
        // Inflated with no parent, and filled by initHeadView before being attached as a header.
        headView=inflater.inflate(R.layout.fragment_index_head_langmao,null);
        initHeadView(headView);
        xRecyclerView.addHeaderView(headView);
        return view;
    }

    /**
     * The category grid and the banner use separate views in the header and do not depend on each
     * other, so this order is free.
     */
    private void initHeadView(View headView) {
        //获取商品分类数据
        getSortData(headView);
        //获取轮播数据
        getHeadData(headView);

    }

    private void getHeadData(View headView) {
        //获取轮播数据
        picList.add(Urls.HOST + "/tps/TB17MFUKFXXXXXVXXXXXXXXXXXX-520-280.jpg");
        // Three identical URLs built on Urls.HOST, so the banner has three pages showing the same
        // image.
        picList.add(Urls.HOST + "/tps/TB17MFUKFXXXXXVXXXXXXXXXXXX-520-280.jpg");
        picList.add(Urls.HOST + "/tps/TB17MFUKFXXXXXVXXXXXXXXXXXX-520-280.jpg");
        mConvenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientbanner);
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    // Called by the banner to get a holder for its pages, and each call returns a
                    // new NetworkImageHolderView.
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                },picList)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.wholebanner_ico_page00_n_uncheck, R.drawable.wholebanner_ico_page00_n_check})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }

    private void getSortData(View headView) {
        //获取商品分类数据

        sortGv= (GridView) headView.findViewById(R.id.gv_sort);
        // Eight drawable ids, some repeated, and the grid adapter receives them in this order.
        sortList.add(R.drawable.home_zxcz);
        sortList.add(R.drawable.home_grzx);
        sortList.add(R.drawable.home_zxjx);
        sortList.add(R.drawable.home_sd);
        sortList.add(R.drawable.home_zxjx);
        sortList.add(R.drawable.home_syzn);
        sortList.add(R.drawable.home_syzn);
        sortList.add(R.drawable.home_syzn);
        // Unlike the other adapters here, this one takes the list first and the context second.
        sortAdapter=new IndexSortAdapter(sortList,getActivity());
        sortGv.setAdapter(sortAdapter);
    }


}
