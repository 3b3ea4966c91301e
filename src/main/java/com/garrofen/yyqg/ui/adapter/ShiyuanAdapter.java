/*
 * Binds TestShiYuan items to activity_shiyuan_item rows: the image goes through ImageLoader, three
 * counts get Chinese labels, and the progress bar is scaled so that its full length is the total
 * count.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.TestShiYuan;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Ten-yuan zone rows: image, title, joined/total/remaining counts and a progress bar of joined
 * over total.
 */
public class ShiyuanAdapter extends ArrayAdapter<TestShiYuan> {

	public ShiyuanAdapter(Context context, List<TestShiYuan> mList) {
		super(context, R.layout.activity_shiyuan_item, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_shiyuan_item, parent, false);
		}
		TestShiYuan item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_img));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_yicanyu)).setText("已参与:" + item.getYicanyu());
		((TextView) convertView.findViewById(R.id.tv_zongxurs)).setText("总需:" + item.getZongxurs());
		((TextView) convertView.findViewById(R.id.tv_shengyu)).setText("剩余:" + item.getShenyu());
		ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.pb_shiyuan);
		// Max is set before progress so the progress is clamped against this item's total, not the
		// recycled row's old one. Both getters must hold decimal integer text, as Integer.parseInt
		// throws NumberFormatException otherwise. Example: total "50" and joined "20" fill 20/50,
		// two fifths of the bar.
		pb.setMax(Integer.parseInt(item.getZongxurs()));
		pb.setProgress(Integer.parseInt(item.getYicanyu()));
		return convertView;
	}
}
