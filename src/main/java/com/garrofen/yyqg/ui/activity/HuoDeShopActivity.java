/*
 * Lists the records that the buyRecords endpoint returns when status and isWin are both "Y", as a
 * paged list. A pull-to-refresh reloads the list from page one, and a load-more appends the next
 * page. onCreate reads the user id from the launching intent and the token from the "config"
 * preferences, then binds the adapter to the shared mList. onRefresh and onLoadMore only set page
 * before calling request. The request's callback then uses that same page value to decide whether
 * to clear the list, append to it, stop paging or roll page back.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.bean.HuoDeShop;
import com.garrofen.yyqg.bean.HuoDeShopFY;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.XListView;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.HuoDeShapService;
import com.garrofen.yyqg.ui.adapter.HuoDeShopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoDeShopActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, XRecyclerView.LoadingListener {
	
	private HuoDeShopAdapter mAdapter;
	LinearLayout tishi;	
	HuoDeShapService service;
	/**
	 * The adapter receives this same list instance when it is built, so the callbacks change the
	 * list in place rather than assigning a new one.
	 */
	private List<HuoDeShop> mList = new ArrayList<>();	
	private String uid,token;
	private XRecyclerView xRecyclerView;

	/**
	 * Holds the page number of the latest request, starting at 1. onFailed moves it back so that a
	 * failed load-more asks for the same page next time.
	 */
	private int page; 

	SHApplication appContext = (SHApplication) SHApplication.getContext();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huode);
		uid = getIntent().getStringExtra("uid");
		
		getToken();
		service = new HuoDeShapService(this);
		initTitle();
		
		xRecyclerView = (XRecyclerView) findViewById(R.id.lv);
		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		xRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new HuoDeShopAdapter(this, mList);

		// 设置Adapter
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		xRecyclerView.setLoadingMoreEnabled(true);
		xRecyclerView.setRefreshing(true);
		
		xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onBottom() {// 滑到底部调用
				// Reaching the bottom switches the list into its loading state, which is how
				// load-more starts without a manual pull.
				xRecyclerView.setLoading(true);// 开启加载
			}
		});
	}
	private void getToken(){

			SharedPreferences sharedPreferences = getSharedPreferences("config",Context.MODE_PRIVATE);
			// An empty string is used when no token has been saved, so this method never puts a
			// null token into the request map.
			token = sharedPreferences.getString("token", "");		

	}
	/**
	 * 初始化标头
	 */
	private void initTitle() {
		TextView textview = (TextView) findViewById(R.id.textview);
		textview.setText("获得的商品");
		tishi = (LinearLayout)findViewById(R.id.tishi);

	}	
	/**
	 * 初始化数据
	 */
	protected void initData() {
		

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gerenview: 
			Intent intent2 = new Intent(HuoDeShopActivity.this,GeRenZhongXinActivity.class);
			startActivity(intent2);
			break;
		}
	}
	
	@Override
	public void onRefresh() {	
		// A refresh restarts paging at 1, which makes the success callback clear the old items
		// before adding the first page.
		page = 1;		
		request();
	}
	@Override
	public void onLoadMore() {	
		++page;
		request();
	}
	
	private void request(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", uid);
		map.put("token", token);
		map.put("status", "Y");
		map.put("isWin", "Y");
		// The page is sent as a decimal string; page 3 sends "3".
		map.put("pages", "" + page);
		service.getHuoDeShopData(Urls.buyRecords, map,new BaseCallBackObject<HuoDeShopFY>() {
			@Override
			public void onSuccess(HuoDeShopFY t) {
				
				if(page == 1){
					mList.clear();
				}
				// page_count is parsed as an integer. With page_count "4", a successful load of
				// page 4 turns off further load-more, and that page's items are still added below.
				if(page >= Integer.valueOf(t.getPage_count())){
					xRecyclerView.noMoreLoading();
				}
				mList.addAll(t.getData_list());
				mAdapter.notifyDataSetChanged();								
				
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}
			
			
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				xRecyclerView.refreshComplete();
				// This undoes the increment from onLoadMore so the next load-more asks for the
				// same page again. Page 1 is never lowered to 0.
				if (page > 1) page--;
				ToastUtil.ShowToast("服务器异常", HuoDeShopActivity.this);
			}
			
		});    
	}

	
}
