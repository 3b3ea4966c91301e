/*
 * Shows another user's records as a paged list loaded from Urls.get_other_user_buylist for the uid
 * given to newInstance. onRefresh sets page to 1 and onLoadMore raises it, and both call request.
 * The request callback clears mList on page 1, appends the returned rows and redraws. It also
 * switches off further loading once page reaches the server's total_page.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.OtherFengQiangJiLu;
import com.garrofen.yyqg.bean.OtherFengQiangJiLuBean;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.XListView;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.OtherUserFengQiangJiLiService;
import com.garrofen.yyqg.ui.adapter.OtherFengQiangJiLuAdapter;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherUserFengQiangJiLuFragment extends BaseFragment implements XRecyclerView.LoadingListener {

	/**
	 * The uid stored here is read back from the arguments on every request, so the fragment is
	 * meant to be built through this method.
	 */
	public static OtherUserFengQiangJiLuFragment newInstance(String uid) {
		OtherUserFengQiangJiLuFragment fm = new OtherUserFengQiangJiLuFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		fm.setArguments(bundle);
		return fm;
	}

	/**
	 * Handed to the adapter in initView and only changed in place by the request callback, which
	 * calls notifyDataSetChanged after each change.
	 */
	private List<OtherFengQiangJiLu> mList = new ArrayList<>();
	private OtherFengQiangJiLuAdapter mAdapter;
	private OtherUserFengQiangJiLiService service;
	private XListView lv;

	private XRecyclerView xRecyclerView;

	private int page;

	@Override
	public View initView(LayoutInflater inflater) {
		service = new OtherUserFengQiangJiLiService(context);
		View view = inflater.inflate(R.layout.fragment_otheruserfengqiangjilu, null);
		xRecyclerView = (XRecyclerView) view.findViewById(R.id.plzd);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		xRecyclerView.setLayoutManager(layoutManager);

		mAdapter = new OtherFengQiangJiLuAdapter(mList, getActivity());
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		xRecyclerView.setLoadingMoreEnabled(true);		

		//滚动监听
		xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {

			@Override
			public void onBottom() {
				xRecyclerView.setLoading(true);
			}

		});
		xRecyclerView.setRefreshing(true);
		return view;
	}
	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request is sent; onFailed steps it back.
		page++;
		request();

	}
	@Override
	public void onRefresh() {
		page = 1;
		request();
	}

	private void request() {
		String uid = getArguments().getString("uid");
		service.getFengQiangJiLuData(Urls.get_other_user_buylist, uid,page+"", new BaseCallBackObject<OtherFengQiangJiLuBean>() {
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				// Page 1 is never lowered; a failed load of page 3 sets page back to 2, so the
				// next load-more asks for 3 again.
				if (page > 1) page--;
				xRecyclerView.refreshComplete();
			}

			@Override
			public void onSuccess(final OtherFengQiangJiLuBean returnType) {

				if(page == 1){
					mList.clear();
				}
				//显示没有更多
				if(page>= Integer.valueOf(returnType.getTotal_page())) {
					// total_page comes as text and is parsed here; with "4", any page from 4 up
					// switches the list to its no-more state.
					xRecyclerView.noMoreLoading();
				}

				// Added after the clear above, so page 1 replaces the rows and later pages extend
				// them.
				mList.addAll(returnType.getData_list());
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);

				LogUtil.d("test"+JsonUtil.list2json(mList));
			}
		});
	}
}
