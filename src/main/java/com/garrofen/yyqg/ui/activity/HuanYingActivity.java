/*
 * Decides on launch whether to show the three-page guide. If the "config" preference "firstIn"
 * already reads "true", MainActivity is started at once. Otherwise the flag is written and the
 * guide pager is shown, and a tap on the last image starts MainActivity. Both starts use the same
 * request code, and onActivityResult finishes this screen when that result comes back.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.ui.adapter.HYVPAdapter;

import java.util.ArrayList;
import java.util.List;

public class HuanYingActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager vp;

	private ImageView[] dots;
	private HYVPAdapter adapter;
	private BaseDaoNet mBaseDaoNet;
	private int[] views = { R.drawable.yindaoye1, R.drawable.yindaoye2,
			R.drawable.yindaoye3 };

	private List<ImageView> ivList = new ArrayList<ImageView>();
	SharedPreferences sharedPre;
	public boolean ishy = false;

	private ImageView start_btn;

	@Override
	protected int initContentView() {
		return R.layout.activity_huangying;
	}

	@Override
	protected void initView() {

		// One image view per guide drawable, added in display order. The third one is the only
		// page that responds to a tap.
		ImageView iv1 = new ImageView(this);
		ImageView iv2 = new ImageView(this);
		ImageView iv3 = new ImageView(this);
		iv1.setBackgroundResource(R.drawable.yindaoye1);
		iv2.setBackgroundResource(R.drawable.yindaoye2);
		iv3.setBackgroundResource(R.drawable.yindaoye3);
		ivList.add(iv1);
		ivList.add(iv2);
		ivList.add(iv3);
		vp = (ViewPager) findViewById(R.id.hy_vp);
		sharedPre = HuanYingActivity.this.getSharedPreferences("config",
				MODE_PRIVATE);
		// Any stored value other than "true", including the "false" default when nothing is
		// stored, shows the guide.
		if (sharedPre.getString("firstIn", "false").equals("true")) {
			// 非第一次运行，跳过引导页
			Intent intent = new Intent(HuanYingActivity.this,
					MainActivity.class);
			startActivityForResult(intent, 0x110);
		} else {
			SharedPreferences.Editor editor = sharedPre.edit();
			// 第一次运行，显示引导页
			editor.putString("firstIn", "true");
			// commit writes the flag before the guide is shown, so the guide appears only once
			// even if the user leaves without tapping through.
			editor.commit();
			adapter = new HYVPAdapter(ivList, this);
			vp.setAdapter(adapter);
			iv3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HuanYingActivity.this,
							MainActivity.class);
					startActivityForResult(intent, 0x110);
				}
			});
		}

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only the guide's own request code finishes this screen, so returning from MainActivity
		// does not land back on the guide.
		switch (requestCode) {
		case 0x110:
			finish();
			break;
		}
	}
}
