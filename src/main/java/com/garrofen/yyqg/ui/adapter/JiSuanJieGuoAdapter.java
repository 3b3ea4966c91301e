/*
 * Lists the buy records behind a draw result, one row per JiSuanBean showing its buy time,
 * converted number and buyer nickname.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.JiSuanBean;

import java.util.List;

/**
 * Buy records a draw is computed from: date and time of each buy, its value as a number, and the
 * buyer.
 */
public class JiSuanJieGuoAdapter extends ArrayAdapter<JiSuanBean> {

	public JiSuanJieGuoAdapter(List<JiSuanBean> mList, Context context) {
		super(context, R.layout.activity_jisuanjieguo_item, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_jisuanjieguo_item, parent, false);
		}
		// Date and time are joined with one space into the single tv_date field; the converted
		// value and nickname go to their own fields unchanged.
		JiSuanBean item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getBuy_date() + " " + item.getBuy_time());
		((TextView) convertView.findViewById(R.id.tv_changedata)).setText(item.getConversion());
		((TextView) convertView.findViewById(R.id.tv_username)).setText(item.getNickname());
		return convertView;
	}
}
