/*
 * Shows the home screen: a two-column goods grid under a header that holds an advertisement pager,
 * four sort tabs, a category drop-down, shortcut icons and a city label filled by a one-time
 * location fix. The grid is filled only by request(), which sends the fields options, typeid and
 * page to IndexService. The refresh, load-more, tab and category handlers each set those fields
 * before calling it. requestNo makes sure only the reply to the newest request changes the list.
 * token is read from the "config" preferences and decides whether two of the icons open their
 * screen or the sign-in screen.
 */
package com.garrofen.yyqg.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Advertisement;
import com.garrofen.yyqg.bean.GoodsClassify;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.callback.ViewPagerPageChangeListener;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBack;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.activity.CityActivity;
import com.garrofen.yyqg.ui.activity.LuckyShaiDanActivity;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.activity.XSZNActivity;
import com.garrofen.yyqg.ui.activity.ZXCZActivity;
import com.garrofen.yyqg.ui.activity.ZXJXActivity;
import com.garrofen.yyqg.ui.adapter.JiJianJieXiaoAdapter;
import com.garrofen.yyqg.ui.adapter.PopupWindowAdapter;
import com.garrofen.yyqg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The fragment is the click listener for the header tabs, the icons and the city label, and the
 * loading listener of the grid, so onClick, onRefresh and onLoadMore all end in request().
 */
@SuppressLint("InflateParams")
public class IndexFragment2 extends Fragment implements View.OnClickListener, XRecyclerView.LoadingListener{
	private ViewPager mViewpager;//广告
	
	/**
	 * The adapter is built on this same list instance, so request() changes it in place (clear,
	 * then addAll) and never replaces it.
	 */
	private List<GoodsInfo> mList=new ArrayList<GoodsInfo>();
	private TextView jjjx,renqi,zuix,jiage,shanpingfenlei;//下面的四个排序
	/**
	 * Static so setDizhi can write to it without an instance; it is null until initTitle runs and
	 * afterwards points at the label of the most recently created view.
	 */
	private static TextView diwei;
	private ImageView zxjx,lxkf,syzn,zxcz,grzx;
	
	private XRecyclerView  xRecyclerView;
	private JiJianJieXiaoAdapter mAdapter;
	/**
	 * 1-based page number, sent to the server as a string; onLoadMore raises it before the call
	 * and a failed reply lowers it again.
	 */
	private int page;//请求的页数
	/**
	 * Example: a tab tap sends request 1, and a second tap sends request 2. When the reply to 1
	 * arrives, sent is 1 but requestNo is 2, so that reply is dropped.
	 */
	private int requestNo;//已发出的请求数，只用最后一个请求的回复
	private ImageView top;
	/**
	 * options is the sort code sent with each request ("rq", "jjjx", "zx" or "jg"), and an empty
	 * typeid means no category filter.
	 */
	private String options,typeid;//参数
	
	
	private LinearLayout hengxianll;//横线布局
	/**
	 * Pager index that ScrollTask advances and the handler applies.
	 */
	private int currentItem = 0;  //当前页面 
	/**
	 * One bar per advertisement, laid side by side under the pager; getHeadData leaves only the
	 * first one visible.
	 */
	private List<ImageView> hengxiangList=new ArrayList<ImageView>();
	private List<ImageView> ivList=new ArrayList<ImageView>();//轮播图
	private List<String> picUrl=new ArrayList<String>();
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private IndexService indexService;
	
	private View headView;
	
	private List<GoodsClassify> goodsClassifyList=new ArrayList<GoodsClassify>();
	
    private String model;
	private String parentid;
	private String token;

	@SuppressWarnings("static-access")
	public static void setDizhi(String city){
		diwei.setText(city);
	}
	
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Toast.makeText(getActivity(), "显示", Toast.LENGTH_SHORT).show();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the token once here; onClick reads it again on each tap.
		getToken();
		indexService = new IndexService();//网络请求
		initLocation();//定位
		
