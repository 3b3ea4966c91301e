/*
 * Loads pages of ZhangHuMingXi records into an XListView with pull-to-refresh and load-more.
 * initView reads the token and finds the list. initData then creates the service, requests page 1
 * and registers this fragment as listener, so the service exists before any initService call. Each
 * success goes to setAdapter, and load-more raises pages until it equals the response's
 * page_count. onLoad stops both indicators after every outcome.
 */
package com.garrofen.yyqg.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.ZhangHuMingXi;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.XListView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ZhangHuMingXiServce;
import com.garrofen.yyqg.ui.adapter.ZhangHuAdapter;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class ZhangHuMingXiFragmentData extends BaseFragment implements
		XListView.IXListViewListener {
	private String token;
	private ZhangHuMingXiServce service;
	private ZhangHuMingXi zhangHuMingXi;
	/**
	 * 1-based page number sent as "pages"; only onLoadMore raises it and a failed request lowers
	 * it again.
	 */
	private int pages = 1;
	private String status;
	/**
	 * Argument key shared by newInstance and initService.
	 */
	private static String STATUS = "status";
	private XListView xlv;

	public static final ZhangHuMingXiFragmentData newInstance(String status) {
		ZhangHuMingXiFragmentData zhangHuMingXiFragmentData = new ZhangHuMingXiFragmentData();
		Bundle bundle = new Bundle();
		bundle.putString(STATUS, status);
		zhangHuMingXiFragmentData.setArguments(bundle);
		return zhangHuMingXiFragmentData;
	}


	@Override
	public View initView(LayoutInflater inflater) {
		getToken();
		View view = inflater.inflate(R.layout.fragment_zhmx,
				null);
		initView(view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		service = new ZhangHuMingXiServce();
		xlv.setPullLoadEnable(true);
		initService();
		xlv.setXListViewListener(this);
	}

	private void initView(View view) {
		xlv = (XListView) view.findViewById(R.id.lv_zhmx);
	}

	@Override
	public void onRefresh() {
		// Refresh sends no request; it only stops the indicators and updates the refresh time.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// zhangHuMingXi is set only in setAdapter; before a successful response there is nothing
		// more to load. page_count must parse as an int.
		if (zhangHuMingXi == null) {
			onLoad();
			return;
		}
		int page_count = Integer.parseInt(zhangHuMingXi.getPage_count());
		// With page_count 3 and pages 3, the toast shows and nothing is requested; with pages 2,
		// pages becomes 3 and page 3 is fetched.
		if (page_count == pages) {
			ToastUtil.ShowToast("数据已全部加载", context);
			onLoad();
		} else {
			pages++;
			initService();
		}
	}

	public void initService() {
		// The status comes from the arguments set by newInstance; a fragment built without
		// arguments gets null here.
		Bundle arguments = getArguments();
		status = arguments.getString(STATUS);
		Log.i("TAG", status);
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", status);
		map.put("token", token);
		map.put("pages", "" + pages);
		service.getUserDetail(Urls.userDetail, map,
				new BaseCallBackObject<ZhangHuMingXi>() {

					@Override
					public void onSuccess(ZhangHuMingXi t) {
						setAdapter(t);
					}

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
						onLoad();
						// Rolling back keeps pages equal to the last page shown, so the next
						// load-more asks for the same page again; page 1 is never lowered.
						if (pages > 1) pages--;
						ToastUtil.ShowToast(showMessage, context);
					}
				});
	}

	/**
	 * Each response replaces the adapter. The service appends every page to the same data_list, so
	 * the list shows all pages loaded so far.
	 */
	private void setAdapter(ZhangHuMingXi t) {
		zhangHuMingXi = t;
		ZhangHuAdapter zhangHuAdapter = new ZhangHuAdapter(getActivity(),
				t.data_list, status);
		xlv.setAdapter(zhangHuAdapter);
		onLoad();
	}

	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
		xlv.setRefreshTime("刚刚");
	}

	private void getToken() {
		SharedPreferences sp = getActivity().getSharedPreferences("config",
				getActivity().MODE_PRIVATE);
		// An empty string when no token is saved; it is still sent in the request map.
		token = sp.getString("token", "");
	}
}
