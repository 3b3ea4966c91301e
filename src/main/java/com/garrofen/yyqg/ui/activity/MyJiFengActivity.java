/*
 * Extends FragmentActivity rather than BaseActivity, so the whole setup runs in onCreate. Two
 * JiFengFragment pages, built with "1" and "2", sit in a ViewPager.
 */
package com.garrofen.yyqg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.ui.adapter.FragmentViewPagerAdapter;
import com.garrofen.yyqg.ui.fragment.JiFengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: two tabs of points records; tapping a tab label selects its page.
 */
public class MyJiFengActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifeng);
		vp = (ViewPager) findViewById(R.id.vp);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(JiFengFragment.newInstance("1"));
		fragmentList.add(JiFengFragment.newInstance("2"));
		// The pages are managed by the support fragment manager, in list order.
		vp.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only tv1 and tv2 use this listener, so any id other than tv1 selects page 1.
		vp.setCurrentItem(v.getId() == R.id.tv1 ? 0 : 1);
	}
}
