/*
 * Parses R.array.province once in onCreate into the picker tables: province names in order, city
 * names per province, and zip code and districts per city. For example, "A|B:1:x,y" gives province
 * A, cities [B], zip B→1 and districts B→[x, y].
 */
package com.garrofen.yyqg.base;

import android.app.Activity;
import android.os.Bundle;

import com.garrofen.yyqg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Region data for the linked province/city/district picker (utils.SelectPicPopupWindow), and the
 * picked values. R.array.province items read "省|市:邮编:区,区|市:邮编:区".
 */
public class BaseLDActivity extends Activity {
	public String[] mProvinceDatas;
	public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	public Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	public Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	public String mCurrentProviceName = "";
	public String mCurrentCityName = "";
	public String mCurrentDistrictName = "";
	public String mCurrentZipCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] items = getResources().getStringArray(R.array.province);
		mProvinceDatas = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			// The pipe is escaped because split takes a regex, where a bare | would split between
			// every character.
			String[] parts = items[i].split("\\|");
			mProvinceDatas[i] = parts[0];
			String[] cities = new String[parts.length - 1];
			for (int j = 1; j < parts.length; j++) {
				String[] c = parts[j].split(":");
				cities[j - 1] = c[0];
				// Keyed by city name alone, so a city name that appears under two provinces keeps
				// only the later zip and districts.
				mZipcodeDatasMap.put(c[0], c[1]);
				mDistrictDatasMap.put(c[0], c[2].split(","));
			}
			mCitisDatasMap.put(parts[0], cities);
		}
	}
}
