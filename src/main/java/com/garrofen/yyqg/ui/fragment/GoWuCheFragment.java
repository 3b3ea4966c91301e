/*
 * Shows the cart rows stored in the local database with an entry count and a total price. initView
 * loads the rows, builds the adapter and wires its quantity buttons. initData then reloads the
 * rows and swaps in a fresh adapter if any exist. onClick changes a row's count in memory and in
 * the database together, then refreshes the list and reads the total back from the database.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.customview.AdjustListView;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.ui.adapter.GouWuCheAdapter;
import com.garrofen.yyqg.utils.JsonUtil;

import java.util.List;

public class GoWuCheFragment extends BaseFragment implements View.OnClickListener {
	private AdjustListView mListView;
	private TextView sumPrice;
	private TextView zhonglei;
	private List<GoodsInfo> mList;
	private DBManager dbManager;
	private GouWuCheAdapter mAdapter;
	private TextView jiSuan;
	private TextView jiesuan;
	private int sum;
	private LinearLayout gwcNull;
	private LinearLayout gwcBg;

	@Override
	public View initView(LayoutInflater mLayoutInflater) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gwc, null);
		initView(view);
		dbManager = new DBManager(getActivity());

		mList = dbManager.searchAllData();

		mAdapter = new GouWuCheAdapter(getActivity(), mList);
		// Listeners belong to each adapter instance, so they must be set before the adapter is
		// shown and again whenever it is replaced.
		setAdapterListeners();
		mListView.setAdapter(mAdapter);
		return view;
	}

	private void initView(View view) {
		mListView = (AdjustListView) view.findViewById(R.id.lv_gwc);
		sumPrice = (TextView) view.findViewById(R.id.tv_sumprice);
		zhonglei = (TextView) view.findViewById(R.id.tv_zhonglei);
	}

	// Listeners for the quantity buttons; must be set once the adapter exists
	private void setAdapterListeners() {
		mAdapter.setOnAddNum(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		mAdapter.setOnSubNum(this);
	}

	@Override
	public void initData(Bundle mBundle) {
		// Relies on the list loaded in initView, so the count shown is that earlier size, not the
		// result of the reload done next.
		zhonglei.setText("" + mList.size());
		setAdapterOrNotify();
	}

	// The view's tag holds the position of the item in mList
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();

		switch (v.getId()) {
		case R.id.tv_delete:
			if (tag != null && tag instanceof Integer) {
				int position = (Integer) tag;
				// Decrement stops at 1, so a count of 1 stays 1 and the row is never removed here.
				int cishu = mList.get(position).getCishu();
				if (cishu > 1) {
					cishu -= 1;
					mList.get(position).setCishu(cishu);
					mList.get(position).setMoney("" + cishu);
					dbManager.updateData("cishu",
							"" + cishu,
							mList.get(position).getSid());
				}
			}
			break;
		case R.id.tv_add:
			if (tag != null && tag instanceof Integer) {
				int position = (Integer) tag;
				int cishu = mList.get(position).getCishu();
				// shenyurenshu is parsed as an integer and caps the count: with a value of 5, a
				// count of 4 rises to 5 and a count of 5 stays. A non-numeric value throws
				// NumberFormatException.
				if (Integer.valueOf(mList.get(position).getShenyurenshu()) > cishu) {
					cishu += 1;
					mList.get(position).setCishu(cishu);
					mList.get(position).setMoney("" + cishu);
					dbManager.updateData("cishu",
							"" + cishu,
							mList.get(position).getSid());
				}
			}
			break;
		}
		// Runs for any clicked id, so the list and the total refresh even when no count changed.
		mAdapter.notifyDataSetChanged();
		sumPrice.setText("" + dbManager.getCountPrice());
	}

	private void setAdapterOrNotify() {
		mList = dbManager.searchAllData();
		Log.d("shiye", JsonUtil.list2json(mList));
		// With no rows, the old adapter stays attached and a centered custom toast is shown
		// instead.
		if (mList.size() == 0) {
			View view=LayoutInflater.from(getActivity()).inflate(R.layout.activity_shopcarsuccess, null);
			TextView tvv=(TextView) view.findViewById(R.id.toast);
			tvv.setText("没有商品");
			Toast toast = new Toast(getActivity());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		} else {
			mAdapter = new GouWuCheAdapter(getActivity(), mList);
			setAdapterListeners();
			mListView.setAdapter(mAdapter);
		}
		sumPrice.setText("" + dbManager.getCountPrice());
	}

}
