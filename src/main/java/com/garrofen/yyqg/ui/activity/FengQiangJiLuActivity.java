/*
 * Shows a user's snap-up records as three tabs over a ViewPager whose swiping is turned off, so
 * the page changes only through the three header labels. Each page is a
 * FengQiangJiLuQuanBuFragment created with a different filter argument: empty for all records, "N"
 * and "Y" for the other two tabs. A tap on a label selects its page index, colours that label red
 * and the others black, and shows only the underline view beneath it. onCreate reads the saved
 * token, then sets up the views, the listeners and finally the pager.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.customview.NoScrollViewViewPager;
import com.garrofen.yyqg.service.FengQiangJuLiService;
import com.garrofen.yyqg.ui.adapter.FragmentViewPagerAdapter;
import com.garrofen.yyqg.ui.fragment.FengQiangJiLuQuanBuFragment;

import java.util.ArrayList;
import java.util.List;

//疯抢记录

public class FengQiangJiLuActivity extends FragmentActivity implements
		View.OnClickListener {
    private TextView quanbu,jingxingzhong,yijiexiao;
	private View view_quanbu, view_jingxingzhong, view_yijiexiao;
	private NoScrollViewViewPager vp;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private String token;
	/**
	 * Last page index reported by the pager's page-selected callback.
	 */
	private int current_index = 0;

	private String user_id;
	private String is_shaidan;
	private String status;
	private String isWin;
	private String filed;
	private FengQiangJuLiService service;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToken();
		service = new FengQiangJuLiService(this);
		setContentView(R.layout.activity_fengqiangjilu);
		initView();
		initListener();
		initViewPager();

	}

	public void initView() {
		quanbu=(TextView) findViewById(R.id.tv_quanbu);
		jingxingzhong=(TextView) findViewById(R.id.tv_jingxingzhong);
		yijiexiao=(TextView) findViewById(R.id.tv_yijiexiao);
		view_quanbu=findViewById(R.id.view_quanbu);
		view_jingxingzhong=findViewById(R.id.view_jingxingzhong);
		view_yijiexiao=findViewById(R.id.view_yijiexiao);
		quanbu = (TextView) findViewById(R.id.tv_quanbu);
		jingxingzhong = (TextView) findViewById(R.id.tv_jingxingzhong);
		yijiexiao = (TextView) findViewById(R.id.tv_yijiexiao);
		TextView textView=(TextView) findViewById(R.id.textview);
		textView.setText("我的疯抢记录");
		view_quanbu = findViewById(R.id.view_quanbu);
		view_jingxingzhong = findViewById(R.id.view_jingxingzhong);
		view_yijiexiao=findViewById(R.id.view_yijiexiao);
	}

	/**
	 * Registers this activity for the three labels; vp is assigned later in initViewPager, but
	 * taps are only handled after onCreate has finished, by which time it is set.
	 */
	public void initListener() {
		quanbu.setOnClickListener(this);
		jingxingzhong.setOnClickListener(this);
		yijiexiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every case follows the same rule: the tab's index in fragmentList (0, 1, 2) is the page
		// shown, its label is red, and its underline is the only visible one; the other underlines
		// use INVISIBLE, so the row keeps its height.
		switch (v.getId()) {
		case R.id.tv_quanbu:
			vp.setCurrentItem(0);
			quanbu.setTextColor(Color.RED);
			jingxingzhong.setTextColor(Color.BLACK);
			yijiexiao.setTextColor(Color.BLACK);
			view_quanbu.setVisibility(View.VISIBLE);
			view_jingxingzhong.setVisibility(View.INVISIBLE);
			view_yijiexiao.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_jingxingzhong:
			vp.setCurrentItem(1);
            jingxingzhong.setTextColor(Color.RED);
            quanbu.setTextColor(Color.BLACK);
            yijiexiao.setTextColor(Color.BLACK);
            view_jingxingzhong.setVisibility(View.VISIBLE);
			view_quanbu.setVisibility(View.INVISIBLE);
			view_yijiexiao.setVisibility(View.INVISIBLE);
            break; 
		case R.id.tv_yijiexiao:
			vp.setCurrentItem(2);
			yijiexiao.setTextColor(Color.RED);
            jingxingzhong.setTextColor(Color.BLACK);
            quanbu.setTextColor(Color.BLACK);
            view_yijiexiao.setVisibility(View.VISIBLE);
			view_quanbu.setVisibility(View.INVISIBLE);
			view_jingxingzhong.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 将fragment添加到容器中
	 * 
	 * @param fragment
	 */
	private void addFragment(Fragment fragment) {
		// Swaps whatever fragment is in fengqingjilu_container for the given one in a single
		// committed transaction; this container is separate from the pager.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		transaction.replace(R.id.fengqingjilu_container, fragment);
		// 提交事务
		transaction.commit();
	}

	private void initViewPager() {

		vp = (NoScrollViewViewPager) findViewById(R.id.fengqiangjilu_vp);
		// 不能左右滑动
		vp.setScrollble(false);

		// The order in which these are added to fragmentList sets the page indices used in
		// onClick.
		FengQiangJiLuQuanBuFragment quanbuFragment = FengQiangJiLuQuanBuFragment
				.newInstance("");
		FengQiangJiLuQuanBuFragment jinxingzhongFragment = FengQiangJiLuQuanBuFragment
				.newInstance("N");
		FengQiangJiLuQuanBuFragment yiJieXiaoFragment = FengQiangJiLuQuanBuFragment
				.newInstance("Y");

		fragmentList.add(quanbuFragment);
		fragmentList.add(jinxingzhongFragment);
		fragmentList.add(yiJieXiaoFragment);

		// The adapter gets the fragment manager and the list; the pager opens on page 0, which
		// matches the all tab.
		vp.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(),
				fragmentList));
		vp.setCurrentItem(0);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Records the index and selects it again on the pager.
				current_index = position;
				vp.setCurrentItem(current_index);
			}
		});
	}

	/**
	 * 获取Token
	 */
	private void getToken() {
		// Reads "token" from the private "config" preferences, or an empty string when none is
		// saved.
		SharedPreferences sp = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		token = sp.getString("token", "");

	}
}
