/*
 * Renders one order's products into rows, filling image, name, spec, price and quantity for each
 * item of the list it wraps.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.protect;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Products of one order: image, name, spec, price and quantity.
 */
public class DaiFuKuanItemAdapter extends ArrayAdapter<protect> {

	public DaiFuKuanItemAdapter(List<protect> mList, Context context) {
		super(context, R.layout.activity_daifuk_child_item, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list passes one; the child views are looked up again on
		// every call, since no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_daifuk_child_item, parent, false);
		}
		// Price and quantity get fixed prefixes: a price of 9.9 shows as ￥9.9 and a quantity of 2
		// as x2.
		protect item = getItem(position);
		// Loads asynchronously through the shared ImageLoader, which must have been initialized
		// before this adapter is shown.
		ImageLoader.getInstance().displayImage(item.getImg(), (ImageView) convertView.findViewById(R.id.iv_img));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getShopname());
		((TextView) convertView.findViewById(R.id.tv_guige)).setText(item.getGuige());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getPrice());
		((TextView) convertView.findViewById(R.id.tv_number)).setText("x" + item.getNumber());
		return convertView;
	}
}
