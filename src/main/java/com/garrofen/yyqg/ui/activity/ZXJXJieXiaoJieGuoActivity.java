/*
 * Shows the result screen for one finished period of an item. It reads the item id, the period
 * number (qishu) and sid from the launching Intent, finds the views, and starts a single
 * goods-detail request. The success callback fills in the winner's times, code, count and avatar,
 * the period list and the product pictures. The lists mList and picturesList are shared with their
 * RecyclerView adapters, so the callback adds to them and then notifies the adapters. Clicks open
 * related screens using the ids it stored, and returning from the latest-period screen closes this
 * one.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.bean.Detail;
import com.garrofen.yyqg.bean.GoodsDetail;
import com.garrofen.yyqg.bean.Periods;
import com.garrofen.yyqg.bean.Winner;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.GoodsDetailService;
import com.garrofen.yyqg.ui.adapter.QiShuAdapter;
import com.garrofen.yyqg.ui.adapter.ShopPhotoAdapter;
import com.garrofen.yyqg.ui.fragment.ShopInfo_ViewPage_ImageView;
import com.garrofen.yyqg.utils.DateUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZXJXJieXiaoJieGuoActivity extends FragmentActivity implements
	View.OnClickListener {
 
    private ImageView touxiang;
    private TextView fengqiangshijian;
    private TextView jiexiaoshijian;
    private TextView cishu;
    private TextView lucyCode;
    private TextView jisuanjieguo;

    // 商品图片
    private ArrayList<String> picturesList = new ArrayList<String>();
    private RecyclerView ivRecyclerView;
    private ShopPhotoAdapter shopPhotoAdapter;
    private RelativeLayout fengqiangjilu;
    private RelativeLayout tuwenxiangqing;
    private TextView title;
    private TextView money;
    private TextView yicanyu;
    private TextView zongxurenshu;
    private TextView shenyu;
    private TextView chakanxiangqing;
    /**
     * Holds one null slot until the detail loads; onSuccess replaces it with the picture array,
     * and only element 0 is read when opening the detail page.
     */
    private String[] twxqStr = new String[1];
    private ProgressBar pbar;
    private String id;
    private RecyclerView qishuRecyclerView;
    /**
     * Period list shared with QiShuAdapter; it is filled only in onSuccess, and its size is taken
     * as the number of the period now running.
     */
    private List<Periods> mList = new ArrayList<Periods>();
	private String qishu;
	private GoodsDetailService service;
	private QiShuAdapter qiShuAdapter;
	private ScrollView svShow;
	/**
	 * Static handle set in the constructor, so it always points at the most recently constructed
	 * instance of this screen.
	 */
	public static ZXJXJieXiaoJieGuoActivity instance;
	private TextView comment;
	private TextView pinglun;
	private RelativeLayout rl;
	private String sid;
    protected SHApplication application;
	private String newid;
	private ImageLoader mImageLoader;
	/**
	 * The period count as a string, for example "12" when twelve periods came back, used to find
	 * the matching period's id in newid.
	 */
	private String newqishu;
	private String uid;
	private TextView newqishuTv;
	private ProgressBar pbProcess;

	/**
	 * Fills the static instance and caches the ImageLoader singleton before onCreate runs.
	 */
	public ZXJXJieXiaoJieGuoActivity(){
		instance=this;
		mImageLoader=ImageLoader.getInstance();
	}
     @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    service = new GoodsDetailService();
	    setContentView(R.layout.activity_jiexiaojieguo);
	    Intent intent = getIntent();
	    // id and qishu are sent with the detail request; sid is passed on to the adapter and to
	    // later screens.
	    id = intent.getStringExtra("id");
	    qishu = intent.getStringExtra("qishu");
	    sid = intent.getStringExtra("sid");
	    initView();
	    // initData only starts an asynchronous request, so the adapters created below are in place
	    // before its callback runs on a later message.
	    initData();
	    initListener();
	    qiShuAdapter = new QiShuAdapter(qishu, mList, id,sid, this,picturesList);
	    qishuRecyclerView.setAdapter(qiShuAdapter);
	    // Integer.valueOf throws if the qishu extra is missing or not numeric; with the reversed
	    // horizontal layout, position 0 sits at the right-hand end.
	    qishuRecyclerView.smoothScrollToPosition(Integer.valueOf(qishu));
	    
	    shopPhotoAdapter = new ShopPhotoAdapter(picturesList, this);
	    ivRecyclerView.setAdapter(shopPhotoAdapter);
     }

     protected void initView() {
	LinearLayoutManager manager = null;
	qishuRecyclerView = (RecyclerView) this
		.findViewById(R.id.recyclerview_qishu);

	// The third argument reverses the layout, so the period strip fills from the right.
	manager = new LinearLayoutManager(this,
		LinearLayoutManager.HORIZONTAL, true);
	qishuRecyclerView.setLayoutManager(manager);

	// 设置商品图片的布局管理器
	ivRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerview_iv);
	LinearLayoutManager layoutManager = new LinearLayoutManager(this,
		LinearLayoutManager.HORIZONTAL, false);
	ivRecyclerView.setLayoutManager(layoutManager);
	touxiang = (ImageView) findViewById(R.id.iv_touxiang);
	fengqiangshijian = (TextView) findViewById(R.id.tv_fengqiangshijian);
	jiexiaoshijian = (TextView) findViewById(R.id.tv_jiexiaoshijian);
	cishu = (TextView) findViewById(R.id.tv_renci);
	lucyCode = (TextView) findViewById(R.id.tv_luckcode);
	jisuanjieguo = (TextView) findViewById(R.id.tv_jisuanjieguo);
	title = (TextView) findViewById(R.id.tv_title);
	money = (TextView) findViewById(R.id.tv_price);
	yicanyu = (TextView) findViewById(R.id.tv_yicanyu);
	zongxurenshu = (TextView) findViewById(R.id.tv_zongxurs);
	shenyu = (TextView) findViewById(R.id.tv_shengyu);
	fengqiangjilu = (RelativeLayout) findViewById(R.id.rl_ygjl);
	tuwenxiangqing = (RelativeLayout) findViewById(R.id.rl_twxq);
	chakanxiangqing = (TextView) findViewById(R.id.tv_chakanxiangqing);
	pbar = (ProgressBar) findViewById(R.id.pb_show);
	svShow = (ScrollView) findViewById(R.id.sv_scrollview);
	comment = (TextView) findViewById(R.id.tv_comment);
	pinglun = (TextView) findViewById(R.id.tv_pinglun);
	rl = (RelativeLayout) findViewById(R.id.rl_shaidanxiangxi);
	newqishuTv = (TextView) findViewById(R.id.tv_newqishu);
	pbProcess = (ProgressBar) findViewById(R.id.pb_process);
	initTitle();
     }
	private void initTitle() {
		TextView tv = (TextView) findViewById(R.id.textview);
		tv.setText("揭晓结果");
	}

     protected void initListener() {
	jisuanjieguo.setOnClickListener(this);
	fengqiangjilu.setOnClickListener(this);
	tuwenxiangqing.setOnClickListener(this);
	chakanxiangqing.setOnClickListener(this);
	touxiang.setOnClickListener(this);
	comment.setOnClickListener(this);
	pinglun.setOnClickListener(this);
	rl.setOnClickListener(this);
     }

     protected void initData() {
	HashMap<String, String> map = new HashMap<String, String>();
	map.put("id", id);
	map.put("qishu", qishu);
	service.getGoodsDetail(Urls.goodsDetail, map,
		new BaseCallBackObject<GoodsDetail>() {

		    @Override
		    public void onSuccess(GoodsDetail t) {
			// winner revealTime cishu
			Winner winner = t.getWinner();
			// Only the first ten characters are read as whole seconds, then multiplied by 1000 for
			// milliseconds; for example "1234567890123" becomes 1234567890 and then 1234567890000.
			// A string shorter than ten characters throws.
			fengqiangshijian.setText(DateUtil
				.longToDate(Long.parseLong(winner.getStar_time()
					.substring(0, 10)) * 1000));
			jiexiaoshijian.setText(DateUtil.longToDate(Long
				.parseLong(winner.getEnd_time().substring(0,
					10)) * 1000));
			lucyCode.setText(winner.getQ_user_code());
			cishu.setText(winner.getGonumber());
			lucyCode.setText(winner.getQ_user_code());
			// Scrolls again, this time to the period number the server reports rather than the one
			// from the Intent.
			qishuRecyclerView
				.smoothScrollToPosition(Integer.valueOf(t
					.getDetail().getQishu()));
			String[] pcturebits = t.getPicture();
			twxqStr = pcturebits;

			// Swaps the loading spinner for the content only after the data has arrived.
			pbar.setVisibility(View.GONE);
			svShow.setVisibility(View.VISIBLE);
			mList.addAll(t.getPeriodsList());
			// The newest period number is taken to be the list size. With periods 1 to 12 this
			// gives "12", the status line reads period 12 in progress, and the loop below picks
			// that period's id.
			newqishu = String.valueOf(mList.size());
			newqishuTv.setText("第"+mList.size()+"期正在进行中.....");
			qiShuAdapter.notifyDataSetChanged();

			Detail detail = t.getDetail();
			picturesList.addAll(detail.getPicarr());
			shopPhotoAdapter.notifyDataSetChanged();
			title.setText(Html.fromHtml(detail.getTitle()));
			money.setText("价值：￥" + detail.getMoney());
			shenyu.setText(detail.getShenyurenshu());
			yicanyu.setText(detail.getCanyurenshu());
			zongxurenshu.setText(detail.getZongrenshu());
			pinglun.setText(detail.getComment_total());
			comment.setText(detail.getShaidan_total());
			// A revealed result is always shown as a full bar.
			pbProcess.setProgress(100);
			LogUtil.d("请："+detail.getPicarr().size());
			Winner winner1 = t.getWinner();
			uid = winner1.getUid();
			mImageLoader.displayImage(winner1.getImg(), touxiang);
			// The last period whose qishu equals newqishu wins; if none match, newid stays null.
			for (int i = 0; i < mList.size(); i++) {
				if(mList.get(i).getQishu().equals(newqishu)){
				    newid = mList.get(i).getId();
				}
			}
							

		    }

		    @Override
		    public void onFailed(int type, String showMessage,
			    String detailMessage) {
			// Hides the spinner but leaves the scroll view in its initial state, so only the toast
			// reports the error.
			pbar.setVisibility(View.GONE);
			ToastUtil.ShowToast(showMessage, ZXJXJieXiaoJieGuoActivity.this);
		    }
		});
     }

     @Override
     public void onClick(View v) {
	switch (v.getId()) {
	case R.id.recyclerview_qishu:
	    Intent intent = new Intent(this, ShopInfoActivity.class);
	    intent.putExtra("id", id);
	    startActivity(intent);
	    break;
	// Computed results are keyed by the item id sent under "shopid".
	case R.id.tv_jisuanjieguo:
	    // 手动计算结果
	    Intent intent1 = new Intent(this, JiSuanJieGuoActivity.class);
	    intent1.putExtra("shopid", id);
	    startActivity(intent1);
	    break;
	case R.id.tv_chakanxiangqing:
		Intent chakanintent = new Intent(this,ShopInfoActivity.class);
		// Looks up newid again from the loaded list, in the same way as onSuccess, before opening
		// the newest period.
		for (int i = 0; i < mList.size(); i++) {
			if(newqishu.equals(mList.get(i).getQishu())){
			    newid = mList.get(i).getId();
			}
		}
		chakanintent.putExtra("qishu",newqishu);
		chakanintent.putExtra("id",newid);
		chakanintent.putExtra("sid",sid);
     	// Started for a result so that onActivityResult can close this screen when the user comes
     	// back from the latest period.
     	startActivityForResult(chakanintent, 0x0110);
	    break;
	case R.id.rl_ygjl:
	    // 应购记录
	    Intent intent2 = new Intent(this, YunGouJiLuActivity.class);
	    intent2.putExtra("shopid", id);

	    startActivity(intent2);
	    break;
	case R.id.rl_twxq:
	    // 图文详情
	    Intent intent3 = new Intent(this, ShopDetailActivity.class);
	    // If the detail never loaded, slot 0 is still null and an empty string is sent instead.
	    String twxq =twxqStr[0];
	    if(TextUtils.isEmpty(twxq)){
	    	intent3.putExtra("detail","");
	    }else{
	         intent3.putExtra("detail", twxq);
	    }
	    
	    startActivity(intent3);
	    
	    break;
	case R.id.rl_shaidanxiangxi:
	    // 晒单详情
	    Intent shaidan =new Intent(this,ShaiDanPingLunActivity.class);
	    shaidan.putExtra("sid", sid);
	    // Passes the counts as they are shown on screen, so before loading it sends whatever the
	    // layout's text views hold.
	    shaidan.putExtra("xingyunzhe", comment.getText().toString());
	    LogUtil.d("请："+sid);
	    shaidan.putExtra("pinglun", pinglun.getText().toString());
	    startActivity(shaidan);
	    break;
    	case R.id.iv_touxiang:
    	 Intent intent4 =new Intent(this,GeRenZhongXinActivity.class);
    	 // uid stays null until onSuccess has read the winner.
    	 intent4.putExtra("uid", uid);
    	 startActivity(intent4);
    	break;
	}
     }
	/**
	 * Builds one fragment per entry in picturesList, giving each fragment its own picture and the
	 * whole list.
	 */
	class ViewPagerFragment extends FragmentPagerAdapter {
		public ViewPagerFragment(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return ShopInfo_ViewPage_ImageView.getInstance(picturesList.get(position),picturesList);
		}

		@Override
		public int getCount() {
			return picturesList.size();
		}
	} 
	@Override
	protected void onDestroy() {
	     super.onDestroy();
	     finish();
	}
	
	/**
	 * Closes this screen after any child started for a result returns, whatever the request or
	 * result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
