/*
 * Shows a coupon screen of three pages in a ViewPager, one page per tab label. onCreate binds the
 * views and click listeners in initView before initViewPager builds the fragments and the adapter.
 * Each label click selects its page by index 0, 1 or 2.
 */
package com.garrofen.yyqg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.ui.adapter.FragmentViewPagerAdapter;
import com.garrofen.yyqg.ui.fragment.YouHuiQuanFragment;

import java.util.ArrayList;
import java.util.List;

public class YouHuiJuanActivity extends FragmentActivity implements
        View.OnClickListener {


    private TextView nouse, hasuse, delayuse;
    private ViewPager vp;

    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Index of the selected page, written by the page-change listener; nothing here reads it.
     */
    private int current_index = 0; // 当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuiquan);
        initView();
        initData();
        initViewPager();
    }


    /**
     * Runs before initViewPager, so vp is found before the adapter is set on it.
     */
    protected void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        nouse = (TextView) findViewById(R.id.tv_nouse);
        hasuse = (TextView) findViewById(R.id.tv_hasuser);
        delayuse = (TextView) findViewById(R.id.tv_deleyuser);

        nouse.setOnClickListener(this);
        hasuse.setOnClickListener(this);
        delayuse.setOnClickListener(this);
    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_nouse:
                vp.setCurrentItem(0);
                break;
            case R.id.tv_hasuser:
                vp.setCurrentItem(1);
                break;
            case R.id.tv_deleyuser:
                vp.setCurrentItem(2);
                break;
            default:
                break;

        }
    }

    private void initViewPager() {

        // All three pages are the same fragment type with the same empty argument. They differ
        // only by their position in fragmentList, and the tab indexes in onClick rely on that
        // order.
        YouHuiQuanFragment youhuiquan1 = YouHuiQuanFragment.newInstance("");
        YouHuiQuanFragment youhuiquan2 = YouHuiQuanFragment.newInstance("");
        YouHuiQuanFragment youhuiquan3 = YouHuiQuanFragment.newInstance("");

        fragmentList.add(youhuiquan1);
        fragmentList.add(youhuiquan2);
        fragmentList.add(youhuiquan3);


        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(
                getSupportFragmentManager(), fragmentList);
        vp.setAdapter(fragmentViewPagerAdapter);
        // Opens on the middle page, the one that tv_hasuser selects.
        vp.setCurrentItem(1);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current_index = position;
                // Selects the page that is already selected, using the index just recorded.
                vp.setCurrentItem(current_index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
