/*
 * Shows the user's commission details: a header with avatar, name, score, experience, balance and
 * commission totals, above a paged list of commission records. initView reads the saved login
 * values first, then builds the list and the header, and the header setup starts a separate
 * account-sum request through refreshMoney. Pull-to-refresh and load-more both go through request,
 * which sends the token, page number and a page size of 10, fills the totals and adds the records.
 * The latest response is kept in t, and the withdraw and transfer buttons check its balance before
 * opening their screens.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.bean.YongJinMingXi;
import com.garrofen.yyqg.bean.YongJinMingXidatalist;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.YongJinMinaXinService;
import com.garrofen.yyqg.ui.adapter.YongJinMinaXinAdapter;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;
import com.tarena.utils.ImageCircleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

/**
 * 佣金明细
 */

public class YongJinMingXiActivity extends BaseActivity implements
        View.OnClickListener, XRecyclerView.LoadingListener {


    /**
     * Login token read by getToken; it is sent both with each page request and with the
     * account-sum request in refreshMoney.
     */
    private String token;
    private XRecyclerView xRecyclerView;

    /**
     * Page number sent to the server. onRefresh sets it to 1 and onLoadMore adds one. A failed
     * request above page 1 steps it back so the same page is asked for again: if page 3 fails it
     * becomes 2, and the next load-more asks for 3 again.
     */
    private int pages;

    private YongJinMinaXinAdapter mAdapter;
    /**
     * Records shown by mAdapter. The adapter is given this same list, so request changes it in
     * place and then calls notifyDataSetChanged.
     */
    private List<YongJinMingXidatalist> mList = new ArrayList<>();

    /**
     * Last successful commission response. It is null until the first one arrives, and until then
     * both balance buttons only show a no-data toast.
     */
    YongJinMingXi t;

    private TextView jingyan;
    private TextView fufen;
    private TextView name;
    private TextView yue;
    private TextView chong;
    TextView shouru;
    TextView zhichu;
    TextView yuee;

    private Button shenqingTx;
    private Button czfqZh;

    private ImageCircleView iv;
    private String mobile;
    private String username;
    private String img;
    private String uid;
    Intent intent;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    protected int initContentView() {

        return R.layout.activity_yongjinmingxi;
    }

    @Override
    protected void initView() {
        // This must come first, because initHeadView reads username, mobile and img, and
        // refreshMoney and request send token, all of which are filled here from the config
        // preferences.
        getToken();
        // The page-request service is set before the list and its refresh are configured below.
        service = new YongJinMinaXinService(this);

        //头像加载参数
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.member)//空地址情况下显示的图片
                .showImageOnFail(R.drawable.member)//读取错误情况下显示的图片
                .build();

        initTitle();
        xRecyclerView = (XRecyclerView) findViewById(R.id.yjmx_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);

        // The header is inflated with no parent and added to the list, so it scrolls with the
        // records; its views are bound in initHeadView.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_yongjinmingxi_head, null);
        xRecyclerView.addHeaderView(headView);
        initHeadView(headView);

        mAdapter = new YongJinMinaXinAdapter(this, mList);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreEnabled(true);  //自动加载更多
        xRecyclerView.setRefreshing(true);  //自动刷新
        // Scrolling to the bottom puts the list into its loading state; the next page itself is
        // fetched in onLoadMore.
        xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                xRecyclerView.setLoading(true);
            }
        });

    }


    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.textview);
        textView.setText("佣金明细");
    }


    private void initHeadView(View headView) {

        // This must be set before refreshMoney below, which calls it.
        jieSuanService=new JiSuanService(this);

        //头像
        iv = (ImageCircleView) headView.findViewById(R.id.ivtouxiang);
        fufen = (TextView) headView.findViewById(R.id.fufenzhi);
        jingyan = (TextView) headView.findViewById(R.id.jingyanzhi);
        name = (TextView) headView.findViewById(R.id.name);



        //聚合账户余额+冲值+充值消耗+充值总收入


        yue = (TextView) headView.findViewById(R.id.yue);
        chong = (TextView) headView.findViewById(R.id.chong);
        shouru = (TextView) headView.findViewById(R.id.shouru);
        zhichu = (TextView) headView.findViewById(R.id.zhichu);
        yuee = (TextView) headView.findViewById(R.id.yuee);

        shenqingTx = (Button) headView.findViewById(R.id.shenqingtx);
        czfqZh = (Button) headView.findViewById(R.id.czfqzh);

        //头像加载
        imageLoader.displayImage(img, iv);

        //聚合信息

        refreshMoney();

        // getToken defaults username to an empty string, so an unset name shows the saved mobile
        // number instead.
        if (username.length() < 1) {
            name.setText(mobile);
        } else {
            name.setText(username);
        }

        // The charge text, the withdraw button and the transfer button all go to onClick, which
        // picks the screen by view id.
        chong.setOnClickListener(this);
        //给"申请提现"添加监听事件
        shenqingTx.setOnClickListener(this);
        //给"充值到疯抢账户"按钮添加监听事件
         czfqZh.setOnClickListener(this);


    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chong://充值
                intent = new Intent(this, ZXCZActivity.class);
                startActivity(intent);
                break;
            case R.id.shenqingtx:
                if (t == null) {
                    ToastUtil.ShowToast("没有数据",this);
                } else {
                    // comm_balance is parsed as a float, null or empty as 0; a balance under 100
                    // blocks withdrawal, e.g. "99.5" is refused and "100" is allowed.
                    float i = TextUtils.isEmpty(t.getComm_balance()) ? 0 : Float.parseFloat(t.getComm_balance());
                    if (i < 100) {
                        Toast.makeText(this, "佣金小于100元不能提现", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, ShenQingTiXianActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.czfqzh://充值到疯抢账户
                if (t == null) {
                    ToastUtil.ShowToast("没有数据",this);
                } else {
                    // Transfer to the shopping account only needs a balance of at least 1, e.g.
                    // "0.8" is refused; null or empty counts as 0.
                    float i = TextUtils.isEmpty(t.getComm_balance()) ? 0 : Float.parseFloat(t.getComm_balance());
                    if (i < 1) {
                        Toast.makeText(this, "佣金小于1元不能充值到疯抢账户",
                                Toast.LENGTH_LONG).show();
                    } else {
                        intent = new Intent(this, ZhuanRuZhangHuActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            default:
                break;
        }
    }

    YongJinMinaXinService service;

    private void request() {

        // Request parameters are the token, the current page as a decimal string and a fixed page
        // size of 10, e.g. pages "2" and number "10" for the second page.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("pages", pages + "");
        map.put("number", "10");

        service.getYongJinMingXi(Urls.commissionsDetail, map, new BaseCallBackObject<YongJinMingXi>() {
            @Override
            public void onSuccess(YongJinMingXi yongjingmingxi) {

                try {
                    // Logs the response as JSON. A serialization error is only printed and does
                    // not stop the update below.
                    LogUtil.d("请:" + JsonUtil.pojo2json(yongjingmingxi));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                t = yongjingmingxi;

                String comm_balance = yongjingmingxi.getComm_balance();
                String total_consume = yongjingmingxi.getTotal_consume();
                String total_income = yongjingmingxi.getTotal_income();

                // Null, empty and "0" all display as "0"; any other value is shown as sent, e.g.
                // "12.50" stays "12.50".
                if (TextUtils.isEmpty(comm_balance) || comm_balance.equals("0")) {
                    yuee.setText("0");
                } else {
                    yuee.setText(comm_balance);
                }
                if (TextUtils.isEmpty(total_consume) || total_consume.equals("0")) {
                    zhichu.setText("0");
                } else {
                    zhichu.setText(total_consume);
                }
                if (TextUtils.isEmpty(total_income) || total_income.equals("0")) {
                    shouru.setText("0");
                } else {
                    shouru.setText(total_income);
                }
                List<YongJinMingXidatalist> data_list = t.getData_list();
                // A refresh replaces the list, and later pages are added below it.
                if (pages == 1) {
                    mList.clear();
                }
                // page_count is the server's total number of pages. With page_count "3", reaching
                // pages 3 turns off further loading, while page 2 leaves it on.
                if (pages >= Integer.valueOf(t.getPage_count())) {
                    xRecyclerView.noMoreLoading();
                }
                if (pages >= Integer.valueOf(t.getPage_count())) {
                    xRecyclerView.noMoreLoading();
                }
                mList.addAll(data_list);
                mAdapter.notifyDataSetChanged();
                // Stops the loading indicator; on failure this call runs too, the page goes back
                // and the list is kept.
                xRecyclerView.refreshComplete();
                xRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {
                // Only a load-more page is stepped back; after a failed refresh, pages stays at 1.
                if (pages > 1) {
                    pages--;
                }
                xRecyclerView.refreshComplete();
            }
        });
    }


    @Override
    public void onLoadMore() {
        pages++;
        request();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also makes request clear mList on success.
        pages = 1;
        request();
    }
    JiSuanService jieSuanService;


    private void getToken() {
        // All five values default to an empty string when missing, so none of these fields is null
        // after this call.
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        username = sharedPreferences.getString("username", "");
        mobile = sharedPreferences.getString("mobile", "");
        img = sharedPreferences.getString("img", "");
        uid = sharedPreferences.getString("uid", "");
    }

    /**
     * Fetches the account sums with the token and writes the score, experience and balance line
     * into the header. On failure nothing changes, so the views keep what they showed. The
     * callback's parameter t hides the field t, which this request never touches.
     */
    public void refreshMoney(){
        jieSuanService.changeAcountMoney(Urls.userSumData,
                token, new BaseCallBackObject<UserSumData>() {
                    @Override
                    public void onSuccess(UserSumData t) {
                        fufen.setText(t.getScore());
                        jingyan.setText(t.getJingyan());
                        // The balance gets a fixed label and yuan sign in front, e.g. money "25"
                        // shows as 余额：￥25.
                        yue.setText("余额：￥" + t.getMoney());
                    }

                    @Override
                    public void onFailed(int type, String showMessage, String detailMessage) {

                    }
                });
    }

}
