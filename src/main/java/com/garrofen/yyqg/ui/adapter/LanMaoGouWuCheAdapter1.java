/*
 * Shows each cart group's title as one list row.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.testwouwuche;

import java.util.List;

/**
 * Cart groups (one per seller) as plain list rows showing each group's title.
 */
public class LanMaoGouWuCheAdapter1 extends ArrayAdapter<testwouwuche> {

	public LanMaoGouWuCheAdapter1(List<testwouwuche> mList, Context context) {
		super(context, R.layout.fragment_shopcar_group_item1, R.id.tv_title, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The stock getView inflates or reuses the row and writes the item's toString into
		// tv_title; the next line overwrites that with getTitle.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
		return view;
	}
}
