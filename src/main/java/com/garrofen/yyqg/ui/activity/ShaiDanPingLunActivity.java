/*
 * Shows a paged list of GoodsSun entries for the sid passed in the launching Intent, under a
 * header with two texts that also come from the Intent. initView reads the extras, builds the list
 * and header, and registers this activity as the XRecyclerView's loading listener. onRefresh and
 * onLoadMore set the shared page counter and call request. request fetches ten items per page
 * through ShaiDanPingLunService, then replaces or extends mList and stops further loading once the
 * last page has arrived.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.GoodsSun;
import com.garrofen.yyqg.bean.GoodsSunAll;
import com.garrofen.yyqg.bean.Sort;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnItemClickLitener;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ShaiDanPingLunService;
import com.garrofen.yyqg.ui.adapter.ShaiDanPingLunAdapter;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShaiDanPingLunActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.LoadingListener{

	private XRecyclerView xRecyclerView;
	private ShaiDanPingLunService service;
	private ShaiDanPingLunAdapter mAdapter;
	/**
	 * Backing list handed to the adapter once; request changes it in place and then notifies the
	 * adapter, so the field must not be reassigned.
	 */
	private List<GoodsSun> mList = new ArrayList<>();

	private TextView xingYunZhe,pingLun;
	private String sid,xingyunzhe,pinglun;
	private TextView tvShow;
	/**
	 * One-based number of the page being requested. onLoadMore raises it before the call, and
	 * onFailed lowers it again.
	 */
	private int page =1;
	private View footview;
	private String token;
	@Override
	protected int initContentView() {
		return R.layout.activity_shaidanpinglun;
	}

	@Override
	protected void initView() {
		initTitle();
		// Must run before initWight, which shows xingyunzhe and pinglun, and before any request,
		// which sends sid.
		initIntnet();
		service = new ShaiDanPingLunService(this);
		xRecyclerView = (XRecyclerView)findViewById(R.id.sv_shaidanpinlun);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		xRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new ShaiDanPingLunAdapter(mList,this);
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		xRecyclerView.setLoadingMoreEnabled(true);
		xRecyclerView.setOnScrollListener(new OnRcvScrollListener(){
			@Override
			public void onBottom() {
				xRecyclerView.setLoading(true);
			}
		});
		xRecyclerView.setRefreshing(true);
		initWight();

	}
	
	private void initWight() {
		xingYunZhe = (TextView)findViewById(R.id.tv_xingyunzhe);
		pingLun = (TextView)findViewById(R.id.tv_pinglun);
		xingYunZhe.setText(xingyunzhe);
		pingLun.setText(pinglun);
	}

	private void initIntnet() {
		Intent intent = getIntent();
		sid = intent.getStringExtra("sid");
		xingyunzhe = intent.getStringExtra("xingyunzhe");
		pinglun = intent.getStringExtra("pinglun");
	}

	private void initTitle() {
		TextView title = (TextView)findViewById(R.id.textview);
		title.setText("晒单评论");
		RelativeLayout back = (RelativeLayout) findViewById(R.id.erweimafanhui);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onRefresh() {
		page = 1;
		request();
	}

	private void request(){
		// A user without a token sends an empty string instead of null.
		if (TextUtils.isEmpty(AppHolder.userSingin().getToken())){
			token = "";
		}else {
			token = AppHolder.userSingin().getToken();
		}
		// Page number and page size go as strings, and the page size is fixed at 10.
		service.firstPage(Urls.goodsSun,token,"", Sort.upOrDown[0].toString(),page+"", "10",sid,new BaseCallBackObject<GoodsSunAll>(){

			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				// Rolls back a failed load-more so the same page is asked for next time. For
				// example, if page 3 fails, page returns to 2 and the next onLoadMore requests 3
				// again; page 1 is never lowered.
				if (page > 1){
					page--;
				}
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}

			@Override
			public void onSuccess(GoodsSunAll t) {
				// A refresh replaces the list, and later pages are appended to it.
				if (page == 1){
					mList.clear();
				}
				List<GoodsSun> list = t.getData_list();
				int totalPage = Integer.parseInt(t.getPage_count());
				// With page_count "3", loading page 3 gives 3 <= 3, so no more load-more calls
				// follow.
				if (totalPage<=page){
					xRecyclerView.noMoreLoading();
				}
				LogUtil.d("请：" +JsonUtil.list2json(list) );
				mList.addAll(t.getData_list());
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);
			}

		});

		// Registered again on each request; the click reads mList at click time, so it always uses
		// the entry currently at that position.
		mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(ShaiDanPingLunActivity.this, ShaiDanDetailActivity.class);
				intent.putExtra("sid", mList.get(position).getSd_id());
				intent.putExtra("uid", mList.get(position).getSd_userid());
				intent.putExtra("zan", mList.get(position).getSd_zhan());
				startActivity(intent);
			}
		});
	}


	@Override
	public void onLoadMore() {
		page++;
		request();
	}
}
