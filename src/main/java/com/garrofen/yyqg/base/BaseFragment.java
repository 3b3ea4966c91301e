/*
 * Base for fragments: onCreateView sets context to the host activity, builds the view through
 * initView, then calls initData, so subclasses can load data into views that already exist.
 */
package com.garrofen.yyqg.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	protected Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = initView(inflater);
		initData(savedInstanceState);
		return view;
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initData(Bundle savedInstanceState);
}
