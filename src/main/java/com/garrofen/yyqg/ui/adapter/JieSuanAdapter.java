/*
 * Shows checkout rows, each with a cart goods title rendered from HTML and the number of shares
 * bought.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;

import java.util.List;

/**
 * Checkout rows: each cart goods' title and how many shares (人次) are bought.
 */
public class JieSuanAdapter extends ArrayAdapter<GoodsInfo> {

	public JieSuanAdapter(List<GoodsInfo> mList, Context context) {
		super(context, R.layout.activity_jiesuan_item, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_jiesuan_item, parent, false);
		}
		GoodsInfo item = getItem(position);
		// An empty or null title shows blank instead of going through Html.fromHtml; the count
		// gets the 人次 suffix, so a cishu of 5 shows as 5人次.
		String title = item.getTitle();
		((TextView) convertView.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));
		((TextView) convertView.findViewById(R.id.tv_renci)).setText(item.getCishu() + "人次");
		return convertView;
	}
}
