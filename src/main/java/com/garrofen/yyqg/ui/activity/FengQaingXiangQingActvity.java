/*
 * Shows the detail of one snap-up item. onCreate reads the saved token and the shopid extra,
 * builds an XRecyclerView with an inflated header, and calls request() once. The service callback
 * fills mList with the purchase records for the adapter and collects every purchase code into
 * codeList for the header count. It then hands the whole response to setAdapter. That method fills
 * the header in one of two states: drawn (winner, draw time, link to the calculation screen) or
 * still running (joined, total and remaining counts plus a percentage bar). Pull-to-refresh and
 * load-more only close their spinners.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.bean.BuyRecord;
import com.garrofen.yyqg.bean.FengQiangXiangQing;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.FengQiangXiangQingService;
import com.garrofen.yyqg.ui.adapter.FengQiangXiangQingAdapter;
import com.garrofen.yyqg.utils.DateUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

/**
 * 疯抢详情界面
 */
public class FengQaingXiangQingActvity extends Activity implements XRecyclerView.LoadingListener {
	private RelativeLayout canyuXq;
	private ImageView iv_touxiang;
	/**
	 * Checked in onSuccess; only the value 1 clears mList before the new records are added.
	 */
	private int page;
	private View headView;
	TextView tv_title, tv_jiexiao, tv_duoshao, tv_huodezhe, tv_time,
			tv_chakanjisuanjieguo;
	private TextView huodeTv, jiexiaoTv;
	private TextView yicanyuNum;
	private TextView zongxuNum;
	private TextView shengyuNum;
	private TextView gonumber;
	private TextView time;
	private ProgressBar pbBar;
	private XRecyclerView xRecyclerView;
	private FengQiangXiangQingAdapter mAdapter;
	/**
	 * Purchase records shown by the adapter; the adapter is built on this same list, so onSuccess
	 * changes it in place and then calls notifyDataSetChanged.
	 */
	private List<BuyRecord> mList = new ArrayList<BuyRecord>();
	/**
	 * Every purchase code of every record received, flattened into one list; its size is the
	 * number shown in tv_duoshao.
	 */
	private List<String> codeList = new ArrayList<String>();
	private FengQiangXiangQingService service;
	SHApplication appContext = (SHApplication) SHApplication.getContext();
	String[] ad = {};
	ImageLoader imageLoader = ImageLoader.getInstance();
	String shopid;
	private String token;
	ProgressBar pg_jindu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToken();
		service = new FengQiangXiangQingService(this);
		setContentView(R.layout.activity_fqxq);
		// Item id passed by the caller; it is sent with the request and forwarded to
		// JiSuanJieGuoActivity.
		shopid = getIntent().getStringExtra("shopid");
		initView();
		pbBar = (ProgressBar) findViewById(R.id.pb_process);
		xRecyclerView = (XRecyclerView) findViewById(R.id.xc_fqxq);
		LinearLayoutManager layoutManger = new LinearLayoutManager(this);
		xRecyclerView.setLayoutManager(layoutManger);
		// The header is inflated without a parent and added to the list before initHeadView runs,
		// so its views are looked up inside headView, not in the activity layout.
		headView = LayoutInflater.from(this).inflate(
				R.layout.activity_fqxq_head, null);
		xRecyclerView.addHeaderView(headView);
		initHeadView(headView);

