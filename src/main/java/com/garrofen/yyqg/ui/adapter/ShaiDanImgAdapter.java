/*
 * Shows a list of image URLs as cells of the activity_lucky_shaidan_img_item layout, loading each
 * into its iv_shaidan view through the shared ImageLoader instance.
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
 * Grid of a share post's photos, one image URL per cell.
 */
public class ShaiDanImgAdapter extends ArrayAdapter<String> {

	public ShaiDanImgAdapter(Context context, List<String> sd_photolist) {
		super(context, R.layout.activity_lucky_shaidan_img_item, sd_photolist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is and only its image is replaced, so the layout must
		// hold an ImageView with id iv_shaidan or the cast fails.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_lucky_shaidan_img_item, parent, false);
		}
		ImageLoader.getInstance().displayImage(getItem(position), (ImageView) convertView.findViewById(R.id.iv_shaidan));
		return convertView;
	}
}
