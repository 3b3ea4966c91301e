/*
 * Shows the announced result of one period of a goods item: the winner and lucky code,
 * participation counts, a photo strip and a horizontal strip of periods. onCreate reads the item
 * id, period, sid, newest period number and an image list from the Intent, then binds views,
 * starts one GoodsDetailService request and registers click handlers. The request callback fills
 * every view and works out newid, the id of the period whose number equals newqishu. onSuccess
 * calls shopPhotoAdapter.notifyDataSetChanged(), so it relies on the adapter that onCreate creates
 * after initData returns. onClick opens related screens using fields that the callback set.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Detail;
import com.garrofen.yyqg.bean.GoodsDetail;
import com.garrofen.yyqg.bean.Periods;
import com.garrofen.yyqg.bean.Winner;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.GoodsDetailService;
import com.garrofen.yyqg.ui.adapter.QiShuAdapter;
import com.garrofen.yyqg.ui.adapter.ShopPhotoAdapter;
import com.garrofen.yyqg.ui.fragment.ShopInfo_ViewPage_ImageView;
import com.garrofen.yyqg.utils.DateUtil;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 揭晓结果页
 */
public class JieXiaoJieGuoActivity extends FragmentActivity implements View.OnClickListener {

    private RelativeLayout   rl;                   // 晒单详细
    private ImageView        touxiang;             // 得奖者头像
    private RelativeLayout   fengqiangjilu;        // 疯抢记录
    private RelativeLayout   tuwenxiangqing;       // 图文详情
    private RecyclerView     qishuRecyclerView;    // 期数recyclerView
    private RecyclerView     ivRecyclerView;       // 图片recyclerview
    /**
     * Replaced by GoodsDetail.getPicture() on success; until then it holds one null element, so
     * the rich-text click sends an empty detail.
     */
    private String[]         twxqStr = new String[1];            // String[0]图文详情str
    private TextView         zongxurenshu, shenyu, cishu, jiexiaoshijian, lucyCode, jisuanjieguo, title, pinglun, comment, newqishuTv;  // 总需人数，剩余，次数，揭晓时间，lucyCode
    /**
     * qishu is the period being shown, uid is the winner's user id and is set only in onSuccess,
     * and sid is forwarded to the detail and comment screens.
     */
    private String           id, qishu, uid, sid;                                                       // 商品id
    /**
     * newqishu is the newest period number taken from the Intent; newid is the id of the period
     * entry with that number and stays null until a match is found.
     */
    private String                      newqishu,newid;
    private List<Periods>               mList           = new ArrayList<Periods>();              // 期数列表
    /**
     * Starts as the Intent's image list; onSuccess appends the item's pictures to this same list,
     * which both the photo strip and the pager adapter read.
     */
    private ArrayList<String>           picturesList    = new ArrayList<String>();               // 商品的图片
    private TextView                    chakanxiangqing;      // 查看详情
    private QiShuAdapter                qiShuAdapter;
    private ShopPhotoAdapter            shopPhotoAdapter;
    private GoodsDetailService          service;
    private TextView                    yicanyu, money, fengqiangshijian;     // 已参与人数
    private ImageLoader                 mImageLoader    = ImageLoader.getInstance();                    // img loader
    private ProgressBar pbar;
    private ScrollView svShow;
    /**
     * Shows participants as a percentage of the total required, computed in onSuccess.
     */
    private ProgressBar pbProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new GoodsDetailService();
        setContentView(R.layout.activity_jiexiaojieguo);
        // 获取intent
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        qishu = intent.getStringExtra("qishu");
        sid = intent.getStringExtra("sid");
        newqishu = intent.getStringExtra("newqishu");
        // The adapter built from this list is created only after initData, and onSuccess later
        // refreshes it.
        picturesList = intent.getStringArrayListExtra("imgList");
        initView();
        initData();
        initListener();
        shopPhotoAdapter = new ShopPhotoAdapter(picturesList, this);
        ivRecyclerView.setAdapter(shopPhotoAdapter);
    }

    protected void initView() {
        qishuRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_qishu);
        // Both strips scroll horizontally, and each RecyclerView needs its own LayoutManager
        // instance.
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        qishuRecyclerView.setLayoutManager(manager);

        ivRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_iv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        ivRecyclerView.setLayoutManager(layoutManager);
        touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        fengqiangshijian = (TextView) findViewById(R.id.tv_fengqiangshijian);
        jiexiaoshijian = (TextView) findViewById(R.id.tv_jiexiaoshijian);
        cishu = (TextView) findViewById(R.id.tv_renci);
        lucyCode = (TextView) findViewById(R.id.tv_luckcode);
        jisuanjieguo = (TextView) findViewById(R.id.tv_jisuanjieguo);
        title = (TextView) findViewById(R.id.tv_title);
        money = (TextView) findViewById(R.id.tv_price);
        yicanyu = (TextView) findViewById(R.id.tv_yicanyu);
        zongxurenshu = (TextView) findViewById(R.id.tv_zongxurs);
        shenyu = (TextView) findViewById(R.id.tv_shengyu);
        // 疯抢记录
        fengqiangjilu = (RelativeLayout) findViewById(R.id.rl_ygjl);
        tuwenxiangqing = (RelativeLayout) findViewById(R.id.rl_twxq);
        chakanxiangqing = (TextView) findViewById(R.id.tv_chakanxiangqing);
        pbar = (ProgressBar) findViewById(R.id.pb_show);
        svShow = (ScrollView) findViewById(R.id.sv_scrollview);
        comment = (TextView) findViewById(R.id.tv_comment);
        pinglun = (TextView) findViewById(R.id.tv_pinglun);
       rl = (RelativeLayout) findViewById(R.id.rl_shaidanxiangxi);
        newqishuTv = (TextView) findViewById(R.id.tv_newqishu);
        pbProcess = (ProgressBar) findViewById(R.id.pb_process);
        // 标题栏
        initTitle();
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.textview);
        tvTitle.setText("揭晓结果");
    }

    protected void initListener() {
        jisuanjieguo.setOnClickListener(this);
        fengqiangjilu.setOnClickListener(this);
        tuwenxiangqing.setOnClickListener(this);
        chakanxiangqing.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        comment.setOnClickListener(this);
        pinglun.setOnClickListener(this);
        rl.setOnClickListener(this);
    }

    protected void initData() {
        // Set from the Intent value alone, before the request returns.
        newqishuTv.setText("第" + newqishu + "期正在进行中.....");
        // 商品id
        HashMap<String , String> map = new HashMap<String , String>();
        map.put("id",id);
        map.put("qishu",qishu);
        // pbar stays visible and svShow hidden until this request answers; only onSuccess reveals
        // the content.
        service.getGoodsDetail(Urls.goodsDetail, map, new BaseCallBackObject<GoodsDetail>() {

            @Override
            public void onSuccess(GoodsDetail t) {
                pbar.setVisibility(View.GONE);
                svShow.setVisibility(View.VISIBLE);
                Winner winner = t.getWinner();
                try {
                    Toast.makeText(JieXiaoJieGuoActivity.this, JsonUtil.pojo2json(winner),Toast.LENGTH_SHORT).show();
                    fengqiangshijian.setText(winner.getStar_time());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                twxqStr = t.getPicture();
                mList = t.getPeriodsList();
                // The adapter gets the current period, the full period list and the image list so
                // its items can open other periods.
                qiShuAdapter = new QiShuAdapter(qishu , mList , id ,sid, JieXiaoJieGuoActivity.this,picturesList);
                qishuRecyclerView.setAdapter(qiShuAdapter);
                // Scrolls to the index equal to the period number, e.g. qishu "3" scrolls to
                // position 3; a non-numeric qishu throws NumberFormatException.
                qishuRecyclerView.smoothScrollToPosition(Integer.valueOf(qishu));
                Detail detail = t.getDetail();
                title.setText(Html.fromHtml(detail.getTitle()));
                money.setText("价值：￥" + detail.getMoney());
                shenyu.setText(detail.getShenyurenshu());
                yicanyu.setText(detail.getCanyurenshu());
                zongxurenshu.setText(detail.getZongrenshu());
                pinglun.setText(detail.getComment_total());
                comment.setText(detail.getShaidan_total());
                // The cast makes this a float division before scaling, e.g. 30 joined of 120 gives
                // 30f/120 = 0.25, times 100 = 25.
                int process = (int) ((float) Integer.parseInt(detail.getCanyurenshu())/Integer.parseInt(detail.getZongrenshu()) * 100);
                pbProcess.setProgress(process);
                // Appends to the images passed in the Intent, so the strip shows both sets.
                picturesList.addAll(detail.getPicarr());
                shopPhotoAdapter.notifyDataSetChanged();
                final String cishustr =  "总共" + "\n" + "疯抢" + "\n" + winner.getGonumber() + "\n"+ "人次";
                // The prefix before the count holds six characters and no digits, so for gonumber
                // "35" the red span runs from 6 to 8 and covers only the count.
                int cishustart = cishustr.indexOf(winner.getGonumber());
                int cishuend = cishustart + (winner.getGonumber()).length();
                SpannableString spanner = new SpannableString(cishustr);
                spanner.setSpan(new ForegroundColorSpan(Color.RED), cishustart, cishuend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cishu.setText(spanner);
                lucyCode.setText(winner.getQ_user_code());
                if (!TextUtils.isEmpty(winner.getStar_time())) {
                    // Joins the parts around the first dot, e.g. "12.345" becomes "12345", and
                    // replaces the raw text set earlier with DateUtil.longToDate's result; a value
                    // without a dot passes through unchanged.
                    String[] split2 = winner.getStar_time().split("\\.");
                    String end = split2[0] + (split2.length > 1 ? split2[1] : "");
                    fengqiangshijian.setText(DateUtil.longToDate(end));
                }
                // String.replace removes every dot, not just the first, before the value is
                // formatted.
                String replace = winner.getEnd_time().replace(".","");
                if (!TextUtils.isEmpty(replace)) {
                    jiexiaoshijian.setText(DateUtil.longToDate(replace));
                }else{
                    jiexiaoshijian.setText("");
                }
                mImageLoader.displayImage(winner.getImg(), touxiang);
                uid = winner.getUid();
                shopPhotoAdapter.notifyDataSetChanged();
                // If several entries share the number newqishu, the last one's id is kept.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getQishu().equals(newqishu)) {
                        newid = mList.get(i).getId();
                    }
                }
            }

            @Override
            public void onFailed(int type, String showMessage, String detailMessage) {
                // On failure the scroll view stays hidden, so only the toast is shown.
                pbar.setVisibility(View.GONE);
                Toast.makeText(JieXiaoJieGuoActivity.this, showMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The handlers read twxqStr, uid, newid and mList, which only onSuccess fills, so a click
        // before the response passes null or empty values.
        switch (v.getId()) {
            case R.id.recyclerview_qishu:                     // 点击新一期抢购图片跳转到商品详情页
                Intent intent = new Intent(this, ShopInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_jisuanjieguo:
                Intent intent2 = new Intent(this, JiSuanJieGuoActivity.class);
                intent2.putExtra("shopid", id);
                startActivity(intent2);
                break;
            case R.id.tv_chakanxiangqing:                     // 查看商品详情
                Intent intent3 = new Intent(this, ShopInfoActivity.class);
                // Recomputed here so newid is filled even if the list changed after onSuccess.
                for (int i = 0; i < mList.size(); i++) {
                    if (newqishu.equals(mList.get(i).getQishu())) {
                        newid = mList.get(i).getId();
                    }
                }
                intent3.putExtra("qishu",newqishu);
                intent3.putExtra("id",newid);
                intent3.putExtra("sid",sid);
                // Closing this page before starting the detail means Back from the new page does
                // not return to this result.
                finish();
                startActivity(intent3);
                break;
            case R.id.rl_ygjl:                                // 疯抢记录
                Intent intent4 = new Intent(this, YunGouJiLuActivity.class);
                intent4.putExtra("shopid", id);
                startActivity(intent4);
                break;
            case R.id.rl_twxq:                                // 图文详情
                Intent intent5 = new Intent(this, ShopDetailActivity.class);
                // An empty or null entry is sent as an empty string, so the detail screen always
                // receives a non-null extra.
                String twxq = twxqStr[0];
                if (TextUtils.isEmpty(twxq)) {
                    intent5.putExtra("detail","");
                }else{
                    intent5.putExtra("detail",twxq);
                }
                startActivity(intent5);
                break;
            case R.id.rl_shaidanxiangxi:
                Intent intent6 = new Intent(this, ShaiDanPingLunActivity.class);
                intent6.putExtra("sid", sid);
                // Passes the counts exactly as displayed in the two TextViews, not values re-read
                // from the response.
                intent6.putExtra("xingyunzhe",comment.getText().toString());
                LogUtil.d("请："+sid);
                intent6.putExtra("pinglun",pinglun.getText().toString());
                startActivity(intent6);
                break;
            case R.id.iv_touxiang :
                Intent intent7 = new Intent(this,GeRenZhongXinActivity.class);
                // uid is null until onSuccess has run.
                intent7.putExtra("uid",uid);
                startActivity(intent7);
            default:
                break;
        }
    }

    /**
     * Pager adapter over picturesList with one page per image; each page gets the image URL and
     * the whole list.
     */
    class ViewPagerFragment extends FragmentPagerAdapter {
        public ViewPagerFragment(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return ShopInfo_ViewPage_ImageView.getInstance(picturesList.get(position), picturesList);
        }
        @Override
        public int getCount() {
            return picturesList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
