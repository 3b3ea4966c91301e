/*
 * Shows one page-by-page goods grid for the options, sort and types handed to newInstance, and
 * asks for page 1 as soon as the view is created. request() shows the Dialg while
 * IndexService.firstPage runs and dismisses it on success or failure. A reply for page 1 replaces
 * mList and any later page is appended. onLoad and onRefresh advance or reset page before calling
 * request().
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.RefreshScrollviewLayout;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.adapter.JiJianJieXiaoAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexFragmentData extends Fragment implements RefreshScrollviewLayout.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener {
	private static String TAG = "IndexFragmentData";
	private static String OPTIONS = "options";
	private static String SORT = "sort";
	private static String TYPES = "types";
	private JiJianJieXiaoAdapter mGVAdapter;
	private List<GoodsInfo> mList = new ArrayList<GoodsInfo>();

	private IndexService service;
	private String url = Urls.goodsInfoUrl;
	private int page = 1;
	boolean firstIn = true;

	private View header;

	private String options, sort, types;

	private XRecyclerView mGridView;

	/**
	 * The three values are stored in the arguments under the OPTIONS, SORT and TYPES keys.
	 * onCreateView reads them back, so the fragment expects to be created through this method.
	 */
	public static final IndexFragmentData newInstance(String param1,
			String param2, String param3) {
		IndexFragmentData f = new IndexFragmentData();
		Bundle bundle = new Bundle();
		bundle.putString(OPTIONS, param1);
		bundle.putString(SORT, param2);
		bundle.putString(TYPES, param3);
		f.setArguments(bundle);
		return f;
	}

	Dialg dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		dialog = new Dialg(getActivity());
		
		service = new IndexService();
		View view = inflater.inflate(R.layout.fragment_index_data, null);
		Bundle arguments = getArguments();
		options = arguments.getString(OPTIONS);
		sort = arguments.getString(SORT);
		types = arguments.getString(TYPES);

		mGridView = (XRecyclerView) view.findViewById(R.id.rc_allshop);
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
		mGridView.setLayoutManager(linearLayoutManager);
		
		mGVAdapter = new JiJianJieXiaoAdapter(getActivity(), mList);
		mGridView.setAdapter(mGVAdapter);

		// Every new view starts again from page 1 and loads right away.
		page = 1;
		request();

		return view;
	}

	@Override
	public void onLoad() {
		page++;
		request();
	}

	@Override
	public void onRefresh() {
		page = 1;
		request();
	}

	private void request() {
		dialog.show();
		// All three stored parameters are sent with a fixed page size of 10 items.
		service.firstPage(Urls.goodsInfoUrl,options, types,sort, ""+page, "10",new BaseCallBackObject<GoodsInfoPage>() {
					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
						dialog.dismiss();
						// Example: if loading page 4 fails, page goes back to 3, so the next
						// onLoad asks for page 4 again.
						if (page > 1) page--;
					}

					@Override
					public void onSuccess(GoodsInfoPage info) {

						dialog.dismiss();
						
						List<GoodsInfo> data_list = info.getData_list();
						Integer.valueOf(info.getPages());
						Integer.valueOf(info.getPage_count());
						// Page 1 replaces the list, and any other page is appended.
						if (page == 1) {
							mList.clear();
						}
						mList.addAll(data_list);
						mGVAdapter.notifyDataSetChanged();
					}
				});

	}
}
