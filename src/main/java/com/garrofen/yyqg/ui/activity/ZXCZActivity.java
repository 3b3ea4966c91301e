/*
 * Tops up the account balance. The user picks a preset amount or types one, and the chosen amount
 * is shown in showmoney. The pay button sends that amount and the token to the server, then passes
 * the returned parameters to the WeChat SDK when the WeChat box is checked. The token is re-read
 * from the "config" preferences on every click, and an empty token opens the sign-in screen
 * instead. showmoney is the state that carries the amount from the amount views and the text
 * watcher to the pay request. The static instance and send2Service are there to report the WeChat
 * result using the pay_secret from the last successful pay response.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.PayBean;
import com.garrofen.yyqg.bean.PayBeanAll;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Constants;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.utils.DialogManager;
import com.garrofen.yyqg.utils.LogUtil;
import com.garrofen.yyqg.zhifubao.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ZXCZActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final int SDK_WX_FLAG = 2;
    /**
     * Set in the constructor, so it holds the most recently constructed screen; nothing here
     * clears it.
     */
    public static ZXCZActivity instance = null;
    private Button btn;
    private TextView shi,ershi,sanshi,yibai,erbai;
    private EditText qita;
    private static final int SDK_PAY_FLAG = 1;
    private JiSuanService jiSuanService;//支付
    private IWXAPI api;
    private PayBean payBean;
    private String token;
    private TextView  yue;//余额
    /**
     * Filled from the pay response before WeChat is started; send2Service sends it, so a call made
     * before any successful response sends null.
     */
    private String pay_secret;
    private String pay_money;
    private String pay_type;
    private Button pay;//支付按钮
    private TextView showmoney;//显示的金额
    private CheckBox weixinCb;
    private CheckBox zhifubaoCb;
    private long timeStamp;

    //支付宝支付结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result string. Only resultStatus picks the toast:
                    // "9000" shows success, "8000" says the result is being confirmed, and
                    // anything else shows failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.ShowToast("支付成功", ZXCZActivity.this);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.ShowToast("支付结果确认中", ZXCZActivity.this);
                    } else {
                        ToastUtil.ShowToast("支付失败", ZXCZActivity.this);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public ZXCZActivity() {
        // Publishes this screen through the static field as soon as it is created, before initView
        // runs.
        instance = this;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_zxcz;
    }

    @Override
    protected void initView() {

       // This must run before refreshMoney, which reads token. The click handlers read it again,
       // so a sign-in made after this screen opened is seen there.
       getToken();
        jiSuanService = new JiSuanService(this);
        // The same app id is used to create and register the API; sendReq in the pay flow goes
        // through this api object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

         //头
        TextView titile= (TextView) findViewById(R.id.textview);
        titile.setText("账户充值");

        TextView tv_watchZhangHu= (TextView) findViewById(R.id.textview2);
        tv_watchZhangHu.setText("账户明细");
        btn= (Button) findViewById(R.id.btn_chongzhika);
        shi= (TextView) findViewById(R.id.tv_shi);
        ershi= (TextView) findViewById(R.id.tv_ershi);
        sanshi= (TextView) findViewById(R.id.tv_sanshi);
        yibai= (TextView) findViewById(R.id.tv_yibai);
        erbai= (TextView) findViewById(R.id.tv_erbai);
        qita= (EditText) findViewById(R.id.tv_qita);
        tv_watchZhangHu.setOnClickListener(this);
        showmoney= (TextView) findViewById(R.id.tv_showmoney);
        pay= (Button) findViewById(R.id.btn_pay);
        yue= (TextView) findViewById(R.id.tv_money);

        weixinCb= (CheckBox) findViewById(R.id.cb_wexin);
        zhifubaoCb= (CheckBox) findViewById(R.id.cb_zhifubao);

        weixinCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             // Checking WeChat unchecks Alipay and copies the current amount and type "wx"; the
             // pay button sets both fields again, so this copy only matters before that.
             if (isChecked){
                 zhifubaoCb.setChecked(false);
                 pay_money=showmoney.getText().toString();
                 pay_type="wx";
             }
            }
        });
        pay.setOnClickListener(this);
        // Checking Alipay unchecks WeChat. Unchecking fires the other listener with false, which
        // does nothing, so these two listeners keep at most one box checked.
        zhifubaoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    weixinCb.setChecked(false);
                }
            }
        });


    // Runs last, after getToken has filled token.
    refreshMoney();
    }
    //进入界面刷新余额
    public void refreshMoney(){
        // Posts the token to userSumData and writes the returned money text into yue; on failure
        // the balance text is left unchanged.
        jiSuanService.changeAcountMoney(Urls.userSumData, token, new BaseCallBackObject<UserSumData>() {
            @Override
            public void onSuccess(UserSumData t) {
                yue.setText(t.getMoney());
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {

            }
        });
    }

    @Override
    protected void initListener() {
        btn.setOnClickListener(this);
        shi.setOnClickListener(this);
        ershi.setOnClickListener(this);
        sanshi.setOnClickListener(this);
        yibai.setOnClickListener(this);
        erbai.setOnClickListener(this);
        qita.setOnClickListener(this);
        pay.setOnClickListener(this);
        qita.addTextChangedListener(this);
    }

    //订单号：时间加随机数，取前15位
    private String getOutTradeNo() {
        // The date part is 10 characters. The random int is appended and the result is cut to 15,
        // so 5 characters of the random part remain; for example "0312143005" + "-123456789" gives
        // "0312143005-1234".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Re-read on each click so a sign-in made while this screen is open takes effect here.
        getToken();
        switch (v.getId()){
            // The recharge card and the account detail entries open sign-in instead when token is
            // empty.
            case R.id.btn_chongzhika:
                if (TextUtils.isEmpty(token)){
                    Intent intent = new Intent(this, SigninActivity.class);
                    startActivity(intent);
                    }else {
                    Intent intent = new Intent(this, ChongZhiActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.textview2://查看账户
                if (TextUtils.isEmpty(token)){
                    Intent intent = new Intent(this, SigninActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, ZhangHuMingXiActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_shi:
                // Each preset highlights its own view, resets the other five and writes a fixed
                // amount into showmoney, which the pay button later reads.
                changetvbg(shi,erbai,sanshi,yibai,ershi,qita);
                 //金额
                showmoney.setText("10.0");
                break;
            case R.id.tv_ershi:
                changetvbg(ershi,erbai,sanshi,yibai,shi,qita);
                //金额
                showmoney.setText("20.0");
                break;
            case R.id.tv_sanshi:
                changetvbg(sanshi,erbai,ershi,yibai,shi,qita);
                //金额
               showmoney.setText("30.0");
                break;
            case R.id.tv_yibai:
                changetvbg(yibai,erbai,ershi,sanshi,shi,qita);
                //金额
                showmoney.setText("100.0");
                break;
            case R.id.tv_erbai:
                changetvbg(erbai,sanshi,ershi,yibai,shi,qita);
                //金额
              showmoney.setText("200.0");
                break;
            case R.id.tv_qita:
                // Copies the custom amount as it is when tapped; later typing updates showmoney
                // through afterTextChanged.
                showmoney.setText(qita.getText().toString().trim());
                changetvbg(qita,sanshi,yibai,ershi,shi,erbai);
                break;
            case R.id.btn_pay://支付按钮
                if (TextUtils.isEmpty(token)){
                    Intent intent = new Intent(this, SigninActivity.class);
                    startActivity(intent);
                }else {
                    LogUtil.d("请："+Urls.pay_to_account);
                    // Whatever showmoney holds is sent, so it is the last preset tapped or the
                    // last custom text. pay_type is always "wx" here, whichever box is checked.
                    pay_money=showmoney.getText().toString();
                    pay_type="wx";
                    if (!TextUtils.isEmpty(pay_money)){
                        // onFailed closes this dialog and shows a network-error toast.
                        DialogManager.showProgressDialog(this, 0, "正在启动微信支付", true, true, true);
                        jiSuanService.sendParams(Urls.pay_to_account, token, pay_money, pay_type, new BaseCallBackObject<PayBeanAll>() {
                            @Override
                            public void onFailed(int type, String showMessage, String detailMessage) {
                                DialogManager.closeProgressDialog();
                                ToastUtil.ShowToast("请求失败，网络异常", ZXCZActivity.this);
                            }

                            @Override
                            public void onSuccess(PayBeanAll t) {
                                payBean = t.getPay_parms();
                                Constants.PayTAG="0";
                                t.getPay_parms();
                                //选择支付方式
                                if (!zhifubaoCb.isChecked() &&!weixinCb.isChecked()) {
                                    Toast.makeText(ZXCZActivity.this,"请选择支付方式",0).show();
                                }else {
                                    if (zhifubaoCb.isChecked()) {
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                    // Stored whenever a box is checked, so send2Service can send
                                    // it after WeChat reports back.
                                    pay_secret=t.getPay_secret();

                                if (weixinCb.isChecked()) {

                                    // Copies the server's pay fields unchanged into the WeChat
                                    // request; sendReq hands it to the WeChat app, and the result
                                    // does not come back through this method.
                                    PayReq req = new PayReq();
                                    req.appId = payBean.getAppid();
                                    req.partnerId = payBean.getPartnerid();
                                    req.prepayId =payBean.getPrepayid();
                                    req.nonceStr = payBean.getNoncestr();
                                    req.timeStamp =payBean.getTimestamp();
                                    req.packageValue = payBean.getPackages();
                                    req.sign = payBean.getSign();
                                    req.extData = "app data"; // optional
                                    api.sendReq(req);
                                }
                            }
                            }
                        });

                    }else{
                        Toast.makeText(this, "请选择支付金额", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }
    }
    /**
     * Posts status "0" and the saved pay_secret to wxpay_result; it depends on an earlier
     * successful pay response having set pay_secret.
     */
    public void send2Service(){
        LogUtil.d("请-----------2----------");
        jiSuanService.sentWxResult2Service(Urls.wxpay_result, "0", pay_secret);
    }
    //背景样式改变
    private void changetvbg(TextView tv, TextView tv1,TextView tv2,TextView tv3,TextView tv4,TextView tv5) {
       tv.setTextColor(Color.RED);
        tv1.setTextColor(Color.BLACK);
        tv2.setTextColor(Color.BLACK);
        tv3.setTextColor(Color.BLACK);
        tv4.setTextColor(Color.BLACK);
        tv5.setTextColor(Color.BLACK);

        tv.setBackgroundResource(R.drawable.zxcz_tv_bg);
        tv1.setBackgroundResource(R.drawable.weichongzhi_bg);
        tv2.setBackgroundResource(R.drawable.weichongzhi_bg);
        tv3.setBackgroundResource(R.drawable.weichongzhi_bg);
        tv4.setBackgroundResource(R.drawable.weichongzhi_bg);
        tv5.setBackgroundResource(R.drawable.weichongzhi_bg);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, e.g. typing "50" shows "50.00". An emptied field shows nothing and
        // an amount that has its decimals already stays as typed.
        String money = qita.getText().toString();
        // The condition keeps empty text empty and leaves amounts that contain a decimal point
        // untouched, so "12.5" stays "12.5".
        showmoney.setText(TextUtils.isEmpty(money) || money.contains(".") ? money : money + ".00");
    }
    private void getToken(){
        // A missing key yields "", which every caller treats as signed out through
        // TextUtils.isEmpty.
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        token  = preferences.getString("token","");
    }
}
