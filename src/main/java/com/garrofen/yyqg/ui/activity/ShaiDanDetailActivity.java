/*
 * Shows one shared-order post with its comments. initView reads the poster id, post id and like
 * count from the Intent, puts an inflated header above an XRecyclerView of comments, and binds
 * that header's views. It then asks ShaiDanDetailService for the post. The reply fills in the
 * winner, the post text, the photo grid and the share text, then loads comment page 1 through
 * requset. Taps on the header open the poster's profile, send a like, open or close the comment
 * panel (signed-in users only), share through Umeng, or post a comment and reload the list from
 * page 1.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.CommentBean;
import com.garrofen.yyqg.bean.CommentBeanAll;
import com.garrofen.yyqg.bean.ShaiDanDetail;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBack;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ShaiDanDetailService;
import com.garrofen.yyqg.ui.adapter.CommentAdapter1;
import com.garrofen.yyqg.ui.adapter.ShaiDanDetailAdapter;
import com.garrofen.yyqg.utils.DateUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class ShaiDanDetailActivity extends BaseActivity implements View.OnClickListener{

	private ShaiDanDetailService service;
	private ShaiDanDetailAdapter photoAdapter;
	private ViewPager mViewPager;
	private TextView huoDeZhe,FengQiangCode,JieXiaoTime,FengQiangCount,
	title,showtime,comment,loadMore,countTV,pinlunTv;
	private ImageView touxiang,delete,qQone,sina,tengxun;
	private RelativeLayout share,rlPingLun,rlZan;
	private EditText contentET;
	private LinearLayout showLayout;
	private TextView cancelTV,submitTV;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * True while the comment panel is open; only the rl_pinglun tap flips it.
	 */
	private boolean isshow = false;
	private PopupWindow pop;
	/**
	 * uid is the poster and sid the post, both from the Intent; zan is the like count shown at
	 * first; uidself is the signed-in user, set when the comment panel is opened and sent with
	 * each new comment.
	 */
	private String uid,sid,zan,uidself,shopImg;
	private List<CommentBean> commentBeanList = new ArrayList<CommentBean>();
	private boolean hasNext = false;
	private RecyclerView gvImg;
	/**
	 * shareContent starts empty and shareUrl null; both are set only when the post detail arrives.
	 */
	private String shareUrl,shareContent = "";
	private List<String> photoList = new ArrayList<String>();
	private ImageView iv1,iv2,iv3,iv4,iv5;
	private ImageView iv6, iv7, iv8, iv9, iv10;
	private LinearLayout llShow;
	private ShaiDanDetail mShaiDanDetail;
	private XRecyclerView xRecyclerView;
	/**
	 * The list behind mAdapter: requset clears it on page 1 and appends every page it receives.
	 */
	private List<CommentBean> mList = new ArrayList<CommentBean>();
	private CommentAdapter1 mAdapter;
	private View headView;
	//友盟
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * The comment page to ask for; it is set to 1 before each full reload.
	 */
	private int page;
	@Override
	protected int initContentView() {
		return R.layout.activity_shaidandetail_1;
	}

	@Override
	protected void initView() {
		// Created first, because initView(headView) below uses it to send the post request.
		service = new ShaiDanDetailService(this);
		// Must run before initView(headView), which shows zan and requests the post by sid.
		initIntent(); //从上一个界面获得数据
		initTitle();
		mViewPager = (ViewPager)findViewById(R.id.gv_show);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return false;
			}
			@Override
			public int getCount() {
				return 0;
			}
		});
		xRecyclerView = (XRecyclerView) findViewById(R.id.xv_shaidandetail);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		xRecyclerView.setLayoutManager(layoutManager);
		// The header holds the poster, photo and action views; it is added before setAdapter, and
		// initView(headView) looks its views up in the header rather than in the activity.
		headView = LayoutInflater.from(this).inflate(R.layout.activity_head_shaidandetail, null);
		xRecyclerView.addHeaderView(headView);
		initView(headView);
		mAdapter = new CommentAdapter1(mList,this);
		xRecyclerView.setAdapter(mAdapter);

	}


	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.textview);
		title.setText("晒单详细");
	}

	private void initIntent() {
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");//获得晒单人的id
		sid = intent.getStringExtra("sid");//获得晒单的id
		zan = intent.getStringExtra("zan");//获得赞的数量
	}

	/**
	 * Every view wired here is bound by initView(headView), so these fields are null until that
	 * has run.
	 */
	@Override
	protected void initListener() {
		huoDeZhe.setOnClickListener(this);
		touxiang.setOnClickListener(this);
		share.setOnClickListener(this);
		rlPingLun.setOnClickListener(this);
		rlZan.setOnClickListener(this);
		cancelTV.setOnClickListener(this);
		submitTV.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	private void initView(View view) {
		//中奖作者信息
		huoDeZhe = (TextView)view.findViewById(R.id.tv_huodezhe);
		FengQiangCode = (TextView)view.findViewById(R.id.tv_fengqingma);
		JieXiaoTime = (TextView)view.findViewById(R.id.tv_jiexiaoshijian);
		FengQiangCount = (TextView)view.findViewById(R.id.tv_count);
		title = (TextView)view.findViewById(R.id.tv_title);
		showtime = (TextView)view.findViewById(R.id.tv_time);
		comment = (TextView)view.findViewById(R.id.tv_comment);
		//图片展示
		gvImg = (RecyclerView) view.findViewById(R.id.gv_showimg);
		GridLayoutManager layoutManager = new GridLayoutManager(this,3);
		gvImg.setLayoutManager(layoutManager);
		// photoAdapter is still null here; the grid gets a real adapter in onSuccess, once the
		// photo list has arrived.
		gvImg.setAdapter(photoAdapter);
		//晒单人信息
		touxiang = (ImageView)view.findViewById(R.id.iv_touxiang);


		//分享、评论、赞
		share = (RelativeLayout)view.findViewById(R.id.rl_share);
		rlPingLun = (RelativeLayout)view.findViewById(R.id.rl_pinglun);
		rlZan = (RelativeLayout)view.findViewById(R.id.rl_zan);
		showLayout = (LinearLayout)view.findViewById(R.id.ll_showlayout);
		contentET = (EditText)view.findViewById(R.id.et_content);
		cancelTV = (TextView)view.findViewById(R.id.tv_cancle);
		submitTV = (TextView)view.findViewById(R.id.tv_submit);
		iv1 = (ImageView)view.findViewById(R.id.iv1);
		iv2 = (ImageView)view.findViewById(R.id.iv2);
		iv3 = (ImageView)view.findViewById(R.id.iv3);
		iv4 = (ImageView)view.findViewById(R.id.iv4);
		iv5 = (ImageView)view.findViewById(R.id.iv5);
		iv6 = (ImageView)view.findViewById(R.id.iv6);
		iv7 = (ImageView)view.findViewById(R.id.iv7);
		iv8 = (ImageView)view.findViewById(R.id.iv8);
		iv9 = (ImageView)view.findViewById(R.id.iv9);
		iv10 = (ImageView)view.findViewById(R.id.iv10);

		//赞
		countTV = (TextView)view.findViewById(R.id.tv_zannum);
		// The count is followed by a ")"; a like reply is shown the same way.
		countTV.setText(zan+")");
		loadMore = (TextView)view.findViewById(R.id.tv_loadmore);
		pinlunTv = (TextView)view.findViewById(R.id.tv_pinglun);
				//首先获取视图并填入
		String str = AppHolder.userSingin().getToken();
		if (TextUtils.isEmpty(str)){
			str = "";
		}
		service.getShaiDanDetail(Urls.goodsSunDetail, str, sid, new BaseCallBackObject<ShaiDanDetail>() {
			@Override
			public void onSuccess(ShaiDanDetail t) {
				//个人信息
				huoDeZhe.setText(t.getNickname());
				// sd_time is in seconds, so it is scaled to milliseconds, e.g. "1500000000"
				// becomes 1500000000000; text that is not a number makes Long.parseLong throw.
				showtime.setText(DateUtil.longToDate(Long.parseLong(t.getSd_time()) * 1000L));
				//中奖信息
				FengQiangCode.setText(t.getQ_user_code());
				FengQiangCount.setText(t.getGonumber());
				// The raw end time stays only when it is empty; otherwise the formatted date below
				// replaces it.
				JieXiaoTime.setText(t.getQ_end_time());
				//晒单信息
				title.setText(Html.fromHtml(t.getSd_title()));
				comment.setText(Html.fromHtml(t.getSd_content()));
				if (!TextUtils.isEmpty(t.getQ_end_time())){
					String str[] = t.getQ_end_time().split("\\.");
					// The first two parts are joined with the dot dropped, e.g. "1500000000.123"
					// becomes "1500000000123"; a time without a dot is taken whole.
					String timeStr = str[0] + (str.length > 1 ? str[1] : "");
					JieXiaoTime.setText(DateUtil.longToDate(timeStr));
				}
				//加载用户头像
				mImageLoader.displayImage(t.getImg(), touxiang);
				// The first photo is kept, so the reply must hold at least one photo, or get(0)
				// throws.
				shopImg = t.getSd_photolist().get(0);
				//分享信息
				shareContent = "幸运获得者："+t.getNickname()+"幸运疯抢码："+t.getQ_user_code()+"本期疯抢："+t.getGonumber()+"揭晓时间："+t.getQ_end_time();
				shareUrl = Urls.goodsSunDetail +"?sd_id="+sid;
				//每日晒单图片信息
				photoList.addAll(t.getSd_photolist());
				photoAdapter=new ShaiDanDetailAdapter(ShaiDanDetailActivity.this,photoList);
				gvImg.setAdapter(photoAdapter);


				//请求评论的
				page = 1;
				requset();
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Both the avatar and the winner's name fall through to the same case and open the
		// poster's profile by uid.
		case R.id.iv_touxiang://点击进入获得者个人中心
		case R.id.tv_huodezhe:
			intent = new Intent(this,GeRenZhongXinActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.rl_zan:
			// The like is sent for this post, and the count the server returns replaces the shown
			// one.
			service.getZan(Urls.like, sid, new BaseCallBackObject<String>() {
				@Override
				public void onSuccess(String t) {
					countTV.setText(t+")");
				}
				@Override
				public void onFailed(int type, String showMessage, String detailMessage) {
	
				}
			});
			break;
		case R.id.rl_pinglun:
			// Without a token the tap opens sign-in instead; with one it stores the user id that
			// submit sends, and opens or closes the panel.
			String str = AppHolder.userSingin().getToken();
			if (TextUtils.isEmpty(str)){
				intent = new Intent(this,SigninActivity.class);
				startActivity(intent);
			}else {
				uidself = AppHolder.userSingin().getUser_info().getUid();
				if (!isshow){
					showLayout.setVisibility(View.VISIBLE);
					isshow = true;
				}else{
					showLayout.setVisibility(View.GONE);
					isshow =false;
				}
			}
			break;
		case R.id.rl_share:
			addCustomPlatforms();
			break;
		case R.id.tv_cancle:
			showLayout.setVisibility(View.GONE);
			contentET.setText(null);
			break;
		case R.id.tv_submit:
			if (TextUtils.isEmpty(contentET.getText())){
				ToastUtil.ShowToast("评论不能为空", this);
			}else{
				// Sends the text as a comment by uidself on post sid; uidself was stored when the
				// panel was opened.
				service.setPingLun(Urls.comment,uidself,sid, contentET.getText().toString(), new BaseCallBack<String>() {

					@Override
					public void onSuccess(List<String> newsList) {
						ToastUtil.ShowToast("评论成功", ShaiDanDetailActivity.this);
						showLayout.setVisibility(View.GONE);
						// Reloads from page 1 so the new comment appears in a list built again
						// from scratch.
						page = 1;
						requset();
					}

					@Override
					public void onFailed(int type, String showMessage, String detailMessage) {
						ToastUtil.ShowToast("评论失败", ShaiDanDetailActivity.this);
						showLayout.setVisibility(View.GONE);
					}
				});
			}
			break;
		case R.id.iv_delete:
			pop.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 初始化自定义平台
	 */
	private void addCustomPlatforms() {
		// Sets the platforms offered in Umeng's share panel, then opens the panel.
		mController.getConfig().setPlatforms(
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN_CIRCLE);

		mController.openShare(this, false);
	}
	
	/**
	 * Loads comment page `page` for this post and poster. Page 1 replaces the list, and later
	 * pages are appended. When total_page is at most page, further loading stops: with total_page
	 * "3", page 1 keeps loading on and page 3 stops it.
	 */
	private void requset() {
		service.getShaiPingPingLun(Urls.get_comment_list, uid, sid, page + "", new BaseCallBackObject<CommentBeanAll>() {
			@Override
			public void onSuccess(CommentBeanAll t) {
				// Shows the server's total comment count, not the number of rows loaded.
				pinlunTv.setText(t.getTotal_number());
				if (page == 1) {
					mList.clear();
				}
				// total_page must be numeric, or Integer.parseInt throws NumberFormatException.
				int totalPage = Integer.parseInt(t.getTotal_page());
				if (totalPage <= page) {
					xRecyclerView.noMoreLoading();
				}
				mList.addAll(t.getData_list());
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {

			}


		});
	}
}
