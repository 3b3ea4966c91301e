/*
 * Only shows the activity_xinjianaddress layout. The view, listener and data hooks of BaseActivity
 * are left empty.
 */
package com.garrofen.yyqg.ui.activity;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;

public class XinJianAdressActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_xinjianaddress;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
