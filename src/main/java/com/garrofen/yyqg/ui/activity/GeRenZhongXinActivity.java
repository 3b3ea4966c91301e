/*
 * Shows another user's profile page, identified by the "uid" and "username" intent extras.
 * onCreate binds the views first, then asks UserService for that user's data so the callback can
 * fill the name, score, experience and avatar, and finally builds a pager of three fragments, each
 * created with the same uid. The pager is given setScrollble(false), and the three tab labels in
 * onClick choose the page and call changeTvColor to highlight the chosen tab and its indicator
 * view.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.NoScrollViewViewPager;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.UserService;
import com.garrofen.yyqg.ui.adapter.FragmentViewPagerAdapter;
import com.garrofen.yyqg.ui.fragment.OtherUserFengQiangJiLuFragment;
import com.garrofen.yyqg.ui.fragment.OtherUserHuoDeShopFragment;
import com.garrofen.yyqg.ui.fragment.OtherUserShaiDanFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public class GeRenZhongXinActivity extends FragmentActivity implements View.OnClickListener{


	private NoScrollViewViewPager viewpager;
	private List<Fragment> fragmentList=new ArrayList<Fragment>();
	private int current_index=0;
	private TextView fengqiangjilu;
	private TextView huodeshangpin;
	private TextView shaidan;
	private String uid;
	private UserService service;
	private String username;
	private TextView jingYanZhi;
	private TextView fuFeng;
	private TextView userName;
	private ImageView touxiang;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private View view1;
	private View view2;
	private View view3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerenzhongxin);
		// Created before initUserInfo, which uses it.
		service=new UserService(this);
		((TextView) findViewById(R.id.textview)).setText("个人主页");
		Intent intent=getIntent();
		uid=intent.getStringExtra("uid");
		username=intent.getStringExtra("username");
		// initView must run before initUserInfo, because the callback writes into the views that
		// initView binds.
		initView();
		initUserInfo();
		initViewPager();
	}

	private void initView() {
		userName = (TextView) this.findViewById(R.id.tv_username);
		fuFeng = (TextView) this.findViewById(R.id.tv_fufeng);
		jingYanZhi = (TextView) this.findViewById(R.id.tv_jingyanzhi_count);
		viewpager=(NoScrollViewViewPager) findViewById(R.id.vp_gerenzhongxin);
		view1 = this.findViewById(R.id.view1);
		view2 = this.findViewById(R.id.view2);
		view3 = this.findViewById(R.id.view3);
		fengqiangjilu=(TextView) findViewById(R.id.fqjl);
		huodeshangpin=(TextView) findViewById(R.id.hdsp);
		shaidan=(TextView) findViewById(R.id.sd);
		touxiang=(ImageView) findViewById(R.id.iv_touxiang);
		fengqiangjilu.setOnClickListener(this);
		huodeshangpin.setOnClickListener(this);
		shaidan.setOnClickListener(this);
	}
	
	private void initUserInfo() {
		service.getUserData(Urls.get_other_user,uid,new BaseCallBackObject<UserIf>() {
			@Override
			public void onSuccess(UserIf t) {
				// Falls back to the username passed in the intent when the server returns an empty
				// name.
				if(TextUtils.isEmpty(t.getUsername())){
					userName.setText(username);
				}else{
					userName.setText(t.getUsername());
				}
				fuFeng.setText(t.getScore());
				jingYanZhi.setText(t.getJingyan());
				// The avatar URL is the returned image path with ".jpg" appended.
				mImageLoader.displayImage(t.getImg()+".jpg", touxiang);
			}
			@Override
			public void onFailed(int type, String showMessage,String detailMessage) {

			}

		});
	}

	private void initViewPager(){
		viewpager=(NoScrollViewViewPager) findViewById(R.id.vp_gerenzhongxin);
		viewpager.setScrollble(false);
		OtherUserFengQiangJiLuFragment fengqiang=OtherUserFengQiangJiLuFragment.newInstance(uid);
		OtherUserHuoDeShopFragment huodeshop=OtherUserHuoDeShopFragment.newInstance(uid);
		OtherUserShaiDanFragment shaidan=OtherUserShaiDanFragment.newInstance(uid);
		// List order sets the page indices 0, 1 and 2 that onClick passes to setCurrentItem, so
		// reordering here requires changing onClick too.
		fragmentList.add(fengqiang);
		fragmentList.add(huodeshop);
		fragmentList.add(shaidan);
		viewpager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Only records the index and reselects the same page. Tab colors are changed only in
			// onClick.
			@Override
			public void onPageSelected(int position) {
				current_index=position;
				viewpager.setCurrentItem(current_index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	@Override
	public void onClick(View v) {
		// Each case passes the tapped label and its indicator first, so changeTvColor highlights
		// them and greys the other two. For example, tapping hdsp highlights huodeshangpin with
		// view2 and shows page 1.
		switch (v.getId()) {
			case R.id.fqjl:
				changeTvColor(fengqiangjilu, huodeshangpin, shaidan, view1, view2, view3);
				viewpager.setCurrentItem(0);
				break;
			case R.id.hdsp:
				changeTvColor(huodeshangpin, fengqiangjilu, shaidan, view2, view1, view3);
				viewpager.setCurrentItem(1);
				break;
			case R.id.sd:
				changeTvColor(shaidan, huodeshangpin, fengqiangjilu, view3, view2, view1);
				viewpager.setCurrentItem(2);
				break;
			default:
				break;
		}
	}

	private void addFragmentToStack(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.gerenzhongxin_container, fragment);
		ft.commit();
	}

	/**
	 * The first label turns red and the other two take the tv_color_hui color. The first view
	 * becomes visible and the others INVISIBLE, which hides them but keeps their space in the
	 * layout.
	 */
	private void changeTvColor(TextView tv1, TextView tv2, TextView tv3,
							   View view1, View view2, View view3) {
		tv1.setTextColor(Color.RED);
		tv2.setTextColor(getResources().getColor(R.color.tv_color_hui));
		tv3.setTextColor(getResources().getColor(R.color.tv_color_hui));

		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.INVISIBLE);
		view3.setVisibility(View.INVISIBLE);
	}
}
