/*
 * Shows the shopping cart stored through DBManager. setAdapterOrNortify reads every stored
 * GoodsInfo, toggles the empty and checkout views, creates the adapter only once, and writes the
 * total price and item count. The adapter calls back through listen whenever its data changes,
 * which re-runs the same method. The checkout button opens JieSuanActivity only when the list read
 * last holds at least one item.
 */
package com.garrofen.yyqg.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.ui.activity.JieSuanActivity;
import com.garrofen.yyqg.ui.adapter.ShoppingCarAdapter;

import java.util.List;

public class ShoppingCarFragment extends BaseFragment implements
		View.OnClickListener {
	private AbsListView mListView;
	private ShoppingCarAdapter mAdapter;
	private DBManager dbManager;
	private List<GoodsInfo> mList;
	private TextView jiSuan, sumPrice, sort;
	private LinearLayout gwcBg;
	private LinearLayout gwcNull;
	/**
	 * Hidden in initTitle, so the cart shows no back button.
	 */
	private RelativeLayout back;//返回

	@Override
	public View initView(LayoutInflater inflater) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_gwc, null);
		mListView = (AbsListView) view.findViewById(R.id.lv_gwc);
		gwcBg = (LinearLayout) view.findViewById(R.id.gouwuche);
		jiSuan = (TextView) view.findViewById(R.id.tv_jiesuan);
		gwcNull = (LinearLayout) view.findViewById(R.id.gwcnull);

		sumPrice = (TextView) view.findViewById(R.id.tv_sumprice);
		sort = (TextView) view.findViewById(R.id.tv_zhonglei);
		initTitle(view);
		return view;
	}

	/**
	 * 初始标题
	 * @param view
	 */
	private void initTitle(View view) {
		back = (RelativeLayout)  view.findViewById(R.id.erweimafanhui);
		back.setVisibility(View.GONE);
	}

	/**
	 * dbManager must exist before setAdapterOrNortify runs, which is why it is created first.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		dbManager = new DBManager(getActivity());
		setAdapterOrNortify();
	}

	/**
	 * Called on first load and on every adapter data change, so it rereads the whole cart each
	 * time.
	 */
	@SuppressLint("NewApi")
	public void setAdapterOrNortify() {
		mList = dbManager.searchAllData();
		// When the cart is empty, the checkout button is hidden, the two layouts are toggled, and
		// the main activity is sent the count, which needs MainActivity.instance to be set.
		if (mList.size() == 0) {
			jiSuan.setVisibility(View.GONE);
			MainActivity.instance.refreshShopCarData(dbManager
					.searchAllData().size());
			gwcBg.setVisibility(View.VISIBLE);
			gwcNull.setVisibility(View.GONE);
		} else {
			jiSuan.setVisibility(View.VISIBLE);
			jiSuan.setOnClickListener(this);
			// The adapter is built once, with the list from that first non-empty read; later calls
			// only reassign mList and refresh the totals.
			if (mAdapter == null) {
				mAdapter = new ShoppingCarAdapter(getActivity(), mList, listen);
				mListView.setAdapter(mAdapter);
			}
		}
		// The total comes straight from the database, and the count is the size of the list just
		// read.
		sumPrice.setText(dbManager.getCountPrice() + "");
		sort.setText(mList.size() + "");
	}

	/**
	 * Passed to the adapter, so any cart change the adapter reports reruns setAdapterOrNortify.
	 */
	ShoppingCarAdapter.AdapterDataChildListener listen = new ShoppingCarAdapter.AdapterDataChildListener() {
		@Override
		public void dateChanged() {
			setAdapterOrNortify();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jiesuan:
			// The size check skips checkout when the list read last is empty.
			if (mList.size() >= 1) {
				Intent intent = new Intent(getActivity(),JieSuanActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
}
