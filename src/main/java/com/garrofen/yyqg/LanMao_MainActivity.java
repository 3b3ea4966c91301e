/*
 * Hosts four bottom tabs in a RadioGroup and shows one fragment at a time in main_container. Each
 * check change colours the chosen button red and the rest gray, then replaces the container's
 * content with a newly created fragment for that tab. A tab's fragment state is therefore not kept
 * when the user switches away.
 */
package com.garrofen.yyqg;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrofen.yyqg.ui.fragment.FreeCallFragment;
import com.garrofen.yyqg.ui.fragment.IndexFragment;
import com.garrofen.yyqg.ui.fragment.PersonFragment;
import com.garrofen.yyqg.ui.lanmaofragment.GWCheFrament;

public class LanMao_MainActivity extends FragmentActivity implements  RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton btn1;
    private RadioButton btn2;
    private RadioButton btn3;
    private RadioButton btn4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanmao);

        // Runs before the buttons are looked up and before the listener is set, so the first
        // fragment appears without this code recolouring or checking any button.
        indexData();

        /**
         * 底部标签栏初始化
         */
        radioGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioGroup.setOnCheckedChangeListener(this);

        // 显示底部标签初始化
        btn1 = (RadioButton) findViewById(R.id.main_radio01);
        btn2 = (RadioButton) findViewById(R.id.main_radio02);
        btn3 = (RadioButton) findViewById(R.id.main_radio03);
        btn4 = (RadioButton) findViewById(R.id.main_radio04);

    }

    /**
     * 添加fragment
     */
    public void addFragment(Fragment mFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        // replace removes whatever fragment is in the container, and commit only schedules the
        // transaction, so the swap happens after this method returns.
        fts.replace(R.id.main_container, mFragment);
        fts.commit();
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            //抢购页面
            case R.id.main_radio01:
                setTextColorChange(btn1,btn2,btn3,btn4);
                indexData();
                break;
            case R.id.main_radio02:
                setTextColorChange(btn2,btn1,btn3,btn4);
                sortData();
                break;
            case R.id.main_radio03:
                setTextColorChange(btn3,btn1,btn2,btn4);
                callData();
                break;
            //我的兰猫
            case R.id.main_radio04:
                setTextColorChange(btn4,btn1,btn3,btn2);
                personData();
                break;
        }
    }

    //抢购页面
    private void indexData() {
        addFragment(new IndexFragment());
    }


    private void sortData() {
        addFragment(new GWCheFrament());
    }


    private void callData() {
        addFragment(new FreeCallFragment());
    }


    //我的页面
    private void personData() {
        addFragment(new PersonFragment());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 calls sendSms through FreeCallFragment's static instance without looking
        // at grantResults, so that instance must already be set.
        if (requestCode == 2) FreeCallFragment.instance.sendSms();
    }

    /**修改底部标签字体颜色
     *
     * @param radio1
     * @param radio2
     * @param radio3
     * @param radio4
     */
    private void setTextColorChange(RadioButton radio1,RadioButton radio2,RadioButton radio3,RadioButton radio4){
        // The first argument turns red and the other three turn gray; callers pass the remaining
        // buttons in any order.
        radio1.setTextColor(Color.RED);
        radio2.setTextColor(Color.GRAY);
        radio3.setTextColor(Color.GRAY);
        radio4.setTextColor(Color.GRAY);
    }
}
