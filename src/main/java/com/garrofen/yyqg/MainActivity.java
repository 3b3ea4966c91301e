/*
 * Main screen with five bottom tabs that swap fragments in main_container, plus a cart count read
 * from the local DBManager. onCreate reads the sign-in token once from the "config" preferences.
 * When it is empty, the cart, call and personal tabs open SigninActivity with a TAG extra instead.
 * The call tab may first request call and SMS permissions and continue in
 * onRequestPermissionsResult. Intent extras pick the starting tab, a local broadcast with action
 * "com" is routed through mHandler to check the fifth tab, and the constructor publishes the
 * instance in a static field.
 */
package com.garrofen.yyqg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.fragment.FreeCallFragment;
import com.garrofen.yyqg.ui.fragment.IndexFragment2;
import com.garrofen.yyqg.ui.fragment.MyFragment;
import com.garrofen.yyqg.ui.fragment.ShopFragment;
import com.garrofen.yyqg.ui.fragment.ShoppingCarFragment;
import com.garrofen.yyqg.utils.LogUtil;
import com.garrofen.yyqg.utils.NetConnectManager;

import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request code for the three call and SMS permissions asked for by the fourth tab; a grant
     * leads to setFreeCallData.
     */
    private static final int PERMISSION_TYPE = 1;
    /**
     * Request code whose result only triggers FreeCallFragment.instance.sendSms().
     */
    private static final int PERMISSION_SENDMSG = 2;

    private DBManager dbManager;
    private SinginService service;


    public static final String AUTO_LOGIN_USERNAME = "AUTO_LOGIN_USERNAME";
    public static final String AUTO_LOGIN_PASSWD = "AUTO_LOGIN_PASSWD";
    private RadioGroup radioGroup;
    private RadioButton btn1;
    private RadioButton btn2;
    private RadioButton btn3;
    private RadioButton btn4;
    private RadioButton btn5;
    private TextView tvShopCarNumber;

    private FragmentManager fragmentManager;
    private ShoppingCarFragment shoppingCarFragment;
    private ShopFragment shopFragment;

    /**
     * Set by init to the stored "isFirstIn" flag before that flag is overwritten with false.
     */
    private boolean isFirstIn = false;
    private boolean finishedAutoLogin = false;
    private boolean successAutoLogin = false;
    private long exitTime = 0L;

    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected SHApplication application = (SHApplication) SHApplication.getContext();

    /**
     * Read in onCreate only, with an empty string meaning not signed in; three tabs in
     * onCheckedChanged are gated on it. A sign-in completed elsewhere is seen here only once this
     * activity is created again.
     */
    private String token;
    private String cityName;
    private String getTagShopCarData;
    private String getTagMyData;

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy; both calls
     * must use this same receiver object.
     */
    private MyBroadCast cast;

    /**
     * Set in the constructor, so it points at the most recently constructed MainActivity; nothing
     * in this class clears it on destroy.
     */
    public static MainActivity instance;

  
    public MainActivity() {
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToken();

        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        autoLogin();

        // dbManager must exist, and tvShopCarNumber must be found, before refreshShopCarData runs
        // below, or that call throws NullPointerException.
        dbManager = new DBManager(this);
        service = new SinginService(this);


        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        /**
         * 底部标签栏初始化
         */
        radioGroup = (RadioGroup) findViewById(R.id.main_radio);
        // The listener is attached before any button is checked below, so every setChecked(true)
        // that changes the selection also runs onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        // 显示底部标签初始化
        btn1 = (RadioButton) findViewById(R.id.main_radio01);
        btn2 = (RadioButton) findViewById(R.id.main_radio02);
        btn3 = (RadioButton) findViewById(R.id.main_radio03);
        btn4 = (RadioButton) findViewById(R.id.main_radio04);
        btn5 = (RadioButton) findViewById(R.id.main_radio05);

        tvShopCarNumber = (TextView) findViewById(R.id.tv_shopcarnumber);

        refreshShopCarData(dbManager.searchAllData().size());

        //广播接收购物车数据
        cast = new MyBroadCast();
        IntentFilter filter = new IntentFilter("com");
        // Through this app's LocalBroadcastManager, so other apps cannot reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(cast, filter);

        //接收传递过来的城市名称和跳转标记
        Intent intent = getIntent();
        cityName = intent.getStringExtra("city");
        getTagShopCarData = intent.getStringExtra("TAG");
        getTagMyData = intent.getStringExtra("SigninActivity");
        String getTagLogin = intent.getStringExtra("Login");

        //如果是购物车跳转过来的
        if (!TextUtils.isEmpty(getTagShopCarData) && getTagShopCarData.equals("shopinfogouwuche")) {
            setShopCarChangeBg();

        }
        //如果是我的跳转到我的
        else if (!TextUtils.isEmpty(getTagMyData) && getTagMyData.equals("MyFragmet")) {
            setChangeBottonBg();

        } else {
            addFragment(new IndexFragment2());
            setTextColorChange(btn1, btn2, btn3, btn4, btn5);
            // Checking btn1 fires onCheckedChanged, which calls setIndexData and replaces the
            // fragment once more with a new IndexFragment2.
            btn1.setChecked(true);
        }

        init();

    }

    public void refreshShopCarData(int num) {
        // Both branches show the number itself: 3 becomes "3" and 0 becomes "0".
        if (num == 0) {
            tvShopCarNumber.setText("0");
        } else {
            tvShopCarNumber.setText(num + "");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        NetConnectManager.isNetWorkAvailable(this);

    }

    private void init() {
        // Defaults to true when the key is absent, then false is written and flushed at once. Only
        // a run with no stored flag sees true; every later launch reads false.
        isFirstIn = SHApplication.preferences.getBoolean("isFirstIn", true);

        SHApplication.preferences.putBoolean("isFirstIn", false);
        SHApplication.preferences.flush();


        LogUtil.d("init: isFirstIn" + isFirstIn);

    }

    /**
     * 添加fragment
     */
    public void addFragment(Fragment mFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        fts.replace(R.id.main_container, mFragment);
        fts.commit();
    }

    /**
     * 删除fragment
     *
     * @param mFragment
     */
    public void removeFrament(Fragment mFragment) {
        // All five buttons are unchecked first, so no tab stays selected after the removal; their
        // text colours are left as they were.
        removeChangeBg();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        fts.remove(mFragment);
        fts.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.main_radio01:
                setTextColorChange(btn1, btn2, btn3, btn4, btn5);
                setIndexData();
                break;
            case R.id.main_radio02:
                setTextColorChange(btn2, btn1, btn3, btn4, btn5);
                setAllShopData();
                break;
            case R.id.main_radio03:
                setTextColorChange(btn3, btn1, btn2, btn4, btn5);

                // With no token, the cart tab still turns red and stays checked while
                // SigninActivity opens, and the fragment in the container is not changed.
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(this, SigninActivity.class);
                    intent.putExtra("TAG", "ShoppingCarFragment");
                    startActivity(intent);
                } else {
                    // setShopCarChangeBg checks btn3, which is already checked here, so the
                    // listener does not run a second time.
                    setShopCarChangeBg();
                    setTextColorChange(btn3, btn1, btn2, btn4, btn5);
                }
                break;
            case R.id.main_radio04:
                setTextColorChange(btn4, btn1, btn3, btn2, btn5);
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(this, SigninActivity.class);
                    intent.putExtra("TAG", "FreeCallFragment");
                    startActivity(intent);
                } else {
                    // When SHApplication.isMNC() is true, the fragment is not shown here but from
                    // onRequestPermissionsResult. Results of {GRANTED, DENIED, DENIED} still show
                    // it, because only the first, READ_CALL_LOG, is checked.
                    if (SHApplication.isMNC()) {
                        String[] Permissions = new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS};
                        requestPermissions(Permissions, PERMISSION_TYPE);
                    } else {
                        setFreeCallData();
                    }
                }
                break;
            case R.id.main_radio05:
                setTextColorChange(btn5, btn1, btn2, btn4, btn3);
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(this, SigninActivity.class);
                    intent.putExtra("TAG", "MyFragment");
                    startActivity(intent);

                } else {
                    // The broadcast path also ends here: mHandler checks btn5, which fires this
                    // case and repeats the token check.
                    setChangeBottonBg();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cast);
        super.onDestroy();
        finish();
    }

    /**
     * 修改底部标签字体颜色
     *
     * @param radio1
     * @param radio2
     * @param radio3
     * @param radio4
     * @param radio5
     */
    private void setTextColorChange(RadioButton radio1, RadioButton radio2,
                                    RadioButton radio3, RadioButton radio4, RadioButton radio5) {

        // The first argument turns red and the remaining four gray; callers list the other buttons
        // in differing orders without changing the result.
        radio1.setTextColor(Color.RED);
        radio2.setTextColor(Color.GRAY);
        radio3.setTextColor(Color.GRAY);
        radio4.setTextColor(Color.GRAY);
        radio5.setTextColor(Color.GRAY);
    }

    private void autoLogin() {
        SharedPreferences sh = getSharedPreferences("config", MODE_PRIVATE);// token
        token = sh.getString("token", "");
    }

    /**
     * 接收广播，根据change标记选中底部第五个标签
     */
    class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            // Only action "com" is forwarded; for any other action the new Message is left unused.
            if (intent.getAction().equals("com")) {
                // A missing "change" extra counts as false, which mHandler ignores.
                boolean isChange = intent.getBooleanExtra("change", false);
                Log.d("TAG", "接收到的数据是：" + isChange);
                // Stored in msg.obj as a boxed Boolean; mHandler casts it back, so the type must
                // stay Boolean.
                msg.obj = isChange;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Built without a Looper argument while the activity is constructed, so messages run on the
     * main thread, where touching btn5 is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isChanged = (Boolean) msg.obj;
                    if (isChanged) {
                        // If btn5 was not already checked, this runs onCheckedChanged for the
                        // fifth tab: a signed-in user gets MyFragment, and one without a token is
                        // sent to SigninActivity.
                        btn5.setChecked(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every activity in SHApplication's list and this one, then still passes the
        // key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<Activity> activities = ((SHApplication) getApplication()).getActivities();
            for (Activity activity : activities) {
                activity.finish();
            }
            finish();
            if (btn1.isChecked()) {

            } else if (btn2.isChecked()) {

            } else if (btn3.isChecked()) {

            } else if (btn4.isChecked()) {

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void removeChangeBg() {

        ((RadioButton) findViewById(R.id.main_radio01)).setChecked(false);
        ((RadioButton) findViewById(R.id.main_radio02)).setChecked(false);
        ((RadioButton) findViewById(R.id.main_radio03)).setChecked(false);
        ((RadioButton) findViewById(R.id.main_radio04)).setChecked(false);
        ((RadioButton) findViewById(R.id.main_radio05)).setChecked(false);
    }

    public void setIndexData() {
        // Called from onCheckedChanged, btn1 is already checked, so setChecked does not fire the
        // listener again. From elsewhere it does, and this method runs once more.
        addFragment(new IndexFragment2());
        setTextColorChange(btn1, btn2, btn3, btn4, btn5);
        btn1.setChecked(true);
    }

    public void setAllShopData() {
        addFragment(new ShopFragment());
        setTextColorChange(btn2, btn1, btn3, btn4, btn5);
        btn2.setChecked(true);
    }

    public void setShopCarChangeBg() {

        addFragment(new ShoppingCarFragment());

        setTextColorChange(btn3, btn2, btn1, btn4, btn5);
        btn3.setChecked(true);
    }

    public void setFreeCallData() {
        addFragment(new FreeCallFragment());
        setTextColorChange(btn4, btn2, btn3, btn1, btn5);
        btn4.setChecked(true);
    }

    public void setChangeBottonBg() {
        setTextColorChange(btn5, btn4, btn2, btn3, btn1);

        addFragment(new MyFragment());

        btn5.setChecked(true);
    }

    public void hideFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmt = fm.beginTransaction();
        // hide keeps the fragment attached with its state, unlike remove or replace; it acts on
        // the shoppingCarFragment field.
        fmt.hide(shoppingCarFragment);
        fmt.commit();
    }

    private void getToken() {
        SharedPreferences settings = getSharedPreferences(
                "config", MODE_PRIVATE);
        // The empty default makes TextUtils.isEmpty(token) true when nothing is stored.
        token = settings.getString("token", "");// 默认为空
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_TYPE:
                // Only grantResults[0] is checked; an empty array, as on an interrupted request,
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setFreeCallData();

                } else {
                    Toast.makeText(this, "取消权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_SENDMSG:
                // Runs whatever the results are, through FreeCallFragment's static instance, which
                // must be set by then.
                FreeCallFragment.instance.sendSms();
                break;


        }
    }

}
