/*
 * Lets the signed-in user see commission figures and ask for a withdrawal to a bank account.
 * initView first loads the token, avatar URL, user name and phone from the "config" shared
 * preferences, then binds views and creates the two services. initData shows the avatar and name
 * and starts two independent requests: one for score, experience and balance, and one for the
 * commission totals. Pressing submit posts the form with the token. A reply of "0" clears the form
 * and fetches the commission totals again; any other reply, or a failure, shows a toast. The
 * top-up link opens ZXCZActivity.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.ShenQingTiXian;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.ShenQingTiXianService;
import com.tarena.utils.ImageCircleView;

import java.util.HashMap;
import java.util.Map;

public class ShenQingTiXianActivity extends BaseActivity implements View.OnClickListener {
    Intent intent;
    Button tijiao;
    ImageCircleView iv;
    /**
     * Universal Image Loader's shared instance, used only for the avatar.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    ShenQingTiXianService service;
    JiSuanService jiSuanService;
    EditText shenqingje, yinhangzhanghao, yinhangmc, kaihuren, kaihuyinhang, lianxidianhua;
    private TextView chong, shouru, zhichu, yuee, tv_tixianjine, fufen, jingyan, yue, name;
    /**
     * These four values come from getToken and are read by initData and by every request. Once
     * getToken has run they hold empty strings, never null, because every read supplies "" as its
     * default.
     */
    private String mobile;
    private String img;
    private String username;
    private String token;


    @Override
    protected int initContentView() {
        return R.layout.activity_shenqingtixian;
    }

    @Override
    protected void initView() {
        // Must come before initData, which calls username.length() and builds URLs from token, so
        // these fields have to be filled first.
        getToken();
        jiSuanService = new JiSuanService(this);
        TextView tv_title = (TextView) findViewById(R.id.textview);
        tv_title.setText("申请佣金提现");
        service = new ShenQingTiXianService(this);
        iv = (ImageCircleView) findViewById(R.id.ivtouxiang);
        fufen = (TextView) findViewById(R.id.fufenzhi);
        jingyan = (TextView) findViewById(R.id.jingyanzhi);
        name = (TextView) findViewById(R.id.name);
        yue = (TextView) findViewById(R.id.yue);
        chong = (TextView) findViewById(R.id.chong);
        shouru = (TextView) findViewById(R.id.shouru);
        zhichu = (TextView) findViewById(R.id.zhichu);
        yuee = (TextView) findViewById(R.id.yuee);
        tv_tixianjine = (TextView) findViewById(R.id.tv_tixianjine);
        shenqingje = (EditText) findViewById(R.id.jine);
        kaihuren = (EditText) findViewById(R.id.kaihuren);
        yinhangmc = (EditText) findViewById(R.id.yinhangmingcheng);
        kaihuyinhang = (EditText) findViewById(R.id.kaihuzhihang);
        yinhangzhanghao = (EditText) findViewById(R.id.yinhangzhanghao);
        lianxidianhua = (EditText) findViewById(R.id.lianxidianhua);
        tijiao = (Button) findViewById(R.id.tijiao);
    }

    @Override
    protected void initListener() {
        chong.setOnClickListener(this);
        tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        imageLoader.displayImage(img, iv);
        refreshMoney();
        // An empty stored user name falls back to the mobile number; for example, username ""
        // shows the stored mobile instead.
        if (username.length() < 1) {
            name.setText(mobile);
        } else {
            name.setText(username);
        }
        setData();
    }

    public void refreshMoney() {
        // Here the token travels as a separate argument, whereas setData appends it to the URL. On
        // failure the earlier text stays in place.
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

    /**
     * 获取佣金余额
     */
    private void setData() {
        // For example, a token abc gives store_cashout followed by ?token=abc.
        String url = Urls.store_cashout + "?token=" + token;
        service.getYongJinYue(url, new BaseCallBackObject<ShenQingTiXian>() {

            @Override
            public void onSuccess(ShenQingTiXian t) {
                setAdapter(t);
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {

            }
        });
    }

    /**
     * 显示佣金金额
     *
     * @param t 佣金余额数据
     */
    private void setAdapter(ShenQingTiXian t) {
        // Income shows total_money, the next two fields show active_money and frozen_money, and
        // the withdrawable amount repeats active_money. The refresh after a successful withdrawal
        // writes the same mapping.
        shouru.setText(t.getTotal_money());
        zhichu.setText(t.getActive_money());
        yuee.setText(t.getFrozen_money());
        tv_tixianjine.setText(t.getActive_money());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chong:
                intent = new Intent(ShenQingTiXianActivity.this, ZXCZActivity.class);
                startActivity(intent);
                break;
            case R.id.tijiao:
                // Each input is trimmed of surrounding whitespace and posted under these keys:
                // token, money, username (account holder), bankname, subbank, banknumber and
                // mobile.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                map.put("money", shenqingje.getText().toString().trim());
                map.put("username", kaihuren.getText().toString().trim());
                map.put("bankname", yinhangmc.getText().toString().trim());
                map.put("subbank", kaihuyinhang.getText().toString().trim());
                map.put("banknumber", yinhangzhanghao.getText().toString().trim());
                map.put("mobile", lianxidianhua.getText().toString().trim());
                service.getTXYHK(Urls.cashout_apply, map,
                        new BaseCallBackObject<String>() {

                            @Override
                            public void onSuccess(String t) {
                                // Only the exact string "0" counts as success. Any other value,
                                // such as "1", leaves the inputs filled and shows the failure
                                // toast.
                                if (t.equals("0")) {
                                    shenqingje.setText("");
                                    kaihuren.setText("");
                                    yinhangmc.setText("");
                                    kaihuyinhang.setText("");
                                    yinhangzhanghao.setText("");
                                    lianxidianhua.setText("");
                                    ToastUtil.ShowToast("提现成功", ShenQingTiXianActivity.this);
                                    // Fetches the commission totals again so the shown amounts
                                    // reflect the withdrawal; the nested callback repeats
                                    // setAdapter's field mapping.
                                    String url = Urls.store_cashout + "?token=" + token;
                                    service.getYongJinYue(url,
                                            new BaseCallBackObject<ShenQingTiXian>() {

                                                @Override
                                                public void onSuccess(ShenQingTiXian t) {
                                                    shouru.setText(t.getTotal_money());
                                                    zhichu.setText(t.getActive_money());
                                                    yuee.setText(t.getFrozen_money());
                                                    tv_tixianjine.setText(t.getActive_money());
                                                }

                                                @Override
                                                public void onFailed(int type, String showMessage, String detailMessage) {

                                                }
                                            });
                                } else {

                                    ToastUtil.ShowToast("提现失败", ShenQingTiXianActivity.this);
                                }

                            }

                            // Network or parse failures show their message, and the inputs stay filled.
                            @Override
                            public void onFailed(int type, String showMessage, String detailMessage) {
                                ToastUtil.ShowToast(showMessage, ShenQingTiXianActivity.this);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Each value defaults to an empty string when its key is missing, so a user who never
        // signed in gets an empty token rather than null.
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        img = sp.getString("img", "");
        username = sp.getString("username", "");
        mobile = sp.getString("mobile", "");
    }

}
