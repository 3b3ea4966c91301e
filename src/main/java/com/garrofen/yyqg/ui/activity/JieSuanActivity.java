/*
 * Checkout screen: it lists the items held by dbManager, shows their total, and lets the user pay
 * with one of four options: cbFuFeng, cbyue, weixinCB or zhifubaoCB. Each option's listener
 * unchecks the others and writes the shared fields fufen, money, pay_money and pay_type.
 * tv_makesure later sends these fields, together with the JSON of goodsList, to Urls.create_order.
 * When the order is created, the WeChat option sends a PayReq built from the reply, the Alipay
 * option runs PayTask on a worker thread and hands its result to mHandler, and the two local
 * options show a result dialog at once. initView must read the token and bind the views before
 * refreshUserinfo runs, because its reply decides which local options are offered and attaches
 * their listeners.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.Goods;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.PayBean;
import com.garrofen.yyqg.bean.PayBeanAll;
import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Constants;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.AdjustListView;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.UserService;
import com.garrofen.yyqg.ui.adapter.JieSuanAdapter;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.DialogManager;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;
import com.garrofen.yyqg.zhifubao.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class JieSuanActivity extends BaseActivity implements View.OnClickListener {
    private AdjustListView mListView;
    private TextView sumPrice;
    private JiSuanService service;
    private UserService userService;
    private String token;
    private List<GoodsInfo> mList;
    private TextView chongzhi;
    private DBManager dbManager;
    private TextView choicePay;
    //微信支付
    private CheckBox weixinCB;
    //支付宝支付
    private CheckBox zhifubaoCB;
    //使用福分
    private CheckBox cbFuFeng;
    //使用余额
    private CheckBox cbyue;
    private JieSuanAdapter mAdapter;
    private TextView fufengTV;
    private TextView yueTv;
    private TextView tv_makesure;
    /**
     * Score string from the last user-sum reply; initUserInfo compares it against the cart total
     * times 1000.
     */
    private String fufeng;
    /**
     * Balance string from the same reply, shown in the labels and compared with the cart total.
     */
    private String yue;
    /**
     * fufen, money, pay_money and pay_type are the order parameters sent by tv_makesure; each
     * option's check handler overwrites them, and if no option was ever checked they are still
     * null when sent.
     */
    private String fufen;
    private String money;
    /**
     * Cart total, set in initData and again when WeChat is checked; it is the amount used for
     * Alipay and the value shown in the balance label.
     */
    private Double buyMoney;
    private String pay_type;
    public static int PayTAG = 0;
    /**
     * Alipay order string taken from getPay_parms1() of the create_order reply and passed to
     * PayTask.pay.
     */
    private String pay_parms;
    /**
     * Kept from the create_order reply so that send2Service can report the WeChat result with it.
     */
    private String pay_secret;
    private String fufenScore;
    private String uid;
    private String mobile;
    private String pay_money;
    //微信支付的对象
    private IWXAPI wxapi;
    private String sign;
    /**
     * Static handle to the most recently constructed activity, assigned in the constructor, so
     * code outside it can call methods such as send2Service.
     */
    public static JieSuanActivity instance;

    public JieSuanActivity() {
        instance = this;
    }

    @Override
    protected int initContentView() {

        return R.layout.activity_jiesuan;
    }


    @Override
    protected void initView() {
        // Must run first: refreshUserinfo below sends token, and the success dialog reads mobile.
        getToken();

        service = new JiSuanService(this);
        userService = new UserService(this);
        dbManager = new DBManager(this);
        //微信支付api 的初始化
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        initwight();
        // Order matters: paymoney binds weixinCB and zhifubaoCB, which the cbFuFeng and cbyue
        // listeners attached in refreshUserinfo later uncheck.
        paymoney();

        refreshMoney();

        // The confirm button gets its click listener here; initListener only wires chongzhi.
        tv_makesure.setOnClickListener(this);
    }

    private void initwight() {
        mListView = (AdjustListView) findViewById(R.id.lv_paylist);
        sumPrice = (TextView) findViewById(R.id.tv_sumprice);
        chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        choicePay = (TextView) findViewById(R.id.tv_choicepay);

        TextView titleName = (TextView) findViewById(R.id.textview);
        titleName.setText("结算支付");
        fufengTV = (TextView) findViewById(R.id.tv_fufeng);
        yueTv = (TextView) findViewById(R.id.tv_yue);
        cbFuFeng = (CheckBox) findViewById(R.id.cb_fufeng);
        cbyue = (CheckBox) findViewById(R.id.cb_yue);
        tv_makesure = (TextView) findViewById(R.id.tv_makesure);
    }

    /**
     * Delegates to refreshUserinfo, which reloads the labels and the available local options from
     * the server.
     */
    private void refreshMoney() {
        refreshUserinfo();
    }

    private void refreshUserinfo() {
        // The cbFuFeng and cbyue listeners exist only after this call succeeds; on failure no
        // listener is attached and no label changes.
        service.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>() {

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {

            }

            @Override
            public void onSuccess(final UserSumData t) {
                fufeng = t.getScore();
                fufengTV.setText("(您的福分：" + t.getScore() + ")");
                yue = t.getMoney();
                yueTv.setText("(您的账户余额：" + yue + "元）");

                //判断福分不足的情况
                if (Double.valueOf(t.getScore()) < dbManager.getCountPrice() * 1000) {
                    fufengTV.setText("您的福分不足" + "(您的福分：" + t.getScore() + ")");
                    // Example: with a cart total of 3.0 the threshold is 3000, so a score of
                    // "2500" hides cbFuFeng and it cannot be checked.
                    cbFuFeng.setVisibility(View.GONE);
                } else {
                    cbFuFeng.setVisibility(View.VISIBLE);
                    // Checking this option clears the other three; CompoundButton only notifies on
                    // a real change, so only the boxes that were checked run their own unchecked
                    // branch.
                    cbFuFeng.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                cbyue.setChecked(false);
                                weixinCB.setChecked(false);
                                zhifubaoCB.setChecked(false);
                                fufengTV.setText("福分支付" + dbManager.getCountPrice() * 1000 + "(您的福分：" + t.getScore() + ")");
                                // fufen is computed from dbManager.getCount() times 1000; money
                                // and pay_money are zeroed and pay_type is left empty for a local
                                // payment.
                                fufen = String.valueOf(dbManager.getCount() * 1000);
                                money = "0";
                                pay_money = "0";
                                pay_type = "";

                            } else {
                                // Unchecking only resets the label; fufen keeps its last value
                                // until another option overwrites it.
                                fufengTV.setText("福分支付0" + "(您的福分：" + t.getScore() + ")");
                            }
                        }
                    });
                }

                // Example: a balance of "2.0" against a total of 3.0 hides cbyue and shows the
                // chongzhi link instead.
                if (Double.valueOf(t.getMoney()) < dbManager.getCountPrice()) {
                    cbyue.setVisibility(View.GONE);
                    chongzhi.setVisibility(View.VISIBLE);
                    yueTv.setText("您的余额不足");

                } else {
                    cbyue.setVisibility(View.VISIBLE);
                    chongzhi.setVisibility(View.GONE);
                    cbyue.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                //余额支付
                                cbFuFeng.setChecked(false);
                                weixinCB.setChecked(false);
                                zhifubaoCB.setChecked(false);

                                yueTv.setText("余额支付" + String.valueOf(buyMoney) + "(您的账户余额：" + yue + "元)");
                                // Re-checks the balance at click time; if it no longer covers the
                                // total, the option is hidden and none of the order fields are
                                // set.
                                if (Double.valueOf(dbManager.getCountPrice()) > Double.valueOf(yue)) {
                                    yueTv.setText("(您的账户余额不够，请选择微信支付)");
                                    cbyue.setVisibility(View.GONE);
                                } else {
                                    fufen = "0";
                                    pay_type = "";
                                    pay_money = "0";
                                    // money carries the cart total, for example "3.0", while
                                    // pay_money stays "0" because nothing is charged online.
                                    money = String.valueOf(dbManager.getCountPrice());
                                    yueTv.setText("余额支付" + Double.valueOf(dbManager.getCountPrice()) + "(您的账户余额：" + yue + "元）");
                                }

                            } else {
                                // Unchecking zeroes money but leaves fufen, pay_money and pay_type
                                // as they were.
                                money = "0";
                                yueTv.setText("余额支付0.00" + "(您的账户余额：" + yue + "元）");
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches the user by uid and gates cbFuFeng the way refreshUserinfo does, but it compares the
     * stored fufeng, so that field must already be set by a successful refreshUserinfo.
     */
    private void initUserInfo() {
        userService.getUserData(Urls.get_other_user, uid, new BaseCallBackObject<UserIf>() {

            @Override
            public void onSuccess(final UserIf t) {
                if (Double.valueOf(fufeng) < dbManager.getCountPrice() * 1000) {
                    fufengTV.setText("您的福分不足" + "(您的福分：" + t.getScore() + ")");
                    cbFuFeng.setVisibility(View.GONE);
                } else {
                    cbFuFeng.setVisibility(View.VISIBLE);
                    cbFuFeng.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // This listener ignores isChecked: both checking and unchecking clear
                            // cbyue and set the order fields.
                            cbyue.setChecked(false);
                            fufengTV.setText("福分支付" + "(您的福分：" + t.getScore() + ")");
                            // buyMoney is a Double, so a total of 3.0 gives fufen "3000.0".
                            fufen = String.valueOf(buyMoney * 1000);
                            money = "0";
                            pay_money = "0";
                            pay_type = "";
                        }
                    });
                }
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {

            }
        });
    }


    /**
     * Binds the two online-payment checkboxes and attaches their listeners; unlike the local
     * options, these listeners exist from startup.
     */
    private void paymoney() {

        weixinCB = (CheckBox) findViewById(R.id.cb_wexin);
        zhifubaoCB = (CheckBox) findViewById(R.id.cb_zhifubao);
        weixinCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbFuFeng.setChecked(false);
                    cbyue.setChecked(false);
                    String choicePayStr = "选择微信支付" + dbManager.getCountPrice() + "元";
                    buyMoney = dbManager.getCountPrice();
                    // With a total of 3.0 the text is 选择微信支付3.0元. The method name spans indexes 2
                    // to 6 and is coloured black, and indexOf finds "3.0" at 6 to 9, which is
                    // coloured red. The prefix holds no digits, so the first match is the price.
                    int weixinstart = choicePayStr.indexOf("微信支付");
                    int weixinend = weixinstart + "微信支付".length();
                    SpannableString style = new SpannableString(choicePayStr);
                    style.setSpan(new ForegroundColorSpan(Color.BLACK), weixinstart, weixinend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int moneystart = choicePayStr.indexOf(String.valueOf(dbManager.getCountPrice()));
                    int moneyend = moneystart + String.valueOf(dbManager.getCountPrice()).length();
                    style.setSpan(new ForegroundColorSpan(Color.RED), moneystart, moneyend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    choicePay.setText(style);
                    zhifubaoCB.setChecked(false);
                    fufen = "0";
                    pay_money = String.valueOf(buyMoney);
                    money = "0";
                    // pay_money carries the full total to be charged online and money is zeroed,
                    // so no balance is combined with WeChat.
                    pay_type = "wx";

                } else {
                    // Unchecking only resets the label; pay_type stays "wx" until another option
                    // replaces it.
                    choicePay.setText("选择微信支付0.00元");
                }
            }
        });
        zhifubaoCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clears the other three options first; each one that was checked runs its
                // unchecked branch.
                if (isChecked) {
                    weixinCB.setChecked(false);
                    cbFuFeng.setChecked(false);
                    cbyue.setChecked(false);
                    pay_type = "alipay";
                    if (cbyue.isChecked()) {
                        fufen = "0";
                        pay_money = String.valueOf(Double.valueOf(buyMoney) - Double.valueOf(yue));
                    } else {
                        // Alipay charges the whole buyMoney online, with fufen and money at "0".
                        fufen = "0";
                        money = "0";
                        pay_money = String.valueOf(Double.valueOf(buyMoney));
                    }

                }
            }
        });

    }

    @Override
    protected void initListener() {
        // Only chongzhi is wired here; tv_makesure gets its listener in initView.
        chongzhi.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // Cart rows come from the local database, and buyMoney starts as their total, for example
        // 3.0, before any option is picked.
        mList = dbManager.searchAllData();
        mAdapter = new JieSuanAdapter(mList, JieSuanActivity.this);
        mListView.setAdapter(mAdapter);
        sumPrice.setText("" + dbManager.getCountPrice());
        buyMoney = dbManager.getCountPrice();
        // One Goods per row, pairing its id with cishu as a string; this list is serialised to
        // JSON as the order body.
        for (int i = 0; i < mList.size(); i++) {
            Goods goods = new Goods(mList.get(i).getId(), mList.get(i).getCishu() + "");
            goodsList.add(goods);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chongzhi://充值跳转
                Intent intent = new Intent(this, ChongZhiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_makesure://支付界面
                LogUtil.d("请：" + Urls.create_order);
                // The progress dialog stays open until one of the two callbacks closes it.
                DialogManager.showProgressDialog(this, 0, "正在支付", true, true, true);
                service.sendParams(Urls.create_order, token, String.valueOf(JsonUtil.list2json(goodsList)), fufen, money, pay_money, pay_type, new BaseCallBackObject<PayBeanAll>() {

                    @Override
                    public void onFailed(int type, String showMessage, String detailMessage) {
                        DialogManager.closeProgressDialog();
                        ToastUtil.ShowToast("请求失败，网络异常", JieSuanActivity.this);
                    }

                    @Override
                    public void onSuccess(final PayBeanAll t) {
                        DialogManager.closeProgressDialog();

                        // Sets the shared Constants.PayTAG to "1" once an order has been created,
                        // whatever the payment method.
                        Constants.PayTAG = "1";

                        //下单成功之后支付参数的赋值
                        payBean = t.getPay_parms();
                        LogUtil.d("请余额有没有点击：" + cbyue.isChecked());
                        pay_secret = t.getPay_secret();
                        pay_parms = t.getPay_parms1();
                        //微信或支付宝支付调用对应的SDK
                        if (zhifubaoCB.isChecked() || weixinCB.isChecked()) {
                            // Clearing the local options here means the direct result dialog below
                            // appears only when neither online option was checked.
                            cbyue.setChecked(false);
                            cbFuFeng.setChecked(false);
                            if (weixinCB.isChecked()) {
                                PayReq req = new PayReq();
                                req.appId = payBean.getAppid();
                                req.partnerId = payBean.getPartnerid();
                                req.prepayId = payBean.getPrepayid();
                                req.nonceStr = payBean.getNoncestr();
                                req.timeStamp = payBean.getTimestamp();
                                req.packageValue = payBean.getPackages();
                                req.sign = payBean.getSign();
                                req.extData = "app data";
                                // The WeChat result does not come back through mHandler;
                                // send2Service is the public method that reports it with
                                // pay_secret.
                                wxapi.sendReq(req);
                            }
                            if (zhifubaoCB.isChecked()) {
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(JieSuanActivity.this);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(pay_parms, true);
                                        // The result string is handed to mHandler so that the
                                        // dialog is built on the main thread, not on the worker.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 在子线程中调用支付接口
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            }
                        }


                        //余额或福分支付后直接提示支付结果
                        if (cbyue.isChecked() || cbFuFeng.isChecked()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(JieSuanActivity.this);
                            builder.setTitle("支付结果").setPositiveButton("返回主页", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(JieSuanActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            });
                            // An empty mobile, which getToken returns when the key is missing,
                            // swaps the second button for a bind-phone link.
                            if (TextUtils.isEmpty(mobile)) {
                                builder.setMessage("支付成功，为了保证中奖能够联系到您，请绑定手机");
                                builder.setNegativeButton("绑定手机", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(JieSuanActivity.this, BindPhoneActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                builder.setMessage("支付成功");
                                builder.setNegativeButton("返回购物车", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(JieSuanActivity.this, MainActivity.class);
                                        intent.putExtra("TAG", "shopinfogouwuche");
                                        startActivity(intent);
                                    }
                                });

                            }

                            // The dialog is not cancelable, so the user must choose one of its two
                            // buttons.
                            builder.setCancelable(false);
                            builder.show();
                        }
                        // The local cart is cleared as soon as the order is created, even while a
                        // WeChat or Alipay payment is still pending.
                        dbManager.clearData();
                        mAdapter.notifyDataSetChanged();
                        tv_makesure.setEnabled(true);
                    }


                });
                break;

            default:
                break;
        }
    }

    /**
     * Declared here but initialised at construction, so it is ready before initData fills it.
     */
    private List<Goods> goodsList = new ArrayList<Goods>();

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_WX_FLAG = 2;
    /**
     * Created during construction on the main thread, so handleMessage runs there; only
     * SDK_PAY_FLAG is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    LogUtil.d("resultInfo:" + resultInfo);
                    LogUtil.d("resultStatus:" + resultStatus);

                    // The raw status and result are posted to Urls.alipay_result before the status
                    // is checked, so every outcome is reported.
                    service.putData2Service(Urls.alipay_result, resultStatus, resultInfo);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(JieSuanActivity.this);
                        builder.setMessage("支付成功").setTitle("支付结果").setPositiveButton("返回主页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(JieSuanActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("返回购物车", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(JieSuanActivity.this, MainActivity.class);
                                intent.putExtra("TAG", "shopinfogouwuche");
                                startActivity(intent);
                                // Only this button finishes the activity; 返回主页 starts MainActivity
                                // without calling finish.
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {

                        } else {

                        }
                    }
                    break;
            }
        }
    };

    //生成商户订单号
    private String getOutTradeNo() {
        // Takes the month-to-second timestamp of 10 digits, appends a random int and keeps the
        // first 15 characters; for example, 0312143055 plus 1234567890 gives 031214305512345.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    private PayBean payBean;

    @Override
    protected void onResume() {

        super.onResume();
    }


    /**
     * Reports a WeChat result to Urls.wx_result with status "0" and the pay_secret from the last
     * created order.
     */
    public void send2Service() {
        LogUtil.d("请-----------2----------");
        service.sentWxResult2Service(Urls.wx_result, "0", pay_secret);
    }

    private void getToken() {
        // Reads from the private "config" preferences; any missing key becomes an empty string, so
        // token, mobile and uid are never null.
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        mobile = sharedPreferences.getString("mobile", "");
        uid = sharedPreferences.getString("uid", "");
    }

}
