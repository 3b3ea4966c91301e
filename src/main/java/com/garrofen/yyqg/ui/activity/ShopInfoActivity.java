/*
 * Shows one product's details for one period and lets a signed-in user put it in the local cart.
 * onCreate reads the sign-in token, creates the services, inflates the layout and binds the views,
 * then starts the detail request. It then wires the click handlers and sets the header text. The
 * request's success callback fills the text views and builds the period list from the reversed
 * server list. It also builds the image pager from picturesList and shows the winner block, and
 * later clicks read that saved state. Buy-now and add-to-cart need a non-empty token and a
 * positive shenyurenshu, write a row through DBManager and refresh MainActivity's cart count.
 * Buy-now then opens MainActivity for a result, and any result finishes this screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Detail;
import com.garrofen.yyqg.bean.GoodsDetail;
import com.garrofen.yyqg.bean.Periods;
import com.garrofen.yyqg.bean.Winner;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.NoScrollViewViewPager;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.GoodsDetailService;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.adapter.ImgGridViewAdapter;
import com.garrofen.yyqg.ui.adapter.QiShuAdapter;
import com.garrofen.yyqg.ui.fragment.ShopInfo_ViewPage_ImageView;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopInfoActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * These start as intent extras; shenyurenshu and zongrenshu are overwritten by the server
     * response, and onClick parses shenyurenshu as an int to decide whether cart actions go ahead.
     */
    private String money, zongrenshu, canyurenshu, shenyurenshu;    // 单价,总人数,参与人数,剩余人数
    private String sid, cateid, brandid, title, id, thumb;    // sid,分类id,品牌id,产品标题,期id,缩略图
    private ImageView touxiang;
    // 商品名称，价值商品，参与商品，总需商品
    private TextView titleTV, priceTV, yicanyuTV, zongxrsTV, shenyuTV,
            jiarugouwucheTV, lijifengqiangTV,
            username, gonumber, q_user_code, start_time, end_time, comment, shaidan;

    private ProgressBar pb, pbar;

    /**
     * qishuList keeps the periods in server order and is searched by getSameId; changeList gets
     * them in reverse and is what QiShuAdapter displays.
     */
    private List<Periods> qishuList, changeList = new ArrayList<Periods>();
    /**
     * Starts as a one-slot array holding null, so opening the picture-text detail before the
     * response arrives passes an empty string; onSuccess replaces it with the server's picture
     * array.
     */
    private String[] twxqStr = new String[1];
    /**
     * Filled from the detail's picarr in onSuccess; it sets the pager's page count and items and
     * is also handed to QiShuAdapter and to each page fragment.
     */
    public ArrayList<String> picturesList = new ArrayList<String>();

    /**
     * qishu starts from the intent and is replaced by the server's period; newqishu keeps that
     * server period for the adapter; uid is the winner's id used by click2gerenzhongxin.
     */
    private String uid, qishu, newqishu;

    private RelativeLayout rl_shopInfo, rl_ygjl, shaidanpinglun, winner_layout;
    private ScrollView scrollview;

    private GoodsDetailService service;
    private ImgGridViewAdapter shopPhotoAdapter;
    private NoScrollViewViewPager scrollViewPager;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private QiShuAdapter qiShuAdapter;
    private RecyclerView qishuListView;
    private ViewPager ivRecyclerView;
    private List<Fragment> fragmentList = new ArrayList<>();


    /**
     * Set by the constructor, so it refers to the most recently created instance; nothing here
     * clears it.
     */
    public static ShopInfoActivity instance = null;
    /**
     * Both come from extras defaulting to 0; each cart write stores cishu + 1 and sumPrice + 1
     * without changing the fields, e.g. extras 2 and 10.0 store 3 and 11.0 on every click.
     */
    private double sumPrice;
    private int cishu;
    private DBManager dbManager;
    private IndexService indexService;

    public ShopInfoActivity() {
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is read here and again on each click, so signing in elsewhere counts at once.
        getToken();
        service = new GoodsDetailService();
        indexService = new IndexService();
        // Images with an empty URI fall back to the member drawable; only the winner avatar uses
        // these options.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(
                R.drawable.member).build();
        dbManager = new DBManager(this);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData and initClickListener, because the request callback and the listeners use the
        // bound fields.
        setContentView(R.layout.activity_shopinfo);
        initView();
        initData();
        initClickListener();
        initTitle();

    }

    private void initTitle() {
        TextView textview = (TextView) findViewById(R.id.textview);
        textview.setText("商品详情");
    }

    protected void initView() {
        titleTV = (TextView) findViewById(R.id.tv_title);
        priceTV = (TextView) findViewById(R.id.tv_price);
        yicanyuTV = (TextView) findViewById(R.id.tv_yicanyu);
        zongxrsTV = (TextView) findViewById(R.id.tv_zongxurs);
        shenyuTV = (TextView) findViewById(R.id.tv_shengyu);
        lijifengqiangTV = (TextView) findViewById(R.id.tv_ljfq);
        jiarugouwucheTV = (TextView) findViewById(R.id.tv_jiarugouwuche);
        pb = (ProgressBar) findViewById(R.id.pb_process);
        rl_shopInfo = (RelativeLayout) findViewById(R.id.rl_twxq);
        rl_ygjl = (RelativeLayout) findViewById(R.id.rl_ygjl);
        lijifengqiangTV = (TextView) findViewById(R.id.tv_ljfq);
        jiarugouwucheTV = (TextView) findViewById(R.id.tv_jiarugouwuche);
        pb = (ProgressBar) findViewById(R.id.pb_process);
        rl_shopInfo = (RelativeLayout) findViewById(R.id.rl_twxq);
        rl_ygjl = (RelativeLayout) findViewById(R.id.rl_ygjl);
        qishuListView = (RecyclerView) findViewById(R.id.info_recyclerview_qishu);
        // Periods scroll sideways in a single row.
        qishuListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ivRecyclerView = (ViewPager) findViewById(R.id.info_recyclerview_iv);
        username = (TextView) findViewById(R.id.tv_username);
        gonumber = (TextView) findViewById(R.id.tv_gonumber);
        q_user_code = (TextView) findViewById(R.id.tv_q_user_code);
        start_time = (TextView) findViewById(R.id.tv_start_time);
        end_time = (TextView) findViewById(R.id.tv_end_time);
        touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        comment = (TextView) findViewById(R.id.tv_comment);
        shaidan = (TextView) findViewById(R.id.tv_shaidan);
        pbar = (ProgressBar) findViewById(R.id.pb_show);
        scrollview = (ScrollView) findViewById(R.id.sv_fillcontent);
        shaidanpinglun = (RelativeLayout) findViewById(R.id.rl_shaidanpinglun);
        winner_layout = (RelativeLayout) findViewById(R.id.rl_winner);
    }

    private void initClickListener() {
        rl_shopInfo.setOnClickListener(this);
        rl_ygjl.setOnClickListener(this);
        lijifengqiangTV.setOnClickListener(this);
        jiarugouwucheTV.setOnClickListener(this);
        username.setOnClickListener(this);
        shaidanpinglun.setOnClickListener(this);
    }

    /**
     * The request is keyed by the id and qishu extras; an absent extra leaves its param null.
     */
    protected void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        sid = intent.getStringExtra("sid");
        cateid = intent.getStringExtra("cateid");
        brandid = intent.getStringExtra("brandid");
        title = intent.getStringExtra("title");
        thumb = intent.getStringExtra("thumb");
        money = intent.getStringExtra("money");
        zongrenshu = intent.getStringExtra("zongrenshu");
        canyurenshu = intent.getStringExtra("canyurenshu");
        shenyurenshu = intent.getStringExtra("shenyurenshu");
        cishu = intent.getIntExtra("cishu", 0);
        sumPrice = intent.getDoubleExtra("sumPrice", 0);
        qishu = intent.getStringExtra("qishu");
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("qishu", qishu);
        service.getGoodsDetail(Urls.goodsDetail, params, new BaseCallBackObject<GoodsDetail>() {
            @Override
            public void onFailed(int type, String msg, String detailMessage) {
                pbar.setVisibility(View.GONE);
                ToastUtil.ShowToast(msg, ShopInfoActivity.this);
            }

            @Override
            public void onSuccess(GoodsDetail ret) {
                pbar.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                Detail detail = ret.getDetail();
                twxqStr = ret.getPicture();
                // From here on qishu holds the server's period, so the winner check and
                // click2jiexiao use it rather than the intent value.
                qishu = detail.getQishu();
                newqishu = detail.getQishu();
                shenyurenshu = ret.getDetail().getShenyurenshu();
                zongrenshu = ret.getDetail().getZongrenshu();
                // Html.fromHtml turns the HTML title into styled text, and toString keeps only the
                // plain characters.
                Spanned temp = Html.fromHtml(detail.getTitle());
                titleTV.setText(temp.toString());

                priceTV.setText("价值：￥" + detail.getMoney());
                yicanyuTV.setText(detail.getCanyurenshu());
                zongxrsTV.setText(detail.getZongrenshu());
                shenyuTV.setText(detail.getShenyurenshu());
                shaidan.setText(detail.getShaidan_total());
                comment.setText(detail.getComment_total());
                qishuList = ret.getPeriodsList();
                // Walks backwards to reverse the order, e.g. server [p1, p2, p3] becomes [p3, p2,
                // p1] in changeList.
                for (int i = qishuList.size() - 1; i >= 0; i--) {
                    changeList.add(qishuList.get(i));
                }
                List<String> picarr = ret.getDetail().getPicarr();
                picturesList.addAll(picarr);
                qiShuAdapter = new QiShuAdapter(newqishu, changeList, id, sid, ShopInfoActivity.this, picturesList);
                qishuListView.setAdapter(qiShuAdapter);
                // Scrolls to the index one past the period number, e.g. qishu "5" scrolls toward
                // position 6.
                qishuListView.smoothScrollToPosition(Integer.valueOf(qishu) + 1);

                // The pager adapter is created after picturesList is filled, so getCount sees all
                // pictures.
                ivRecyclerView.setAdapter(new ViewPagerFragment(getSupportFragmentManager()));
                // 第一期不显示幸运者信息
                if (qishu.equals("1")) {
                    winner_layout.setVisibility(View.GONE);
                } else {
                    winner_layout.setVisibility(View.VISIBLE);
                    Winner winner = ret.getWinner();
                    username.setText(winner.getUsername() + winner.getIp());
                    gonumber.setText("总共疯抢：" + winner.getGonumber() + "人次");
                    q_user_code.setText(winner.getQ_user_code());
                    uid = winner.getUid();
                    if (!TextUtils.isEmpty(winner.getStar_time())) {
                        // The first two parts are joined: "1490000000.123" becomes
                        // "1490000000123" before it is passed to longToDate; a value without a dot
                        // is taken whole.
                        String[] split = winner.getStar_time().split("\\.");
                        String s = split[0] + (split.length > 1 ? split[1] : "");
                        start_time.setText("揭晓时间：" + DateUtil.longToDate(s));
                    }
                    // replace removes every dot, while the start-time code above joins only the
                    // first two dot-separated parts.
                    String end_time1 = winner.getEnd_time().replace(".", "");
                    if (!TextUtils.isEmpty(end_time1)) {
                        end_time.setText("疯抢时间：" + DateUtil.longToDate(end_time1));
                    } else {
                        // Concatenating null yields the literal text "null" after the label.
                        end_time.setText("疯抢时间：" + null);
                    }
                    mImageLoader.displayImage(winner.getImg(), touxiang, options);
                }

                // 服务端传两个数字，然后内部计算得出进度
                int process = (int) (((float) Integer.parseInt(detail.getCanyurenshu()) / (float) Integer
                        .parseInt(detail.getZongrenshu())) * 100);
                // The float division is truncated by the int cast, e.g. canyurenshu "1" of
                // zongrenshu "3" gives 33.
                pb.setProgress(process);
            }
        });
    }

    @Override
    public void onClick(View v) {
        getToken();
        switch (v.getId()) {
            case R.id.rl_ygjl:
                Intent intent0 = new Intent(ShopInfoActivity.this, YunGouJiLuActivity.class);
                intent0.putExtra("shopid", id);
                startActivity(intent0);
                break;
            case R.id.rl_twxq:
                Intent intent1 = new Intent(ShopInfoActivity.this, ShopDetailActivity.class);
                // Before onSuccess this slot is null, which TextUtils.isEmpty treats as empty, so
                // "" is passed.
                String twxq = twxqStr[0];
                if (TextUtils.isEmpty(twxq)) {
                    intent1.putExtra("detail", "");
                } else {
                    intent1.putExtra("detail", twxq);
                }
                startActivity(intent1);
                break;
            case R.id.tv_ljfq:
                // No stored token sends the user to sign in instead of buying.
                if (TextUtils.isEmpty(token)) {
                    Intent i = new Intent(this, SigninActivity.class);
                    startActivity(i);
                } else {
                    // shenyurenshu must be a numeric string here; zero or less shows a toast
                    // instead.
                    if (Integer.valueOf(shenyurenshu) > 0) {
                        // Unlike the add-to-cart branch, this path does not call selectId before
                        // writing the row.
                        dbManager.add1(id, sid, cateid, brandid, title, thumb, money,
                                zongrenshu, canyurenshu, shenyurenshu, cishu + 1, (sumPrice + 1));
                        // The cart badge count is the number of rows now in the local database.
                        MainActivity.instance.refreshShopCarData(dbManager.searchAllData().size());
                        indexService.addGouWuChe(Urls.shoppingCart,
                                id);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("TAG", "shopinfogouwuche");
                        // Any result for this request lands in onActivityResult, which closes this
                        // screen.
                        startActivityForResult(intent, 0x110);
                    } else {
                        ToastUtil.ShowToast("商品已被抢光", this);
                    }
                }
                break;
            case R.id.tv_jiarugouwuche:
                if (TextUtils.isEmpty(token)) {
                    Intent i = new Intent(this, SigninActivity.class);
                    startActivity(i);
                } else {
                    if (Integer.valueOf(shenyurenshu) > 0) {
                        // A true result lets the row be added and posted; false shows a toast
                        // instead.
                        if (dbManager.selectId(sid)) {
                            dbManager.add1(id, sid, cateid, brandid, title, thumb, money,
                                    zongrenshu, canyurenshu, shenyurenshu, cishu + 1, (sumPrice + 1));
                            MainActivity.instance.refreshShopCarData(dbManager.searchAllData()
                                    .size());
                            indexService.addGouWuChe(
                                    Urls.shoppingCart,
                                    id);
                        } else {
                            ToastUtil.ShowToast("商品已在购物车", this);
                        }
                    } else {
                        ToastUtil.ShowToast("商品已被抢光", this);
                    }
                }
                break;
            case R.id.rl_shaidanpinglun:
                Intent intent = new Intent(this, ShaiDanPingLunActivity.class);
                intent.putExtra("sid", sid);
                // These pass the count texts that onSuccess wrote into the two views.
                intent.putExtra("xingyunzhe", shaidan.getText().toString());
                intent.putExtra("pinglun", comment.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * 跳转到揭晓界面
     *
     * @param view
     */
    public void click2jiexiao(View view) {
        Intent intent = new Intent(ShopInfoActivity.this, ZXJXJieXiaoJieGuoActivity.class);
        Bundle arg = new Bundle();
        arg.putString("id", getSameId());
        // The previous period is qishu minus one as text, e.g. qishu "5" passes "4" as qishu and
        // "5" as newqishu.
        arg.putString("qishu", (Integer.valueOf(qishu) - 1) + "");
        arg.putString("sid", sid);
        arg.putString("newqishu", qishu);
        intent.putExtras(arg);
        startActivity(intent);
    }

    //获取上一期商品ID
    private String getSameId() {
        // Scans qishuList for the period one below qishu and returns its id; with no match, e.g.
        // qishu "1" looking for "0", it returns "".
        String idgs = "";
        for (int i = 0; i < qishuList.size(); i++) {
            if ((Integer.valueOf(qishu) - 1 + "").equals(qishuList.get(i).getQishu())) {
                idgs = qishuList.get(i).getId();
                break;
            }
        }
        return idgs;
    }

    /**
     * 跳转至个人中心页面
     *
     * @param view
     */
    public void click2gerenzhongxin(View view) {
        Intent intent = new Intent(this, GeRenZhongXinActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    private String token;

    /**
     * The token comes from the private "config" preferences with "" as default, so a missing token
     * reads as signed out.
     */
    private void getToken() {
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * Builds one ShopInfo_ViewPage_ImageView per entry of picturesList, passing its URL and the
     * whole list.
     */
    class ViewPagerFragment extends FragmentPagerAdapter {

        public ViewPagerFragment(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Log.d("shie", "Fragment url：" + picturesList.get(position));
            return ShopInfo_ViewPage_ImageView.getInstance(picturesList.get(position), picturesList);
        }

        @Override
        public int getCount() {
            return picturesList.size();
        }
    }
}