		View view = inflater.inflate(R.layout.fragment_index_2, null);		
		initTitle(view);
		top = (ImageView) view.findViewById(R.id.tv_top);
		
		xRecyclerView = (XRecyclerView) view.findViewById(R.id.xv_index);
		// Two items per row; the header added below sits above the grid items.
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
		xRecyclerView.setLayoutManager(linearLayoutManager);
		
		
		headView = inflater.inflate(R.layout.fragment_index_head, null);
		xRecyclerView.addHeaderView(headView);
		
		// Runs after addHeaderView and binds the header's tabs and icons. It also starts the
		// advertisement request.
		initView(headView);
		
		top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xRecyclerView.scrollToPosition(0);
			}
		});
		
		// The starting sort is "rq", the same code the tv_renqi tab sends, and no category is set.
		options="rq";
		typeid="";
      
        mAdapter = new JiJianJieXiaoAdapter(getActivity(),mList);
		xRecyclerView.setAdapter(mAdapter);
		xRecyclerView.setLoadingListener(this);
		xRecyclerView.setLoadingMoreEnabled(true);
		// The grid starts in its refreshing state; a successful reply ends it with refreshComplete
		// and setRefreshing(false).
		xRecyclerView.setRefreshing(true);
		
		//设置滑动到底时
		xRecyclerView.setOnScrollListener(new OnRcvScrollListener(){
			@Override
			public void onBottom() {
				xRecyclerView.setLoading(true);
			}
		});
		
		return view;
	}
	/**
	 * Both labels come from the fragment's own layout rather than the header, so this must run
	 * before initView, which sets a click listener on diwei.
	 */
	private void initTitle(View view) {
		diwei=(TextView) view.findViewById(R.id.tv_place);
		qiandaoTv = (TextView) view.findViewById(R.id.tv_qiandao);
	}

	/**
	 * Asks for a single high-accuracy fix. An error code of 0 means success: the city and district
	 * go through StringUtils.extractLocation into diwei. Any other code is only logged, and the
	 * label keeps its text.
	 */
	private void initLocation() {
		mLocationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置定位模式
        //只定位一次
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
						if (aMapLocation != null) {
							if (aMapLocation.getErrorCode() == 0) {
								String city = aMapLocation.getCity();
								String area = aMapLocation.getDistrict();
								String loc = StringUtils.extractLocation(city, area);
								Log.d("shiye", "地址："+loc);
								diwei.setText(loc);							
							} else {
								Log.d("shiye", "定位失败："+aMapLocation.getErrorCode()+":"+aMapLocation.getErrorInfo());
								
							}
					}
				}
        });
        mLocationClient.startLocation();
	}

	private AMapLocationClient mLocationClient;
	private static final int TIME_INTERVAL=5;
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Each bar's width is the screen width divided by the number of advertisements, so the bars
	 * together span the screen.
	 */
	private void getHeadData(View view){ 
		//轮播图片
		 WindowManager wm = (WindowManager) getActivity() 
                 .getSystemService(Context.WINDOW_SERVICE); 
		 int fullWidth = wm.getDefaultDisplay().getWidth();
		
		//设置横线的宽度
		hengxiangList = new ArrayList<ImageView>();
		indexService.getHeadData(Urls.advertisement, new BaseCallBack<Advertisement>() {

			@Override
			public void onSuccess(List<Advertisement> newsList) {
				// The weight sum equals the number of bars, one unit per advertisement.
				hengxianll.setWeightSum(newsList.size());
				for (int i = 0; i < newsList.size(); i++) {
					picUrl.add(newsList.get(i).getImg());
					ImageView view = new ImageView(getActivity());
					// Example: on a 1080 px wide screen with 4 advertisements, each bar is 1080/4
					// = 270 px wide. The height is fixed at 10 px and replaces the MATCH_PARENT
					// given to the constructor.
					LinearLayout.LayoutParams imagebtn_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 80.0f); 
					imagebtn_params.height = 10 ;
					imagebtn_params.width = fullWidth/newsList.size() ;
					view.setBackgroundResource(R.drawable.hengxiang);
					view.setLayoutParams(imagebtn_params);
					hengxianll.addView(view);
					hengxiangList.add(view);
					// The first bar is made visible and every later bar is hidden, so only the bar
					// for page 0 shows at the start.
					hengxiangList.get(0).setVisibility(View.VISIBLE);
					if (i!=0) {
						hengxiangList.get(i).setVisibility(View.INVISIBLE);
					}
				}
				// The pager adapter is created only after every image URL has been added to
				// picUrl.
				mViewpager.setAdapter(new ViewPagerFragment(getChildFragmentManager(), picUrl));
				 //设置页面切换监听 
	        mViewpager.setOnPageChangeListener(new ViewPagerPageChangeListener(currentItem, hengxiangList, mViewpager)); 
			}
			@Override
			public void onFailed(int type, String showMessage,
					String detailMessage) {
			}
		});
		// The handler returns false for every event, so the pager still receives and handles the
		// swipe itself.
		mViewpager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
	            	case MotionEvent.ACTION_DOWN:
	                    break;
	                default:
	                    break;
	            }
				return false;
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Moves currentItem one step forward and wraps around. For example, with 3 images it goes from
	 * 2 back to 0. picUrl must not be empty, because % 0 throws ArithmeticException.
	 */
	private class ScrollTask implements Runnable {  
        public void run() {  
            synchronized (mViewpager) {  
                currentItem = (currentItem + 1) % picUrl.size();  
                handler.sendEmptyMessageAtTime(0, 10000);
            }  
        }  
    } 
    //Handle切换图片
    private Handler handler = new Handler(){ 
        @Override  
        public void handleMessage(Message msg) {  
              //设置图片    
            mViewpager.setCurrentItem(currentItem);  
        }  
      
    };
    private TextView qiandaoTv;
	/**
	 * Each sort tab highlights itself, resets the other four tabs, sets its sort code, clears the
	 * category and reloads from page 1. The category tab opens or closes the drop-down instead of
	 * loading.
	 */
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		// Read again on each tap, so a sign-in or log-out made since the view was created counts.
		getToken();
		switch (v.getId()) {
		case R.id.tv_jjjx:
			changeTvBg(jjjx);
			restoreBg(renqi, zuix, jiage, shanpingfenlei);
			options="jjjx";
			typeid="";
			page=1;
			request();
			break;
		case R.id.tv_renqi:
			changeTvBg(renqi);
			restoreBg(jjjx, zuix, jiage, shanpingfenlei);
			options="rq";
			typeid="";
			page=1;
			request();
			break;
		case R.id.tv_zuix:
			changeTvBg(zuix);
			restoreBg(jjjx, renqi, jiage, shanpingfenlei);
			options="zx";
			typeid="";
			page=1;
			request();
			break;
		case R.id.tv_jiage:
			changeTvBg(jiage);
			restoreBg(jjjx, renqi, zuix, shanpingfenlei);
			options="jg";
			typeid="";
			page=1;
			request();
			break;
		case R.id.tv_shanpingfenlei:
			changeTvBg(shanpingfenlei);
			restoreBg(jjjx, renqi, zuix, jiage);
			//popwindow
			if (pop!=null&&pop.isShowing()) {
				pop.dismiss();
			}else{
				initPop();
				// This showAsDropDown overload with a gravity argument needs API 19, which is why
				// the method carries the NewApi suppression.
				pop.showAsDropDown(shanpingfenlei, 0, 0, Gravity.RIGHT);
			}
			break;
		case R.id.iv_zxcz:
			//充值
			//条件，先判断是否有token
			if (TextUtils.isEmpty(token)) {
				//如果没有，则跳转到登陆界面
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(), ZXCZActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_grzx:
			//如果没有token，
			if (TextUtils.isEmpty(token)) {
				//如果没有，则跳转到登陆界面
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivity(intent);
			}else{
				// Works through MainActivity's static instance field, so that activity must have
				// set the field.
				MainActivity.instance.setChangeBottonBg();
			}
			break;
		case R.id.iv_zxjx:
			Intent intent1 = new Intent(getActivity(), ZXJXActivity.class);
			startActivity(intent1);
			break;
		case R.id.iv_lxkf:
			//晒单
			Intent intent2 = new Intent(getActivity(), LuckyShaiDanActivity.class);
			startActivity(intent2);
			
			break;
		case R.id.iv_syzn:
			//使用指南
			Intent intent3 = new Intent(getActivity(), XSZNActivity.class);
			startActivity(intent3);
			break;
		case R.id.tv_place:
			//跳转到城市列表
			Intent intent4 = new Intent(getActivity(), CityActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull to refresh always restarts from page 1; request() then clears the list when the
		// reply arrives.
		page=1;
		request();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the call. request() reads the field when it sends and again
		// when the reply arrives.
		page++;
		request();
	}
	private void request() {
		final int sent = ++requestNo;
		// The fourth argument, the sort, is always empty here, and the page size is fixed at 10
		// items.
		indexService.firstPage(Urls.goodsInfoUrl,options, typeid,"", ""+page, "10", new BaseCallBackObject<GoodsInfoPage>() {
			@Override
			public void onFailed(int type, String showMessage,
					String detailMessage) {
				if (sent != requestNo) return;
				// Example: if loading page 3 fails, page goes back to 2, so the next load-more
				// asks for page 3 again. A failure on page 1 leaves page at 1.
				if (page > 1) page--;
				xRecyclerView.refreshComplete();
			}
			@Override
			public void onSuccess(GoodsInfoPage info) {
				if (sent != requestNo) return;
				List<GoodsInfo> data_list = info.getData_list();
				// Page 1 replaces the list, and every later page is appended to it.
				if (page==1) {
					mList.clear();
				}if (page>=Integer.valueOf(info.getPage_count())) {
					xRecyclerView.noMoreLoading();
				}
				mList.addAll(data_list);
				mAdapter.notifyDataSetChanged();
				xRecyclerView.refreshComplete();
				xRecyclerView.setRefreshing(false);//防止第一次进入android关闭刷新
			}
		});
	}
    
    /**
     * These fields are shared by initPop, the item-click handler and onClick, which checks pop to
     * decide between showing and dismissing.
     */
    ListView lvpop;
	PopupWindow pop;
	@SuppressLint("NewApi")
	private void initPop() {
		View inflate = LayoutInflater.from(getActivity()) .inflate(R.layout.popupwindow_list, null);
		// The popup is 300 × 600 px, and the true argument makes it focusable.
		pop = new PopupWindow(inflate, 300, 600, true); 
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		
		// A touch on the popup's root view dismisses it and clears pop, so the next tab tap builds
		// a new popup. Returning false lets the touch continue to other handlers.
		inflate.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				return false;
			}
		});
		
		//进行数据请求商品 分类
		
		lvpop = (ListView) inflate.findViewById(R.id.pop_lv);
		// The "全部" header takes list position 0, which shifts every category down by one in the
		// item-click handler.
		TextView tv=new TextView(getActivity());
		tv.setText("全部");
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 10, 0, 10);
		lvpop.addHeaderView(tv);
		
		getShangPinFengLeiData();
	}
	
	
	/**
	 * Empty values are replaced with the defaults "" for token, "0" for parentid and "1" for
	 * model. The fields keep these values, so later calls send the same ones.
	 */
	private void getShangPinFengLeiData() {
		if (TextUtils.isEmpty(token)) {
			token="";
		}
		if (TextUtils.isEmpty(parentid)) {
			parentid="0";
		}
		if (TextUtils.isEmpty(model)) {
			model="1";
		}
		indexService.getGoodsClassify(Urls.goodsClassify, token, parentid, model,new BaseCallBack<GoodsClassify>() {
			@Override
			public void onSuccess(List<GoodsClassify> newsList) {
				// goodsClassifyList mirrors the list shown in the popup, so the item-click handler
				// can map a position back to a category.
				goodsClassifyList.clear();
				goodsClassifyList.addAll(newsList);
				PopupWindowAdapter adapter = new PopupWindowAdapter(newsList, getActivity());
				lvpop.setAdapter(adapter);
			}
			
			@Override
			public void onFailed(int type, String showMessage,
					String detailMessage) {
			}
		});
		
		// The listener is set at once, before the category list arrives. Tapping a category row
		// before then is not possible, because only the header row exists.
		lvpop.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//商品分类ID
				if (position==0) {
					//全部分类
					typeid="";
					shanpingfenlei.setText("商品分类");
				}else{
					GoodsClassify goodsClassify = goodsClassifyList.get(position-1);
					String cateid = goodsClassify.getCateid();
					typeid=cateid;
					// Picking a category also switches the sort to "jjjx", but the tab highlight
					// is left as it was.
					options="jjjx";
					shanpingfenlei.setText(goodsClassify.getName());
				}
				if (pop.isShowing()) {
					pop.dismiss();
				}
				// Any choice reloads from page 1 with the new typeid.
				page=1;//使页面数*设置成1，从第一页开始
				request();//重新进行数据请求
				
			}
		});
	}
	
	/**
	 * This is the selected style; restoreBg gives the other four tabs the unselected style.
	 */
	private void changeTvBg(TextView tv){
		tv.setBackgroundResource(R.drawable.fen_bg);
		tv.setTextColor(Color.WHITE);
	}
	
	/**
	 * Every tab passed in gets a white background and red text.
	 */
	private void restoreBg(TextView tv1,TextView tv2,TextView tv3,TextView tv4){
		List<TextView> textViews=new ArrayList<TextView>();
		textViews.add(tv1);
		textViews.add(tv2);
		textViews.add(tv3);
		textViews.add(tv4);
		for (TextView tv : textViews) {
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextColor(Color.RED);
		}
	}
	
	
	/**
	 * Returns "" when no token is stored. getActivity() must be non-null, so this only works while
	 * the fragment is attached.
	 */
	private void getToken() {
		token=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getString("token","" ); 
	}
	/**
	 * getHeadData is started before hengxianll is looked up, and its success callback uses
	 * hengxianll.
	 */
	private void initView(View view) {
		mViewpager = (ViewPager) view.findViewById(R.id.vp_index);
		getHeadData(view);
		hengxianll = (LinearLayout) view.findViewById(R.id.view_hengxiang);

		jjjx = (TextView) view.findViewById(R.id.tv_jjjx);
		renqi = (TextView) view.findViewById(R.id.tv_renqi);
		zuix = (TextView) view.findViewById(R.id.tv_zuix);
		jiage = (TextView) view.findViewById(R.id.tv_jiage);
		shanpingfenlei = (TextView) view.findViewById(R.id.tv_shanpingfenlei);
		
		zxcz = (ImageView) view.findViewById(R.id.iv_zxcz);
		grzx = (ImageView) view.findViewById(R.id.iv_grzx);
		zxjx = (ImageView) view.findViewById(R.id.iv_zxjx);
		lxkf = (ImageView) view.findViewById(R.id.iv_lxkf);
		syzn = (ImageView) view.findViewById(R.id.iv_syzn);
		
		jjjx.setOnClickListener(this);
		zuix.setOnClickListener(this);
		jiage.setOnClickListener(this);
		renqi.setOnClickListener(this);
		shanpingfenlei.setOnClickListener(this);
		
		diwei.setOnClickListener(this);
		zxcz.setOnClickListener(this);
		grzx.setOnClickListener(this);
		zxjx.setOnClickListener(this);
		lxkf.setOnClickListener(this);
		syzn.setOnClickListener(this);
	}
}
