/*
 * Shows shared-order posts in a paged XRecyclerView, sorted by one of three tabs. onCreate wires
 * the list, the adapter and the loading listener. Tab clicks, refresh and load-more each set page,
 * and tab clicks also set type, before calling request. request builds the query URL and, on
 * success, writes the results into mList, which the adapter reads, then ends the list's loading
 * state.
 */
package com.garrofen.yyqg.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Share;
import com.garrofen.yyqg.bean.ShareBean;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.LuckyShaiDanService;
import com.garrofen.yyqg.ui.adapter.LuckyShaiDanAdapter;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品晒单
 */
public class LuckyShaiDanActivity extends FragmentActivity implements XRecyclerView.LoadingListener,View.OnClickListener {
	private TextView sdzuixin,sdrenqi,sdpinglun;
	private XRecyclerView xRecyclerVew;
	private View view_quanbu,view_jingxingzhong,view_yijiexiao;
	private View zx,rq,pl;
	private LuckyShaiDanService service; 
	private LuckyShaiDanAdapter mAdapter;
	private List<ShareBean> mList=new ArrayList<>();
	/**
	 * 1-based page number sent to the server; it stays at the int default 0 until a tab click or
	 * refresh sets it to 1.
	 */
	private int page;
	/**
	 * Sort key sent as the type query parameter: "new", "renqi" or "pinglun".
	 */
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaidan);
		service = new LuckyShaiDanService(this); 
		initView();
		xRecyclerVew=(XRecyclerView) findViewById(R.id.xv_shaidan);
		LinearLayoutManager layoutmanager=new LinearLayoutManager(this);
		xRecyclerVew.setLayoutManager(layoutmanager);
		// The default sort is the same key the sdzuixin tab sets.
		type="new";
		// The adapter is given mList itself, so request edits that same list in place and then
		// calls notifyDataSetChanged instead of building a new adapter.
		mAdapter=new LuckyShaiDanAdapter(mList,this);
		xRecyclerVew.setAdapter(mAdapter);
		
		xRecyclerVew.setLoadingListener(this);
		//开启加载更多功能
		xRecyclerVew.setLoadingMoreEnabled(true);
		//加载第一页数据，同时显示动画效果。
		xRecyclerVew.setRefreshing(true);
		xRecyclerVew.setOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onBottom() {
				// Reaching the bottom of the list puts the view into its loading state.
				xRecyclerVew.setLoading(true);
			}
		});
	}
	
	protected void initView(){
		TextView tv_title=(TextView)findViewById(R.id.textview);
		tv_title.setText("商品晒单");
		sdzuixin=(TextView)findViewById(R.id.sdzuixin);
		sdrenqi=(TextView)findViewById(R.id.sdrenqi);
		sdpinglun=(TextView)findViewById(R.id.sdpinglun);
		zx=findViewById(R.id.zx);
		rq=findViewById(R.id.rq);
		pl=findViewById(R.id.pl);
		view_quanbu=findViewById(R.id.view_quanbu);
		view_jingxingzhong=findViewById(R.id.view_jingxingzhong);
		view_yijiexiao=findViewById(R.id.view_yijiexiao);
		
		sdzuixin.setOnClickListener(this);
		sdrenqi.setOnClickListener(this);
		sdpinglun.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each tab turns its own label red and the other two gray, shows its indicator pair and
		// hides the other two pairs. The pairs are sdzuixin with zx and view_quanbu, sdrenqi with
		// rq and view_jingxingzhong, and sdpinglun with pl and view_yijiexiao. Each tab then
		// switches type and reloads from page 1.
		switch (v.getId()) {
		case R.id.sdzuixin:
			sdzuixin.setTextColor(Color.RED);
			sdrenqi.setTextColor(Color.GRAY);
			sdpinglun.setTextColor(Color.GRAY);
			zx.setVisibility(View.VISIBLE);
			rq.setVisibility(View.INVISIBLE);
			pl.setVisibility(View.INVISIBLE);
			view_quanbu.setVisibility(View.VISIBLE);
			view_jingxingzhong.setVisibility(View.INVISIBLE);
			view_yijiexiao.setVisibility(View.INVISIBLE);
			type="new";
			// With page back at 1, the success callback clears mList, so results from the previous
			// sort are replaced rather than appended.
			page=1;
			request();
			break;
		case R.id.sdrenqi:
			sdrenqi.setTextColor(Color.RED);
			sdzuixin.setTextColor(Color.GRAY);
			sdpinglun.setTextColor(Color.GRAY);
			rq.setVisibility(View.VISIBLE);
			zx.setVisibility(View.INVISIBLE);
			pl.setVisibility(View.INVISIBLE);
			
			view_jingxingzhong.setVisibility(View.VISIBLE);
			view_quanbu.setVisibility(View.INVISIBLE);
			view_yijiexiao.setVisibility(View.INVISIBLE);
			type="renqi";
			page=1;
			request();
			break;
		case R.id.sdpinglun:
			sdpinglun.setTextColor(Color.RED);
			sdzuixin.setTextColor(Color.GRAY);
			sdrenqi.setTextColor(Color.GRAY);
			pl.setVisibility(View.VISIBLE);
			zx.setVisibility(View.INVISIBLE);
			rq.setVisibility(View.INVISIBLE);
			view_yijiexiao.setVisibility(View.VISIBLE);
			view_quanbu.setVisibility(View.INVISIBLE);
			view_jingxingzhong.setVisibility(View.INVISIBLE);
			type="pinglun";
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
		 // page is raised before the request, and onFailed lowers it again, so a failed load-more
		 // retries the same page next time.
		 page ++;  
	    request();  

	}
	
	private void request(){
		// For example, type "renqi" with page 2 requests Urls.share + "?type=renqi&page=2".
		service.getFirstData(Urls.share+"?type="+type+"&page="+page, new BaseCallBackObject<Share>() {
			@Override
			public void onSuccess(Share share) {
				// page is read when the response arrives: page 1 replaces the list, and later
				// pages append to it.
				if(page==1){
					mList.clear();
				}
				if(share.getData_list().size()>0){
					mList.addAll(share.getData_list());
				}
				 // total_page arrives as a string and is parsed here. For example, page 3 with
				 // total_page "3" stops further load-more; a non-numeric value would throw
				 // NumberFormatException.
				 if(page>=Integer.valueOf(share.getTotal_page())){
					 xRecyclerVew.noMoreLoading();
				 }
				mAdapter.notifyDataSetChanged();
				xRecyclerVew.refreshComplete();
				xRecyclerVew.setRefreshing(false);
				LogUtil.d("测试"+JsonUtil.list2json(mList));
			}
			
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				xRecyclerVew.refreshComplete();
				// The page > 1 guard keeps page from dropping below 1 after a failed first-page
				// load.
				if (page > 1) page--;
			}
		});
	}
}
