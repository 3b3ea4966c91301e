/*
 * Shows a paged list from Urls.buyRecords, filtered by two tabs that send is_shaidan "Y" or "N",
 * with isWin always "Y". The token comes from the launching intent. Tab clicks, refresh and
 * load-more each set page and call request. request posts the parameter map and, on success,
 * merges the returned data_list into mList, which ShaiDanAdapter displays. The static instance and
 * status fields expose this activity and its selected tab to other classes.
 */
package com.garrofen.yyqg.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.ShaiDan;
import com.garrofen.yyqg.bean.ShaiDanFY;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.NoScrollViewViewPager;
import com.garrofen.yyqg.customview.xrecyclerview.DividerItemDecoration;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.MyShaiDanService;
import com.garrofen.yyqg.ui.adapter.ShaiDanAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的晒单
 */
public class MyShaiDanActivity extends FragmentActivity implements View.OnClickListener,XRecyclerView.LoadingListener {
	/**
	 * Set in the constructor, so it refers to the most recently created MyShaiDanActivity.
	 */
	public static MyShaiDanActivity instance;
	/**
	 * Mirrors the selected tab, "Y" or "N". It is static so other classes can read it, and
	 * initView resets it to "Y".
	 */
	public static String status = "Y";

	private String token, uid;
	private TextView yishaidan, weishaidan;
	private LinearLayout ysdl, wsdl;
	private View ysdv, wsdv;
	private List<Fragment> fragmentList = new ArrayList<>();
	private XRecyclerView xRecyclerView;
	private int current_index = 0;
	private ShaiDanAdapter mAdapter;
	private List<ShaiDan> mList = new ArrayList<>();
	private NoScrollViewViewPager vp;
	private MyShaiDanService service;
	private String isWin, isShaiDan;
	private int page;

	public MyShaiDanActivity() {
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read here, but only token is sent in requests.
		token = getIntent().getStringExtra("token");
		uid = getIntent().getStringExtra("uid");
		service = new MyShaiDanService(this);
		setContentView(R.layout.activity_myshaidan);
		initView();
		initListener();
		initData();
	}

	protected void initView() {
		TextView tv_title = (TextView) findViewById(R.id.textview);
		tv_title.setText("我的晒单");
		yishaidan = (TextView) findViewById(R.id.ysd);
		weishaidan = (TextView) findViewById(R.id.wsd);
		ysdv = findViewById(R.id.ysdv);
		wsdv = findViewById(R.id.wsdv);
		ysdl = (LinearLayout) findViewById(R.id.ysdl);
		wsdl = (LinearLayout) findViewById(R.id.wsdl);
		xRecyclerView=(XRecyclerView) findViewById(R.id.viewpager);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		xRecyclerView.setLayoutManager(layoutManager);
		xRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		// The initial filters match the first tab, which initListener colors red.
		isWin="Y";
		isShaiDan="Y";
		status="Y";
		mAdapter = new ShaiDanAdapter(this, mList);
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		//开启加载更多功能
		xRecyclerView.setLoadingMoreEnabled(true);
		//加载第一页数据，同时显示动画效果。
		xRecyclerView.setRefreshing(true);
		xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onBottom() {
				// The parent onBottom runs first, then the list is put into its loading state.
				super.onBottom();
				xRecyclerView.setLoading(true); // 增加数据
			}
		});
	}

	protected void initListener() {
		ysdl.setOnClickListener(this);
		wsdl.setOnClickListener(this);
		yishaidan.setTextColor(Color.RED);
	}

	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ysdl:
			status="Y";
			isWin = "Y";
			isShaiDan = "Y";
			yishaidan.setTextColor(Color.RED);
			weishaidan.setTextColor(Color.BLACK);
			ysdv.setVisibility(View.VISIBLE);
			wsdv.setVisibility(View.GONE);
			page=1;
			request();
			break;
		case R.id.wsdl:
			// This tab keeps isWin at "Y" and asks for entries with is_shaidan "N".
			isWin = "Y";
			isShaiDan = "N";
			status="N";
			yishaidan.setTextColor(Color.BLACK);
			weishaidan.setTextColor(Color.RED);
			ysdv.setVisibility(View.GONE);
			wsdv.setVisibility(View.VISIBLE);
			page=1;
			request();
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		request();
		
	}

	@Override
	public void onLoadMore() {
		 // page is raised before the request, and onFailed lowers it again so the same page is
		 // retried.
		 page ++;  
	       request();  
	}
	private void request(){
		// Besides the two filters and the token, the map sends a fixed "10" for number and empty
		// values for filed, status and sort. The map's status is always empty and is separate from
		// the static status field. page is sent as text, for example "2".
		Map<String, String> map = new HashMap<>();
		map.put("is_shaidan", isShaiDan);
		map.put("token", token);
		map.put("filed", "");
		map.put("status", "");
		map.put("sort", "");
		map.put("number", "10");
		map.put("isWin", isWin);
		map.put("pages", page+"");
		service.getMyShaiDan(Urls.buyRecords, map, new BaseCallBackObject<ShaiDanFY>() {
			@Override
			public void onSuccess(ShaiDanFY shaiDanFY) {
				if(page==1){
			    mList.clear();
				}
				// page_count is parsed from a string and checked before appending. With page 2 and
				// page_count "2", loading more stops, but page 2's items are still added below.
				if(page>=Integer.valueOf(shaiDanFY.getPage_count())){
					xRecyclerView.noMoreLoading();
				}
			    // The list is appended even when data_list is empty, after being cleared above for
			    // page 1.
			    mList.addAll(shaiDanFY.getData_list());
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}
			
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				// Failure steps page back, but not below 1, and always ends the refresh state so
				// the list is not left spinning.
				if(page>1){
					page--;
				}
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}
		});
	}
}
