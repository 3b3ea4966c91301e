/*
 * Works as an invitation management menu: a header with the user's avatar, name, score, experience
 * and balance, plus rows that each open another screen. initView reads the login data from
 * preferences, creates the JiSuanService and binds every view. initListener routes the six rows
 * and the recharge link to onClick. initData fetches the balance figures and fills in the avatar
 * and name. Both later hooks use the views and service set up in initView, so initView has to run
 * before them.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.tarena.utils.ImageCircleView;

public class YaoQingGuanLiActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout yaoqinghaoyou;
    private RelativeLayout haoyouliebiao;
    private RelativeLayout yongjinmingxi;
    private RelativeLayout shengqingtixian;
    private RelativeLayout zhuanruzhanghu;
    private RelativeLayout tixianjilu;
    private ImageCircleView iv;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 服务类
     */
    JiSuanService jieSuanService;
    private TextView fufen;
    private TextView jingyan;
    private TextView name;
    private TextView yue;
    private String username;
    private String mobile;
    private TextView chong;
    private String img;
    /**
     * Login token read from preferences and sent with the balance request in refreshMoney.
     */
    private String token;

    @Override
    protected int initContentView() {
        return R.layout.activity_yqgl;
    }

    @Override
    protected void initView() {
        // Fills token, username, mobile and img before anything reads them; initData relies on
        // username being non-null.
        getToken();
        // Created here, before initData calls refreshMoney, which uses it.
        jieSuanService = new JiSuanService(this);
        TextView tv_title = (TextView) findViewById(R.id.textview);
        tv_title.setText("邀请管理");
        yaoqinghaoyou = (RelativeLayout) findViewById(R.id.rl_yaoqinghaoyou);
        haoyouliebiao = (RelativeLayout) findViewById(R.id.rl_haoyouliebiao);
        yongjinmingxi = (RelativeLayout) findViewById(R.id.rl_yongjinmingxi);
        shengqingtixian = (RelativeLayout) findViewById(R.id.rl_shenqingtixian);
        tixianjilu = (RelativeLayout) findViewById(R.id.rl_tixianjilu);
        zhuanruzhanghu = (RelativeLayout) findViewById(R.id.rl_zhuanruzhanghu);
        iv = (ImageCircleView) findViewById(R.id.yqgl_touxiang);
        fufen = (TextView) findViewById(R.id.fufenzhi);
        jingyan = (TextView) findViewById(R.id.jingyanzhi);
        name = (TextView) findViewById(R.id.name);
        yue = (TextView) findViewById(R.id.yue);
        chong = (TextView) findViewById(R.id.chong);

    }

    @Override
    protected void initListener() {
        yaoqinghaoyou.setOnClickListener(this);
        haoyouliebiao.setOnClickListener(this);
        yongjinmingxi.setOnClickListener(this);
        shengqingtixian.setOnClickListener(this);
        tixianjilu.setOnClickListener(this);
        chong.setOnClickListener(this);
        zhuanruzhanghu.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refreshMoney();
        imageLoader.displayImage(img, iv);
        // getToken turns a missing username into an empty string, so this falls back to the mobile
        // number rather than failing on null.
        if (username.length() < 1) {
            name.setText(mobile);
        } else {

            name.setText(username);
        }


    }

    /**
     * Requests the user's totals with the stored token. On success it writes score, experience and
     * the "余额：￥"-prefixed balance into the header; on failure the header keeps what it already
     * showed.
     */
    public void refreshMoney() {
        jieSuanService.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>() {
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

    @Override
    public void onClick(View v) {
        // Maps each clicked view id to the screen it opens, one new Intent per tap; ids not listed
        // are ignored.
        switch (v.getId()) {
            case R.id.rl_yaoqinghaoyou:
                Intent intent1 = new Intent(this, ErWeiMaActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_haoyouliebiao:
                Intent intent2 = new Intent(this, HaoYouLieBiaoActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_yongjinmingxi:
                Intent intent3 = new Intent(this, YongJinMingXiActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_shenqingtixian:
                Intent intent4 = new Intent(this, ShenQingTiXianActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_zhuanruzhanghu:
                Intent intent5 = new Intent(this, ZhuanRuZhangHuActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_tixianjilu:
                // Opens the cash-out record list, which reads the same "config" preferences for
                // its own header.
                Intent i = new Intent(this, TiXianJiLuActivity.class);
                startActivity(i);
                break;
            case R.id.chong:
                Intent intent = new Intent(this, ZXCZActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Same preference keys and file as the cash-out record screen; absent values come back as
     * empty strings.
     */
    private void getToken() {
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        this.token = sharedPreferences.getString("token","");
        this.username = sharedPreferences.getString("username","");
        this.mobile = sharedPreferences.getString("mobile","");
        this.img = sharedPreferences.getString("img","");

    }
}