		mAdapter = new FengQiangXiangQingAdapter(mList, this);
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		// Leaves the list idle before the first request; loading progress is shown through pbBar,
		// which both callbacks hide.
		xRecyclerView.refreshComplete();
		xRecyclerView.setRefreshing(false);
		request();
	}

	/**
	 * 初始化头视图
	 * 
	 * @param view
	 */
	private void initHeadView(View view) {
		iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_huodezhe = (TextView) view.findViewById(R.id.tv_huodezhe);
		tv_time = (TextView) view.findViewById(R.id.tv_jiexiaoshijian);
		tv_duoshao = (TextView) view.findViewById(R.id.duoshao);
		tv_jiexiao = (TextView) view.findViewById(R.id.tv_jiexiao);
		pg_jindu = (ProgressBar) view.findViewById(R.id.pg_jindu);
		canyuXq = (RelativeLayout) view.findViewById(R.id.canyuxq);
		yicanyuNum = (TextView) view.findViewById(R.id.canyurenshunum);
		zongxuNum = (TextView) view.findViewById(R.id.zongxurenshunum);
		shengyuNum = (TextView) view.findViewById(R.id.shengyurenshunum);
		huodeTv = (TextView) view.findViewById(R.id.tv_huodezh);
		jiexiaoTv = (TextView) view.findViewById(R.id.tv_jiexiaosj);
		tv_chakanjisuanjieguo = (TextView) view
				.findViewById(R.id.tv_chakanjisuanjieguo);
	}

	private void initView() {
		TextView titleTv = (TextView) findViewById(R.id.textview);
		titleTv.setText("疯抢详情");
	}

	/**
	 * Fills the header from shop_info; a remaining count equal to the string "0" means the item is
	 * drawn, and any other value is treated as still running.
	 */
	private void setAdapter(final FengQiangXiangQing t) {

		if (t.shop_info.getShenyurenshu().equals("0")) {
			tv_jiexiao.setText("已揭晓");
			tv_huodezhe.setText(t.shop_info.getWinners());
			// The first ten characters of q_end_time are parsed as epoch seconds and multiplied by
			// 1000 for DateUtil; a shorter string throws, as does a non-numeric one.
			tv_time.setText(DateUtil.longToDate(Long.parseLong(t.shop_info
					.getQ_end_time().substring(0, 10)) * 1000));
			tv_chakanjisuanjieguo.setVisibility(View.VISIBLE);
			// Opens the calculation screen for the same shopid.
			tv_chakanjisuanjieguo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FengQaingXiangQingActvity.this,
							JiSuanJieGuoActivity.class);
					intent.putExtra("shopid", shopid);
					startActivity(intent);
				}
			});
		} else {
			tv_chakanjisuanjieguo.setVisibility(View.GONE);
			tv_jiexiao.setText("未揭晓");
			canyuXq.setVisibility(View.VISIBLE);
			yicanyuNum.setText(t.shop_info.getCanyurenshu());
			zongxuNum.setText(t.shop_info.getZongrenshu());
			shengyuNum.setText(t.shop_info.getShenyurenshu());
			pg_jindu.setVisibility(View.VISIBLE);
			pg_jindu.setVisibility(View.VISIBLE);

			// The winner and draw-time rows, with their labels, are hidden while the item is still
			// running.
			tv_huodezhe.setVisibility(View.GONE);
			tv_time.setVisibility(View.GONE);
			huodeTv.setVisibility(View.GONE);
			jiexiaoTv.setVisibility(View.GONE);

			String zongrenshu = t.shop_info.getZongrenshu();
			String canyurenshu = t.shop_info.getCanyurenshu();
			// Percentage joined, cast to float before dividing so the ratio is not truncated
			// early: 30 joined of 120 gives 30f/120 = 0.25, times 100, progress 25; the int cast
			// drops any fraction, so 1 of 3 shows 33.
			int process = 
					(int) ((float)Integer.valueOf(canyurenshu)
					/Integer.valueOf(zongrenshu)
					*100);
			LogUtil.d("请求的process"+process);
			pg_jindu.setProgress(process);

		}
		// Thumbnail and title are set in both branches; the title may hold HTML markup, so it goes
		// through Html.fromHtml, and an empty or null title clears the text.
		imageLoader.displayImage(t.shop_info.getThumb(), iv_touxiang);
		String title = t.shop_info.getTitle();
		
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(Html.fromHtml(title));
		}else{
			tv_title.setText("");
		}
		
	}

	/**
	 * Posts token and shopid to Urls.buyRecordDetail; the service answers with the parsed
	 * FengQiangXiangQing or a failure message on the callbacks below.
	 */
	private void request() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("shopid", shopid);
		service.getfqxq(Urls.buyRecordDetail, map,
				new BaseCallBackObject<FengQiangXiangQing>() {
					@Override
					public void onSuccess(final FengQiangXiangQing t) {
						// Hides the loading bar and reveals the list once data arrives.
						pbBar.setVisibility(View.GONE);
						xRecyclerView.setVisibility(View.VISIBLE);
						if (page == 1) {
							mList.clear();
							xRecyclerView.setRefreshing(false);
						}
						mList.addAll(t.getBuy_record());
						mAdapter.notifyDataSetChanged();
						xRecyclerView.refreshComplete();
						// Flattens each record's goucode list into codeList, so tv_duoshao shows
						// the total number of codes, not the number of records: records with 2 and
						// 3 codes give 5.
						for (int i = 0; i < t.getBuy_record().size(); i++) {
							t.getBuy_record().get(i).goucode.size();
							codeList.addAll(t.getBuy_record().get(i).getGoucode());
						}
						tv_duoshao.setText(codeList.size()+"");
						// The header is filled last, from the same response as the list.
						setAdapter(t);
					}

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
						// On failure only the loading bar is hidden and the server's message is
						// toasted; the list is left as it was.
						pbBar.setVisibility(View.GONE);
						ToastUtil.ShowToast(showMessage, FengQaingXiangQingActvity.this);
					}
				});
	}

	/**
	 * Nothing is reloaded here: the refresh spinner is closed at once, so the data stays what the
	 * single request in onCreate fetched.
	 */
	@Override
	public void onRefresh() {
		
		xRecyclerView.refreshComplete();
	}

	/**
	 * Load-more likewise closes its indicator without requesting another page.
	 */
	@Override
	public void onLoadMore() {
		xRecyclerView.refreshComplete();
	}

	/**
	 * 获取Token
	 */
	private void getToken() {
		// Reads "token" from the private "config" preferences, falling back to an empty string.
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		token = sp.getString("token", "");

	}
}
