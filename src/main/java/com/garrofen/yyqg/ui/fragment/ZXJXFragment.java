/*
 * BaseFragment subclass whose initView returns null and whose initData does nothing, so it
 * supplies no view.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garrofen.yyqg.base.BaseFragment;

public class ZXJXFragment extends BaseFragment {

    public ZXJXFragment() {
    }


    @Override
    public View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
