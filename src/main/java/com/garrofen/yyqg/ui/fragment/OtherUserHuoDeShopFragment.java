/*
 * Lists the goods another user has won, using the same paging as the records list. It loads from
 * Urls.get_other_user_buygoods into an OtherUserHuoDeShopAdapter with row dividers. onRefresh and
 * onLoadMore set page and call request, whose callback fills mList. request also sets the
 * adapter's item-click handler, which opens JieXiaoJieGuoActivity for the tapped row.
 */
package com.garrofen.yyqg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.OtherFengQiangJiLu;
import com.garrofen.yyqg.bean.OtherFengQiangJiLuBean;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.DividerItemDecoration;
import com.garrofen.yyqg.customview.xrecyclerview.OnItemClickLitener;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.OtherUserFengQiangJiLiService;
import com.garrofen.yyqg.ui.activity.JieXiaoJieGuoActivity;
import com.garrofen.yyqg.ui.adapter.OtherUserHuoDeShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherUserHuoDeShopFragment extends BaseFragment implements XRecyclerView.LoadingListener {

	/**
	 * Stores uid in the arguments; request reads it back on each call.
	 */
	public static OtherUserHuoDeShopFragment newInstance(String uid) {
		OtherUserHuoDeShopFragment fm = new OtherUserHuoDeShopFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		fm.setArguments(bundle);
		return fm;
	}

	private List<OtherFengQiangJiLu> mList = new ArrayList<>();
	private OtherUserHuoDeShopAdapter mAdapter;
	private OtherUserFengQiangJiLiService service;

	private XRecyclerView xRecyclerView;

	/**
	 * Starts at 0. onRefresh sets it to 1, and onLoadMore raises it before the request; a failed
	 * request lowers it again.
	 */
	private int page;
	
	private View footer;
	
	@Override
	public View initView(LayoutInflater inflater) {
		service = new OtherUserFengQiangJiLiService(getActivity());
		View view = inflater.inflate(R.layout.fragment_otheruserfengqiangjilu, null);
		xRecyclerView = (XRecyclerView) view.findViewById(R.id.plzd);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		xRecyclerView.setLayoutManager(layoutManager);
		// Draws a divider between rows of the vertical list.
		xRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));

		mAdapter = new OtherUserHuoDeShopAdapter(mList, getActivity());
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
		service.getFengQiangJiLuData(Urls.get_other_user_buygoods, uid,page+"", new BaseCallBackObject<OtherFengQiangJiLuBean>() {
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				// Only load-more steps are undone; page 1 stays put, so a failed refresh still
				// counts as the first page.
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
					// With total_page "2", reaching page 2 switches the list to its no-more state.
					xRecyclerView.noMoreLoading();
				}

				// Page 1 was cleared just above, so it replaces the rows; later pages are
				// appended.
				mList.addAll(returnType.getData_list());
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}
			
		});

		//点击事件
		mAdapter.setOnItemClickLitener(new OnItemClickLitener() {

			// This handler is set each time request runs, straight after the request is sent,
			// without waiting for its reply.
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(),JieXiaoJieGuoActivity.class);
				//跳过第0项，数据下标为position-1
				if(position != 0){
					// Position 0 holds no data row, so tapping position 3 reads mList.get(2) for
					// shopid, qishu and sid.
					intent.putExtra("id", mList.get(position - 1).getShopid());
					intent.putExtra("qishu", mList.get(position-1).getQishu());
					intent.putExtra("sid", mList.get(position-1).getSid());
					// The activity receives an empty image list under imgList.
					intent.putStringArrayListExtra("imgList", new ArrayList<String>());
					// qishu is turned to text, parsed as an int and raised by one, so 12 becomes
					// "13"; non-numeric text throws NumberFormatException here.
					intent.putExtra("newqishu", "" + (Integer.valueOf(String.valueOf(mList.get(position-1).getQishu())) + 1));
					getActivity().startActivity(intent);
				}
			};
		});
	}
	
	@Override
	public void onLoadMore() {
		page++;
		request();
	}
	@Override
	public void onRefresh() {
		// Resetting to 1 makes onSuccess clear the old rows before adding the reply.
		page = 1;
		request();
	}
}
