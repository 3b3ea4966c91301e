/*
 * Fills the home shortcut grid, each cell showing the drawable resource id stored at its position.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.garrofen.yyqg.R;

import java.util.List;

/**
 * Home shortcut grid: one drawable id per cell.
 */
public class IndexSortAdapter extends ArrayAdapter<Integer> {

	public IndexSortAdapter(List<Integer> sortList, Context context) {
		super(context, R.layout.fragment_index_lanmao_indexsort_item, sortList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused when given. Either way the image is set from the Integer item,
		// which is unboxed to an int, so a null entry throws.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_lanmao_indexsort_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_item)).setImageResource(getItem(position));
		return convertView;
	}
}
