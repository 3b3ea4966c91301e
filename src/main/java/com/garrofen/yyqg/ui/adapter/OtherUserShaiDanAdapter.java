/*
 * Binds another user's shared posts into rows showing an HTML title and content, a time string and
 * a grid of photos. The list is kept by reference and read on each bind. On every bind,
 * onBindViewHolder gives the row's GridView a new ShaiDanImgAdapter built around that item's photo
 * list.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.OtherFengQiangJiLu;

import java.util.List;

public class OtherUserShaiDanAdapter extends
		BaseAdapter<OtherUserShaiDanAdapter.ViewHolder> {

	private List<OtherFengQiangJiLu> mList;
	private Context context;

	public OtherUserShaiDanAdapter(List<OtherFengQiangJiLu> mList,
			Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		OtherFengQiangJiLu otherFengQiangJiLu = mList.get(position);
		String title = otherFengQiangJiLu.getTitle();
		String time = otherFengQiangJiLu.getTime();
		String content = otherFengQiangJiLu.getContent();
		otherFengQiangJiLu.getSd_shopid();

		// Content and title go through Html.fromHtml; the time string is shown unchanged.
		holder.content.setText(Html.fromHtml(content));
		holder.time.setText(time);
		holder.title.setText(Html.fromHtml(title));
		List<String> sd_photolist = otherFengQiangJiLu.getSd_photolist();

		// A fresh grid adapter is made on each bind, so a recycled row's grid shows only the new
		// item's photos and keeps nothing from the item it showed before.
		ShaiDanImgAdapter mAdapter = new ShaiDanImgAdapter(context,
				sd_photolist);
		holder.gv.setAdapter(mAdapter);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.fragment_otherusershaidan_item, null);
		ViewHolder holder = new ViewHolder(convertView);

		return holder;
	}

	/**
	 * Caches the row's three text views and its photo grid.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		TextView time;
		TextView content;
		GridView gv;

		public ViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.tv_title);
			time = (TextView) view.findViewById(R.id.tv_time);
			content = (TextView) view.findViewById(R.id.tv_content);
			gv = (GridView) view.findViewById(R.id.gv_show);
		}
	}

}
