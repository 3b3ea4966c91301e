/*
 * Shows a grid of goods for one fixed sort key, sort order and category, all taken from the
 * arguments set by newInstance. The first page loads in onCreateView. Pull-to-refresh resets page
 * to 1 and a scroll load increments it, each followed by request(). request() shows a dialog that
 * both callbacks dismiss. A reply for page 1 replaces mList, and later pages append to it.
 */
package com.garrofen.yyqg.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.FragmentGridView;
import com.garrofen.yyqg.customview.RefreshScrollviewLayout;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.adapter.GVAdapter;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopFragmentData extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, RefreshScrollviewLayout.OnLoadListener {

	/**
	 * Bundle keys shared by newInstance and onCreateView.
	 */
	private static String OPTIONS = "options";
	private static String SORT = "sort";
	private static String TYPES = "types";
	private GVAdapter mGVAdapter;
	private static String TAG = "ShopFragmentData";
	private List<GoodsInfo> mList = new ArrayList<GoodsInfo>();
	private RefreshScrollviewLayout mSwipeRefreshLayout;
	private FragmentGridView mGridView;
	private IndexService service;
	private String url = Urls.goodsInfoUrl;
	private String options;
	private String sort;
	private String types;
	private int page = 1;
	Dialg dialog;
	private View footer;

	/**
	 * cateid is stored under TYPES and becomes the types filter on every request.
	 */
	public static final ShopFragmentData newInstance(String options,
			String sort, String cateid) {
		ShopFragmentData f = new ShopFragmentData();
		Bundle bundle = new Bundle();
		bundle.putString(OPTIONS, options);
		bundle.putString(SORT, sort);
		bundle.putString(TYPES, cateid);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		service = new IndexService();
		View view = inflater.inflate(R.layout.fragment_allshop_data, null);
		dialog = new Dialg(getActivity());
		mSwipeRefreshLayout = (RefreshScrollviewLayout) view
				.findViewById(R.id.refresh);
		mGridView = (FragmentGridView) view.findViewById(R.id.gv_show);
		mGridView.setSelector(new ColorDrawable(0));
		footer = view.findViewById(R.id.layout_foot);
		mSwipeRefreshLayout.setLoadingLayout((LinearLayout) view
				.findViewById(R.id.listLayout));
		// The arguments must come from newInstance; without them getArguments() returns null and
		// the next line throws.
		Bundle arguments = getArguments();
		options = arguments.getString(OPTIONS);
		sort = arguments.getString(SORT);
		types = arguments.getString(TYPES);
		mGVAdapter = new GVAdapter(getActivity(), mList);
		mGridView.setAdapter(mGVAdapter);
		setListener();
		mSwipeRefreshLayout.setRefreshing(true);
		mSwipeRefreshLayout.setRefreshing(false);
		page = 1;
		request();
		return view;
	}

	private void setListener() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * The loading indicator is cleared as soon as the request is sent, not when its reply arrives.
	 */
	@Override
	public void onLoad() {
		page++;
		request();
		mSwipeRefreshLayout.setLoading(false);
	}

	/**
	 * As in onLoad, the refresh indicator is cleared as soon as the request is sent.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		request();
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Shows the dialog for every request; both onSuccess and onFailed dismiss it.
	 */
	private void request() {
		dialog.show();
		service.firstPage(Urls.goodsInfoUrl, options, types, sort, page + "",
				"10", new BaseCallBackObject<GoodsInfoPage>() {

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
						dialog.dismiss();
						// Steps page back after a failed load-more, so the next attempt asks for
						// the same page; page never drops below 1.
						if (page > 1) page--;
						ToastUtil.ShowToast(showMessage, getActivity());
					}

					@Override
					public void onSuccess(GoodsInfoPage t) {
						dialog.dismiss();
						List<GoodsInfo> data_list = t.getData_list();
						LogUtil.d("test:" + data_list.size());
						// Both values are parsed as integers, and a non-numeric one throws. When
						// they match, for example pages "5" and page_count "5", the footer is
						// hidden and refreshing is stopped.
						if (Integer.valueOf(t.getPages()).equals(Integer
								.valueOf(t.getPage_count()))) {
							mSwipeRefreshLayout.setRefreshing(false);
							footer.setVisibility(View.GONE);
						}
						// page 1 replaces the grid's contents, and later pages append.
						if (page == 1) {
							mList.clear();
						}
						mList.addAll(data_list);
						mGVAdapter.notifyDataSetChanged();

					}
				});

	}
}
