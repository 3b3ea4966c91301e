/*
 * Shows how a draw's lucky number was worked out for the item whose id arrives in the "shopid"
 * extra. initView closes any open ZXJXJieXiaoJieGuoActivity, finds the views and binds the adapter
 * to mList. initTitle shows a loading dialog and wires up the back button and the
 * calculation-method popup. initData sends the token and shop id to the reckonResult endpoint. On
 * success it hides the progress bar, shows the scroll view and fills the text views and the
 * purchase list from the response; on failure it only hides the progress bar and shows a toast.
 * Because the dialog is created in initTitle and dismissed in those callbacks, initView must run
 * before a response arrives.
 */
package com.garrofen.yyqg.ui.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.JiSuanBean;
import com.garrofen.yyqg.bean.JiSuanJieGuoBean;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.AdjustListView;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.PopupJisuanMeThodView;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanJieGuoService;
import com.garrofen.yyqg.ui.adapter.JiSuanJieGuoAdapter;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class JiSuanJieGuoActivity extends BaseActivity {
	
	private TextView jiexiaoshijian;
	private AdjustListView buyList;
	private TextView sumTv,shishicainum,shishicaisum,yushuTv,shishicaiwin,shishicairesult;
	private TextView getYushu, qiuyuTv;
	private ProgressBar pbShow;
	private ScrollView svShow;
    private JiSuanJieGuoAdapter mAdapter;
    /**
     * Holds the purchase records shown by buyList. The adapter gets this same instance, and the
     * success callback appends to it in place.
     */
    private List<JiSuanBean> mList = new ArrayList<JiSuanBean>();
    private List<Integer> Int_List = new ArrayList<Integer>();
	private JiSuanJieGuoService service;
	private Dialg dialog;
	private String shopid;
	/**
	 * The popup is kept in a field so that the next tap on methodTv and the popup's own touch
	 * listener can find it and dismiss it.
	 */
	PopupJisuanMeThodView pop;
	@Override
	protected int initContentView() {
		return R.layout.activity_jiesuanjieguo;
	}

	@Override
	protected void initView() {
		
		//将揭晓页面关闭
		if(ZXJXJieXiaoJieGuoActivity.instance!=null){
			// The static instance is only finished when it is non-null, so opening this screen
			// without the reveal screen behind it skips this step.
			ZXJXJieXiaoJieGuoActivity.instance.finish();
		}  		
		
		// The shop id is passed to the request in initData; it is null when the extra is absent.
		shopid = getIntent().getStringExtra("shopid");
		service = new JiSuanJieGuoService(this);
		
		jiexiaoshijian = (TextView) findViewById(R.id.tv_jiexiaotime);
		buyList = (AdjustListView) findViewById(R.id.lv_buylist);
		sumTv = (TextView) findViewById(R.id.tv_sum);

		pbShow = (ProgressBar) findViewById(R.id.pb_show);
		svShow = (ScrollView) findViewById(R.id.sv_show);
		
		shishicainum = (TextView) findViewById(R.id.tv_shishicai);
		shishicaisum = (TextView) findViewById(R.id.tv_shishicai_sum);
		yushuTv = (TextView) findViewById(R.id.tv_yushu);
		shishicaiwin = (TextView) findViewById(R.id.tv_kaijiangcode);
		shishicairesult = (TextView) findViewById(R.id.tv_zuizhongjieguo);

		mAdapter = new JiSuanJieGuoAdapter(mList,this);
		buyList.setAdapter(mAdapter);

		initTitle();
	}
	
	/**
	 * 初始化标头
	 */
	private void initTitle() {
		// This loading dialog is dismissed when the request in initData succeeds or fails.
		dialog = new Dialg(this);
		dialog.show();
		TextView textview = (TextView) findViewById(R.id.textview);
		textview.setText("计算结果");
		
		final TextView methodTv = (TextView)findViewById(R.id.textview2);
		methodTv.setText("计算方法");
		
		RelativeLayout ivback = (RelativeLayout) findViewById(R.id.erweimafanhui);
		ivback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		methodTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 //弹出框已显示时关闭
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                } else {
                    //实例化计算方法弹出框
                	pop = new PopupJisuanMeThodView(JiSuanJieGuoActivity.this, WindowManager.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    //可获取焦点
                	pop.setFocusable(true);
                //触摸弹出框内容时关闭，不拦截事件
                	pop.getContentView().setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
                        	if(pop!=null && pop.isShowing()){
                        		pop.dismiss();
                        	}
							// Returning false leaves the touch unconsumed, so it still reaches the
							// popup's views after the dismiss.
							return false;
						}
					});
                    //在methodTv下方显示弹出框
                	pop.showAsDropDown(methodTv);

                }
			}
		});
	}
	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		String token = AppHolder.userSingin().getToken();
		// A null or empty token is replaced by "", so the service always gets a non-null string.
		if(TextUtils.isEmpty(token))token = "";
		service.getJiSuanJieGuoData(Urls.reckonResult, token , shopid, new BaseCallBackObject<JiSuanJieGuoBean>() {
			
			@Override
			public void onSuccess(JiSuanJieGuoBean t) {
				LogUtil.d("请时时彩总和:"+t.getTotal_number());
				dialog.dismiss();
				pbShow.setVisibility(View.GONE);
				svShow.setVisibility(View.VISIBLE);
				jiexiaoshijian.setText("截止揭晓时间["+t.getQ_end_time()+"]");
				String youText = t.getSum() + "(上面100条购买记录时间取值相加之和)";
				// The sum sits at the start of youText, so bStart is 0 and bEnd is its length. A
				// sum of "123456" colours characters 0 to 6 white and leaves the explanatory text
				// in its default colour.
				int bStart = youText.indexOf(t.getSum());
				int bEnd = bStart + t.getSum().length();
				SpannableString style = new SpannableString(youText);
				//设置字符前景色
				style.setSpan(new ForegroundColorSpan(Color.WHITE),bStart, bEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sumTv.setText(style);
				shishicainum.setText(t.getWin_code());
				shishicaisum.setText(t.getTotal_number());
				// This only lays out the server's numbers in the shape of the formula; nothing is
				// calculated here. For sum 100, total 23 and 50 people, it reads
				// "(100+23)%50(总人数)=" followed by the residue the server sent.
				yushuTv.setText("(" + t.getSum() + "+" + t.getTotal_number() + ")" + "%"
						+ t.getZongrenshu() + "(总人数)=" +t.getResidue());
				// With a residue of 23, this line reads "23+10000001=" followed by the server's
				// win_num, and the next line repeats win_num as the lucky code.
				shishicaiwin.setText(t.getResidue()+"+"+"10000001="+t.getWin_num());
				shishicairesult.setText(t.getWin_num()+"为幸运码");
				// Items are added after any already in mList, and the adapter is then told to
				// redraw.
				mList.addAll(t.getData_list());
				mAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailed(int type, String showMessage, String detailMessage) {
				dialog.dismiss();
				// svShow is not made visible here, so after a failure the screen shows only the
				// title bar and the toast.
				pbShow.setVisibility(View.GONE);
				ToastUtil.ShowToast("请求失败，网络异常", JiSuanJieGuoActivity.this);
			}
		});
	}
	
	


}
