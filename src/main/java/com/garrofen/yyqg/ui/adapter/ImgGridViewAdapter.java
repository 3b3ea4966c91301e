/*
 * Shows the picked photos in a grid, loading each local file path through the shared ImageLoader.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.garrofen.yyqg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the photos picked for a new share post; each entry is a local file path.
 */
public class ImgGridViewAdapter extends ArrayAdapter<String> {

	public ImgGridViewAdapter(List<String> mList, Context context) {
		super(context, R.layout.gridview_img_item, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gridview_img_item, parent, false);
		}
		ImageLoader.getInstance().displayImage("file://" + getItem(position), (ImageView) convertView.findViewById(R.id.gv_item));
		return convertView;
	}
}
