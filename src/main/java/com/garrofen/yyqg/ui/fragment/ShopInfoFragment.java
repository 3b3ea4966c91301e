/*
 * Supplies BaseFragment with a null view and an empty data step, so it shows nothing of its own.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garrofen.yyqg.base.BaseFragment;

public class ShopInfoFragment extends BaseFragment {

	@Override
	public View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}
}
