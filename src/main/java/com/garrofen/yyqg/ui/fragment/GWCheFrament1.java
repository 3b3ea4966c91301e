/*
 * Shows the shopping-cart tab by setting the title text and attaching a LanMaoGouWuCheAdapter1
 * over mList to the ListView. Separately, init fills protectList with five identical sample
 * protect entries, and that list is not passed to the adapter.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testwouwuche;
import com.garrofen.yyqg.ui.adapter.LanMaoGouWuCheAdapter1;

import java.util.ArrayList;
import java.util.List;

public class GWCheFrament1 extends BaseFragment {
    
    private ListView lv;
    private List<testwouwuche> mList =new ArrayList<testwouwuche>();
    private LanMaoGouWuCheAdapter1 productAdapter;
    private List<protect> protectList = new ArrayList<protect>();

    @Override
    public View initView(LayoutInflater inflater) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sort1, null);
        initTitle(view);//自定义title
        init(view);
        return view;
    }

    private void initTitle(View view) {
        TextView textv13=(TextView)view.findViewById(R.id.textview);
        textv13.setText("购物车");
    }
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private void init(View view) {
        // These are instance fields, so each call to init adds five more entries. Building the
        // view again grows protectList by five each time.
        for(int i=0;i<5;i++){
            protectList.add(new protect("小浣熊","100","90","",""));
        }
        lv=(ListView) view.findViewById(R.id.lv_pinned);
        // The adapter receives mList as it stands when the view is built.
        productAdapter=new LanMaoGouWuCheAdapter1(mList,getActivity());
        lv.setAdapter(productAdapter);
    }
    
}
