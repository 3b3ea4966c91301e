/*
 * Lists another user's shaidan entries with the same paging as the records list, loaded from
 * Urls.get_other_user_shaidan. onRefresh and onLoadMore set page and call request, whose callback
 * rebuilds mList. It adds one rule of its own: when the server reports total_number as 1, the list
 * is emptied before the reply is appended, whatever the page.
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
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.OtherUserFengQiangJiLiService;
import com.garrofen.yyqg.ui.adapter.OtherUserShaiDanAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherUserShaiDanFragment extends BaseFragment implements XRecyclerView.LoadingListener {

	/**
	 * Stores uid in the arguments Bundle that request reads on every call.
	 */
	public static OtherUserShaiDanFragment newInstance(String uid) {
		OtherUserShaiDanFragment fm = new OtherUserShaiDanFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		fm.setArguments(bundle);
		return fm;
	}

	private List<OtherFengQiangJiLu> mList = new ArrayList<>();
	private OtherUserShaiDanAdapter mAdapter;
	private OtherUserFengQiangJiLiService service;

	private XRecyclerView xRecyclerView;

	private int page;

	@Override
	public View initView(LayoutInflater inflater) {
		service = new OtherUserFengQiangJiLiService(getActivity());
		View view = inflater.inflate(R.layout.fragment_otheruserfengqiangjilu, null);
		xRecyclerView = (XRecyclerView) view.findViewById(R.id.plzd);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		xRecyclerView.setLayoutManager(layoutManager);

		mAdapter = new OtherUserShaiDanAdapter(mList, getActivity());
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

	private void request() {
		String uid = getArguments().getString("uid");
		service.getFengQiangJiLuData(Urls.get_other_user_shaidan, uid,page+"", new BaseCallBackObject<OtherFengQiangJiLuBean>() {
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				// Undoes the load-more step: a failed page 2 sets page back to 1, and page 1
				// itself is never lowered.
				if (page > 1) page--;
				xRecyclerView.refreshComplete();
			}

			@Override
			public void onSuccess(final OtherFengQiangJiLuBean returnType) {

				if(page == 1){
					mList.clear();
				}

				if(Integer.valueOf(returnType.getTotal_number())==1) {
					// On page 2 with total_number "1", the rows from page 1 are dropped and only
					// this reply's data_list stays.
					mList.clear();
				}

				//显示没有更多
				if(page>= Integer.valueOf(returnType.getTotal_page())) {
					// Uses the parsed total_page: reaching page 3 of "3" stops further load-more.
					xRecyclerView.noMoreLoading();
				}

				// Appended after any clear above, so page 1 and a total_number of 1 replace the
				// rows while other pages extend them.
				mList.addAll(returnType.getData_list());
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Back to the first page, so onSuccess clears mList.
		page = 1;
		request();
	}

	@Override
	public void onLoadMore() {
		page++;
		request();

	}
}
