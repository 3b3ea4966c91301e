/*
 * Shows testshouhuodizhi items as activity_shouhuodizhi_item rows with three text fields; unlike
 * the other adapters, its constructor takes the list before the context.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.testshouhuodizhi;

import java.util.List;

/**
 * Sample delivery address rows: receiver, phone and address.
 */
public class ShouHuoAdapter extends ArrayAdapter<testshouhuodizhi> {

	public ShouHuoAdapter(List<testshouhuodizhi> mList, Context context) {
		super(context, R.layout.activity_shouhuodizhi_item, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_shouhuodizhi_item, parent, false);
		}
		// Every field is set on each call, so a recycled row never keeps the previous item's name,
		// phone or address.
		testshouhuodizhi item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_mobile)).setText(item.getPhone());
		((TextView) convertView.findViewById(R.id.tv_dizhi)).setText(item.getAddress());
		return convertView;
	}
}
