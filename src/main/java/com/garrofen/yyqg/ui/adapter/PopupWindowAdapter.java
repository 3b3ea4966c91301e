/*
 * Fills the category popup list with one category name per row.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsClassify;

import java.util.List;

/**
 * Category popup rows: one category name per row.
 */
public class PopupWindowAdapter extends ArrayAdapter<GoodsClassify> {

	public PopupWindowAdapter(List<GoodsClassify> newsList, Context context) {
		super(context, R.layout.popupwindow_list_item, R.id.pop_tv_item, newsList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses popupwindow_list_item and sets pop_tv_item to the
		// item's toString; getName then replaces that text.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.pop_tv_item)).setText(getItem(position).getName());
		return view;
	}
}
