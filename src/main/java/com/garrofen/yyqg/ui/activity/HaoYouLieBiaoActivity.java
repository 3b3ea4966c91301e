/*
 * Friend list screen for the signed-in user. getToken first reads the token, avatar, name and
 * mobile from the "config" preferences, because every later step uses them. initView then sets up
 * an XRecyclerView with a header showing the avatar, name, score, experience and balance;
 * refreshMoney fetches the last three through JiSuanService. request loads the friend list with
 * the token through HaoYouLieBiaoService and appends the results to mList, the list the adapter
 * was built with. Tapping the header's chong view opens ZXCZActivity.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.HaoYouLieBiao;
import com.garrofen.yyqg.bean.HaoYouXinxi;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.OnRcvScrollListener;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.HaoYouLieBiaoService;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.ui.adapter.HaoyouLieBiaoAdapter;
import com.tarena.utils.ImageCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaoYouLieBiaoActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private String token;
    private HaoYouLieBiaoService service;
    private String username;
    Intent intent;
    private XRecyclerView xRecyclerView;
    private TextView duoshaoren;
    /**
     * Starts at 0 and is read only by request, to decide whether to clear mList.
     */
    private int page;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private JiSuanService jiSuanService;
    private TextView yue;
    private TextView fufen;
    private ImageCircleView iv;
    private TextView jingyan;
    private TextView name;
    private TextView chong;
    private DisplayImageOptions options;
    private String mobile;
    private HaoyouLieBiaoAdapter mAdapter;
    private String img;
    private List<HaoYouXinxi> mList = new ArrayList<HaoYouXinxi>();

    @Override
    protected int initContentView() {
        return R.layout.activity_haoyouliebiao;
    }

    @Override
    protected void initView() {
        getToken();
        service = new HaoYouLieBiaoService(this);
        // The member drawable is shown when the avatar URI is empty, as img is when nothing is
        // stored, or when loading fails.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.member).showImageOnFail(R.drawable.member).build();
        initTitle();
        xRecyclerView = (XRecyclerView) findViewById(R.id.haoyouliebiao_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new HaoyouLieBiaoAdapter(this, mList);
        xRecyclerView.setAdapter(mAdapter);
        // The header must be added and bound before request runs, since the request callback
        // writes into duoshaoren in this header.
        View headview = LayoutInflater.from(this).inflate(R.layout.activity_haoyouliebiao_head, null);
        xRecyclerView.addHeaderView(headview);
        initHeadView(headview);

        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreEnabled(true);
        request();

        // Reaching the bottom only switches the list into its loading state; no further request is
        // made here.
        xRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                xRecyclerView.setLoading(true);
            }
        });

    }

    private void initHeadView(View view) {
        jiSuanService = new JiSuanService(this);
        iv = (ImageCircleView) view.findViewById(R.id.ivtouxiang);
        fufen = (TextView) view.findViewById(R.id.fufenzhi);
        jingyan = (TextView) view.findViewById(R.id.jingyanzhi);
        name = (TextView) view.findViewById(R.id.name);
        yue = (TextView) view.findViewById(R.id.yue);
        chong = (TextView) view.findViewById(R.id.chong);
        duoshaoren = (TextView) view.findViewById(R.id.duoshaorencanyu);
        chong.setOnClickListener(this);
        imageLoader.displayImage(img, iv, options);
        refreshMoney();
        // Shows the mobile number when no username was stored.
        if (username.length() < 1) {
            name.setText(mobile);
        } else {
            name.setText(username);
        }

    }

    public void refreshMoney() {
        // Fetches the account totals with the token and fills the header's score, experience and
        // balance. On failure the fields keep their layout text.
        jiSuanService.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>() {
            @Override
            public void onSuccess(UserSumData t) {
                fufen.setText(t.getScore());
                jingyan.setText(t.getJingyan());
                yue.setText("余额：￥" + t.getMoney());

            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {

            }
        });
    }


    private void initTitle() {
        ((TextView) findViewById(R.id.textview)).setText("好友列表");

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

            case R.id.chong:
                intent = new Intent(this, ZXCZActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }


    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        service.getHaoYouLieBiao(Urls.friendsList, map, new BaseCallBackObject<HaoYouLieBiao>() {
            @Override
            public void onSuccess(HaoYouLieBiao t) {
                // mList is cleared only when page is 1; otherwise the new items are appended after
                // the existing ones.
                if (page == 1) {
                    mList.clear();
                }
                // Fills the invitation summary from the response's getFriend_nm and getBerserk_num
                // values.
                duoshaoren.setText("成功邀请" + t.getFriend_nm() + "位会员成功注册，已有" + t.getBerserk_num() + "位会员参与疯抢");
                List<HaoYouXinxi> xinxi = t.getData_list();

                mList.addAll(xinxi);

                // The adapter was constructed with mList, so it is notified once the list has
                // changed.
                mAdapter.notifyDataSetChanged();


                // These are called only on success. onFailed leaves the list and its indicators as
                // they were.
                xRecyclerView.refreshComplete();
                xRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {

            }
        });


    }

    /**
     * Both refresh and load-more only call refreshComplete and start no new request, so the list
     * changes only through the request made in initView.
     */
    @Override
    public void onRefresh() {
        xRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        xRecyclerView.refreshComplete();
    }

    /**
     * Each value defaults to an empty string when absent. token is sent with both requests, img
     * feeds the header avatar, and username or mobile becomes the header name.
     */
    private void getToken() {
        SharedPreferences sharedPreferences = getSharedPreferences("config",
                Activity.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        img = sharedPreferences.getString("img", "");
        username = sharedPreferences.getString("username", "");
        mobile = sharedPreferences.getString("mobile", "");

    }

}
