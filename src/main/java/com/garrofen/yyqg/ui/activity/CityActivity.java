/*
 * Builds a flat list of city names from the province array resource. A tap passes the name to
 * IndexFragment2 through its static setter and closes the screen.
 */
package com.garrofen.yyqg.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.ui.fragment.IndexFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表: the picked place goes to the home title.
 */
public class CityActivity extends BaseActivity implements OnItemClickListener {

	private ListView lv;

	@Override
	protected int initContentView() {
		return R.layout.activity_city;
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(R.id.country_lvcountry);
		List<String> cities = new ArrayList<String>();
		// Each item reads 省|市:邮编:区,区|市:邮编:区
		for (String province : getResources().getStringArray(R.array.province)) {
			// parts[0] is the province, so the loop starts at 1 and takes one city per remaining
			// part.
			String[] parts = province.split("\\|");
			for (int i = 1; i < parts.length; i++) {
				// Only the text before the first colon is kept, e.g. "A|B:1:C|D:2:E" yields B and
				// D.
				cities.add(parts[i].split(":")[0]);
			}
		}
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter holds Strings, so the item is the city name itself.
		IndexFragment2.setDizhi(parent.getItemAtPosition(position).toString());
		finish();
	}
}
