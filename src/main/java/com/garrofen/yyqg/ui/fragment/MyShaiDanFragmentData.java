/*
 * Shows one tab of a user's purchase records as a paged list. newInstance stores the isWin and
 * is_shaidan flags as arguments, initData creates the service and requests page 1, and onLoadMore
 * asks for the next page until the counter reaches the page count of the last response. fenye
 * builds the request from those arguments and the stored token, and setAdapter records the page
 * count, stops the loading indicators and, for is_shaidan "Y", opens ShaiDanDetailActivity on item
 * taps.
 */
package com.garrofen.yyqg.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.ShaiDan;
import com.garrofen.yyqg.bean.ShaiDanFY;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.XListView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.MyShaiDanService;
import com.garrofen.yyqg.ui.activity.ShaiDanDetailActivity;
import com.garrofen.yyqg.ui.adapter.ShaiDanAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShaiDanFragmentData extends BaseFragment implements
		XListView.IXListViewListener {

	XListView lv;
	MyShaiDanService service;
	SHApplication appContext = (SHApplication) SHApplication.getContext();
	/**
	 * pages is the 1-based page last requested; pgc is the page count parsed from the last
	 * response, and stays 0 until one arrives.
	 */
	int pages = 1;
	ShaiDanFY sd;
	int pgc;
	Dialg d;
	String status;
	private String isWin, is_shaidan;
	LinearLayout tishi;

	public static final MyShaiDanFragmentData newInstance(String isWin,
			String is_shaidan) {
		MyShaiDanFragmentData f = new MyShaiDanFragmentData();
		Bundle bdl = new Bundle();
		bdl.putString("isWin", isWin);
		bdl.putString("is_shaidan", is_shaidan);
		f.setArguments(bdl);
		return f;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_myshaidandata, null);
		initView(view);
		// Blanks the refresh time before any load; onLoad sets it again after each response.
		lv.setRefreshTime("");
		return view;
	}

	private void initView(View view) {
		d = new Dialg(getActivity());
		lv = (XListView) view.findViewById(R.id.sd_lv);
		lv.setPullLoadEnable(true);
		tishi = (LinearLayout) view.findViewById(R.id.tishi);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		service = new MyShaiDanService(getActivity());
		lv.setXListViewListener(this);
		fenye(1);
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {

		// With pgc 3, load-more requests pages 2 and then 3, and the next attempt shows the
		// no-more-data toast instead of a request.
		if (pages == pgc) {
			// 加载提示信息
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			View view = mInflater.inflate(R.layout.activity_shopcarsuccess,
					null);
			TextView tv = (TextView) view.findViewById(R.id.toast);
			tv.setText("哎呀，已经没数据了");
			Toast toast = new Toast(getActivity());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.setDuration(1000);
			toast.show();
			onLoad();
		} else {
			pages = pages + 1;
			fenye(pages);
		}

	}

	private void fenye(int page) {

		// A missing token is sent as "". The arguments are read again on every call.
		String token = AppHolder.userSingin().getToken();
		if (TextUtils.isEmpty(token)) {
			token = "";
		}
		Bundle bdl = getArguments();
		isWin = bdl.getString("isWin");
		is_shaidan = bdl.getString("is_shaidan");
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_shaidan", is_shaidan);
		map.put("token", token);
		map.put("filed", "");
		map.put("status", "");
		map.put("sort", "");
		// The request always sends isWin "N"; the isWin argument is read into its field but does
		// not enter the map.
		map.put("isWin", "N");
		map.put("pages", page + "");
		service.getMyShaiDan(Urls.buyRecords, map,
				new BaseCallBackObject<ShaiDanFY>() {

					@Override
					public void onSuccess(ShaiDanFY t) {
						if (t.data_list.size() == 0) {
							tishi.setVisibility(View.VISIBLE);
							d.cancel();
						} else {
							setAdapter(t.data_list, t, status);
						}
						setAdapter(t.data_list, t, status);
					}

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
						d.cancel();
						onLoad();
						// Steps the counter back so the next load-more asks for the same page
						// again, and never lets it fall below 1.
						if (pages > 1) pages--;
					}
				});
	}

	private void setAdapter(final List<ShaiDan> data_list, ShaiDanFY t,
			String status) {
		new ShaiDanAdapter(getActivity(), data_list);
		lv.setSelector(new ColorDrawable(0));
		sd = t;
		// Integer.parseInt throws if page_count is not a plain integer.
		pgc = Integer.parseInt(sd.page_count);
		d.cancel();
		onLoad();
		if (is_shaidan.equals("Y")) {
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							ShaiDanDetailActivity.class);
					// List positions run one ahead of data_list, so each position is reduced by
					// one before indexing.
					intent.putExtra("sid", data_list.get(position - 1)
							.getSd_id());
					intent.putExtra("uid", AppHolder.getUserInfo().getUid());
					intent.putExtra("zan", data_list.get(position - 1)
							.getSd_zhan());
					startActivity(intent);
				}
			});
		}

	}

	/**
	 * Ends both the refresh and the load-more animations, whatever started them, and stamps the
	 * refresh time.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

}
