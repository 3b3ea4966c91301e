/*
 * Shows goods in a two-column grid, fetched ten per page from the goods service and filtered by a
 * sort key (options) and a category id (typeid). Pull-to-refresh, each of the four sort tabs and
 * each pick from the category popup set page to 1 and call request(), while load-more increments
 * page first. request() numbers every call through requestNo and drops replies to older calls. A
 * reply for page 1 replaces mList and later pages append to it; the adapter holds the same list,
 * so it only needs notifying. The category popup is rebuilt each time it opens and fills from a
 * second service call.
 */
package com.garrofen.yyqg.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsClassify;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBack;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.adapter.JiJianJieXiaoAdapter;
import com.garrofen.yyqg.ui.adapter.PopupWindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends Fragment implements XRecyclerView.LoadingListener,
		View.OnClickListener {
	/**
	 * Bound to mList itself, so every change to mList must be followed by notifyDataSetChanged.
	 */
	private JiJianJieXiaoAdapter mAdapter;
	/**
	 * The five header tabs; a tap highlights one with changeTvBg and resets the other four with
	 * restoreBg.
	 */
	private TextView jjjxTv, renqiTv, zuixinTv, jiageTv, shanpingfenleiTv;

	private XRecyclerView xRecyclerView;
	private IndexService indexService;

	/**
	 * Cleared when a page-1 reply arrives and appended to for later pages.
	 */
	private List<GoodsInfo> mList = new ArrayList<GoodsInfo>();
	/**
	 * Holds the categories without the popup's header row, so popup position p maps to index p - 1
	 * here.
	 */
	private List<GoodsClassify> goodsClassifyList = new ArrayList<GoodsClassify>();
	/**
	 * 1-based page number. Refresh and every filter change reset it to 1, and load-more increments
	 * it; a failed load-more steps it back.
	 */
	private int page;
	/** Counts the requests sent, so only the reply to the latest one is applied. */
	private int requestNo;
	/**
	 * Sort key sent with each goods request: "jjjx", "rq", "zx" or "jg", set by the tabs and
	 * starting as "jjjx".
	 */
	private String options;
	/**
	 * Category filter sent with each goods request; "" means no category, and every sort tab
	 * resets it to that.
	 */
	private String typeid;
	private String token;
	/**
	 * Null until the category tab is first tapped; initPop replaces it on every opening, and a
	 * touch on its content sets it back to null.
	 */
	PopupWindow pop;
	ListView lvpop;
	/**
	 * parentid and model get the defaults "0" and "1" on the first category load and keep them
	 * afterwards.
	 */
	private String parentid;
	private String model;

	/**
	 * Shows a short toast each time the fragment is reported as visible to the user.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Toast.makeText(getActivity(), "go", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * options and typeid are set before the loading listener and refresh state are applied, so any
	 * request started from here uses the default tab and no category.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// request() and the category load both use this service, so neither may run before
		// onCreateView.
		indexService = new IndexService();
		View view = inflater.inflate(R.layout.fragment_allshop, null);
		initHead(view);
		xRecyclerView = (XRecyclerView) view.findViewById(R.id.xv_index);
		GridLayoutManager layoutManger = new GridLayoutManager(getActivity(), 2);
		xRecyclerView.setLayoutManager(layoutManger);
		options = "jjjx";
		typeid = "";

		mAdapter = new JiJianJieXiaoAdapter(getActivity(), mList);
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		xRecyclerView.setLoadingMoreEnabled(true);
		xRecyclerView.setRefreshing(true);
		// Reaching the bottom only puts the list into its loading state.
		xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onBottom() {
				xRecyclerView.setLoading(true);
			}
		});
		return view;
	}

	private void initHead(View view) {
		jjjxTv = (TextView) view.findViewById(R.id.tv_jjjx);
		renqiTv = (TextView) view.findViewById(R.id.tv_renqi);
		zuixinTv = (TextView) view.findViewById(R.id.tv_zuix);
		jiageTv = (TextView) view.findViewById(R.id.tv_jiage);
		shanpingfenleiTv = (TextView) view.findViewById(R.id.tv_shanpingfenlei);
		jjjxTv.setOnClickListener(this);
		renqiTv.setOnClickListener(this);
		zuixinTv.setOnClickListener(this);
		jiageTv.setOnClickListener(this);
		shanpingfenleiTv.setOnClickListener(this);
	}

	/**
	 * page 1 makes the success branch clear mList instead of appending.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		request();
	}

	/**
	 * If this request fails, onFailed steps page back, so the next attempt asks for the same page
	 * again: page 3 fails, page returns to 2, and the next load-more sends 3.
	 */
	@Override
	public void onLoadMore() {
		page++;
		request();
	}

	private void request() {
		// A newer call raises requestNo, so older callbacks return early: with call 4 in flight, a
		// tab tap sends call 5, and the reply to 4 sees 4 != 5 and is ignored. Every change to
		// page is followed by request(), so a reply that passes the check still sees the page it
		// was sent for.
		final int sent = ++requestNo;
		// page is sent as its decimal string and the page size is fixed at "10".
		indexService.firstPage(Urls.goodsInfoUrl, options, typeid, "", page
				+ "", "10", new BaseCallBackObject<GoodsInfoPage>() {
			@Override
			public void onFailed(int type, String showMessage,
					String detailMessage) {
				if (sent != requestNo) return;
				// The guard keeps page at 1 or more when a first-page load fails.
				if (page > 1) page--;
				// Ends the refresh indicator even on failure.
				xRecyclerView.refreshComplete();
			}

			@Override
			public void onSuccess(GoodsInfoPage t) {
				if (sent != requestNo) return;
				List<GoodsInfo> data_list = t.getData_list();
				if (page == 1) {
					mList.clear();
				}
				// An empty page leaves mList as it is, apart from the page-1 clear above.
				if (t.getData_list().size() > 0) {
					mList.addAll(data_list);
				}
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
				// page_count is parsed with Integer.valueOf, which throws on a non-numeric value.
				// With page_count "3", the reply for page 3 disables further loading.
				if (page >= Integer.valueOf(t.getPage_count())) {
					xRecyclerView.noMoreLoading();
				}
			}
		});

	}

	/**
	 * Builds a new focusable 300x600 px popup with a "全部" header row at position 0, then starts
	 * loading the categories into it.
	 */
	@SuppressLint("NewApi")
	private void initPop() {
		View view2 = LayoutInflater.from(getActivity()).inflate(
				R.layout.popupwindow_list, null);
		pop = new PopupWindow(view2, 300, 600, true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);

		// A touch on the popup's content dismisses it and clears pop; returning false leaves the
		// touch unconsumed by this listener.
		view2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				return false;
			}
		});

		lvpop = (ListView) view2.findViewById(R.id.pop_lv);
		TextView tv = new TextView(getActivity());
		tv.setText("全部");
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		tv.setPadding(0, 10, 0, 10);
		lvpop.addHeaderView(tv);
		// 加载数据
		getShangPinFengLeiData();
	}

	/**
	 * An empty token is sent as "", and parentid and model fall back to "0" and "1". On success
	 * the categories replace goodsClassifyList and a new adapter is set. On failure nothing
	 * changes, so the list shows only the header. The item listener is registered at once, before
	 * any reply arrives.
	 */
	private void getShangPinFengLeiData() {
		String token = AppHolder.userSingin().getToken();
		if (TextUtils.isEmpty(token)) {
			token = "";
		}
		if (TextUtils.isEmpty(parentid)) {
			parentid = "0";
		}
		if (TextUtils.isEmpty(model)) {
			model = "1";
		}
		indexService.getGoodsClassify(Urls.goodsClassify, token, parentid,
				model, new BaseCallBack<GoodsClassify>( ) {
					@Override
					public void onSuccess(List<GoodsClassify> newsList) {
						goodsClassifyList.clear();
						goodsClassifyList.addAll(newsList);
						PopupWindowAdapter adapter = new PopupWindowAdapter(
								newsList, getActivity());
						lvpop.setAdapter(adapter);
					}

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {

					}
				});

		// Highlights the category tab and sets typeid: position 0 (the header) clears it, and any
		// other position takes the category at position - 1. The popup is then closed and page 1
		// reloaded, keeping the current options.
		lvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeTvBg(shanpingfenleiTv);
				restoreBg(jjjxTv, renqiTv, zuixinTv, jiageTv);
				if (position == 0) {
					typeid = "";
					shanpingfenleiTv.setText("商品分类");
				} else {
					GoodsClassify goodsClassify = goodsClassifyList
							.get(position - 1);
					String cateid = goodsClassify.getCateid();
					typeid = cateid;
					shanpingfenleiTv.setText(goodsClassify.getName());
				}
				// 如果pop正在显示，则隐藏pop
				if (pop.isShowing()) {
					pop.dismiss();
				}
				page = 1;
				request();
			}
		});
	}

	/**
	 * Marks a tab as selected: drawable background with white text.
	 */
	private void changeTvBg(TextView tv) {
		tv.setBackgroundResource(R.drawable.fen_bg);
		tv.setTextColor(Color.WHITE);
	}

	/**
	 * Resets the four given tabs to a white background with red text.
	 */
	private void restoreBg(TextView tv1, TextView tv2, TextView tv3,
			TextView tv4) {
		List<TextView> textViews = new ArrayList<TextView>();
		textViews.add(tv1);
		textViews.add(tv2);
		textViews.add(tv3);
		textViews.add(tv4);
		for (TextView tv : textViews) {
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextColor(Color.RED);
		}
	}

	/**
	 * Each sort tab highlights itself, resets the others, sets its options key, clears typeid and
	 * reloads from page 1. The category tab closes the popup if it is showing, and otherwise
	 * builds a new one.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jjjx:
			changeTvBg(jjjxTv);
			restoreBg(renqiTv, zuixinTv, jiageTv, shanpingfenleiTv);
			options = "jjjx";
			typeid = "";
			page = 1;
			request();
			break;
		case R.id.tv_renqi:
			changeTvBg(renqiTv);
			restoreBg(jjjxTv, zuixinTv, jiageTv, shanpingfenleiTv);
			options = "rq";
			typeid = "";
			page = 1;
			request();
			break;
		case R.id.tv_zuix:
			changeTvBg(zuixinTv);
			restoreBg(jjjxTv, renqiTv, jiageTv, shanpingfenleiTv);
			options = "zx";
			typeid = "";
			page = 1;
			request();
			break;
		case R.id.tv_jiage:
			changeTvBg(jiageTv);
			restoreBg(jjjxTv, renqiTv, zuixinTv, shanpingfenleiTv);
			options = "jg";
			typeid = "";
			page = 1;
			request();
			break;
		case R.id.tv_shanpingfenlei:
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			} else {
				initPop();
				// The four-argument showAsDropDown overload with a gravity belongs to a newer API
				// level, which is what @SuppressLint("NewApi") silences.
				pop.showAsDropDown(shanpingfenleiTv, 0, 0, Gravity.RIGHT);
			}
			break;
		default:
			break;
		}
	}

}
