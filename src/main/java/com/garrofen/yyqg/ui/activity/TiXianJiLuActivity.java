/*
 * Shows a paged list of cash-out records under a header with the user's avatar, name, score,
 * experience and balance. On start it reads the token, mobile, username and avatar URL from the
 * "config" preferences, builds both services, then sets up the XRecyclerView with
 * TiXianJiLuAdapter over mList plus a header view. Pull-to-refresh resets page to 1 and load-more
 * advances it; both go through request, whose callback replaces or appends to mList and tells the
 * list when the last page is reached. The header's figures come from a separate call in
 * refreshMoney, and its recharge link opens ZXCZActivity.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.TiXianDatalist;
import com.garrofen.yyqg.bean.TiXianJiLu;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.Dialg;
import com.garrofen.yyqg.customview.PullScrollView;
import com.garrofen.yyqg.customview.ScrolListView;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.TiXinaJiLuService;
import com.garrofen.yyqg.ui.adapter.TiXianJiLuAdapter;
import com.tarena.utils.ImageCircleView;

import java.util.ArrayList;
import java.util.List;

public class TiXianJiLuActivity extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener {
    ImageLoader imageLoader = ImageLoader.getInstance() ;
    /**
     * 头像
     */
    ImageCircleView iv ;
    /**
     * 自定义
     */
    PullScrollView pullScrollView ;


    private TiXianJiLuAdapter mAdapter;
    int pages = 1 ;

    /**
     * Backing list shared with mAdapter: request clears it for page 1 and appends to it for later
     * pages, then notifies the adapter.
     */
    private List<TiXianDatalist> mList = new ArrayList<TiXianDatalist>();

    /**
     * Page of the latest request. It is set to 1 on refresh and goes up by one per load-more. It
     * goes back by one when a later page fails.
     */
    private int page ;
    private String token;
    /**
     * 服务类
     *
     */
    JiSuanService jiSuanService ;
    TiXinaJiLuService service ;

    LinearLayout view ;
    private TextView fufen;
    private String username;
    private String mobile;
    private TextView jingyan;
    private TextView name;
    private TextView yue;
    private TextView chong;
    Dialg dialog ;
    ScrolListView slv ;
    private XRecyclerView xRecyclerView;


    TiXianJiLu t ;
    private String img ;
    Intent intent ;
    private TextView shouru;
    private TextView zhichu;
    private TextView yuee;
    @Override
    protected int initContentView() {
        return R.layout.activity_tixianjilu;
    }

    @Override
    protected void initView() {
        // Must run first: refreshMoney needs the token, and initHeadView reads username and
        // mobile, all of which are set here.
        getToken();
        jiSuanService = new JiSuanService(this);
        service = new TiXinaJiLuService(this);

        initTitle();

        xRecyclerView = (XRecyclerView) findViewById(R.id.txjl_lv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(manager);
        mAdapter = new TiXianJiLuAdapter(this,mList);
        xRecyclerView.setAdapter(mAdapter);

        // Inflated without a parent and added as a list header, so its views are looked up on
        // headView in initHeadView, not through the activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_tixianjilu_head, null);
        xRecyclerView.addHeaderView(headView);
        initHeadView(headView);


        // initData fetches nothing, so the records reach the list only through the onRefresh and
        // onLoadMore callbacks registered here.
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshing(true);
        xRecyclerView.setOnScrollListener(new OnRcvScrollListener(){
            @Override
            public void onBottom() {
                xRecyclerView.setLoading(true);
            }
        });

    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.textview);
        tv_title.setText("提现记录");
    }

    @Override
    protected void initListener() {
    }

    /**
     * 初始化头部
     */
    private void initHeadView(View view) {
        iv = (ImageCircleView) view.findViewById(R.id.ivtouxiang);
        fufen = (TextView) view.findViewById(R.id.fufenzhi);
        jingyan = (TextView) view.findViewById(R.id.jingyanzhi);
        name = (TextView) view.findViewById(R.id.name);
        yue = (TextView) view.findViewById(R.id.yue);
        chong = (TextView) view.findViewById(R.id.chong);
        slv = (ScrolListView) view.findViewById(R.id.txjl_lv);
        shouru = (TextView) view.findViewById(R.id.shouru);
        zhichu = (TextView) view.findViewById(R.id.zhichu);
        yuee = (TextView) view.findViewById(R.id.yuee);

        chong.setOnClickListener(this);
        imageLoader.displayImage(img,iv);

        refreshMoney() ;
        // getToken defaults username to an empty string, so with no stored name the mobile number
        // is shown instead.
        if (username.length() < 1) {
            name.setText(mobile);
        }else {

            name.setText(username);
        }
    }
    public void refreshMoney() {
        // Uses the stored token. On success the score, experience and balance (prefixed "余额：￥")
        // are written into the header; a failure leaves them unchanged.
        jiSuanService.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>() {
            @Override
            public void onSuccess(UserSumData t) {
                fufen.setText(t.getScore());
                jingyan.setText(t.getJingyan());
                yue.setText("余额：￥"+t.getMoney());
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chong:
                intent = new Intent(this,ZXCZActivity.class);
                startActivity(intent);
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
        page++;
        request();
    }

    private void request(){
        // Token and page go in as query parameters, e.g. page 2 gives the cashout_record URL
        // followed by ?token=…&page=2.
        String url = Urls.cashout_record+"?token="+token+"&page="+page;
        service.getTiXianJiLu(url, new BaseCallBackObject<TiXianJiLu>() {
            @Override
            public void onSuccess(TiXianJiLu t){
                // A refresh (page 1) replaces the old records instead of appending to them.
                if(page==1){
                    mList.clear();
                }
                // total_page arrives as a string and is parsed here. Once the current page reaches
                // it, e.g. total_page "3" with page 3, further load-more is switched off.
                if(Integer.valueOf(t.getTotal_page())<=page){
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
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; a failed page 1 stays at 1.
                if (page > 1) page--;
            }
        });
    }

    private void getToken() {
        // Reads the login data from the private "config" preferences; any missing key becomes an
        // empty string, not null.
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        this.token = sharedPreferences.getString("token","");
        this.mobile = sharedPreferences.getString("mobile","");
        this.username = sharedPreferences.getString("username","");
        this.img = sharedPreferences.getString("img","");

    }
}
