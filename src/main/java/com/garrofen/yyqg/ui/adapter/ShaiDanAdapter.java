/*
 * Lists the user's shared-order entries in one of two modes chosen by the static
 * MyShaiDanActivity.status. With "Y" it shows posted entries, with the title and a "幸运码"-prefixed
 * code, and hides the add button. With "N" it shows won items, with the shop name, the bare code
 * and a visible add button that opens AddShaiDanActivity for that item's shop id. Both modes set
 * the thumbnail, the formatted time and the button's listener.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.ShaiDan;
import com.garrofen.yyqg.ui.activity.AddShaiDanActivity;
import com.garrofen.yyqg.ui.activity.MyShaiDanActivity;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

public class ShaiDanAdapter extends BaseAdapter<ShaiDanAdapter.ViewHolder> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	List<ShaiDan> list = null;
	Context context = null;

	public ShaiDanAdapter(FragmentActivity activity, List<ShaiDan> list) {
		context = activity;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder vh, final int position) {
		// The mode is read on every bind, so changing status and notifying the adapter switches
		// all rows. status must be non-null. For any value other than "Y" or "N", only the image,
		// time and listener are set, and the text fields keep what the recycled row showed before.
		if (MyShaiDanActivity.status.equals("Y")) {
			// An empty or null title shows as blank; otherwise it is rendered as HTML.
			String sd_title = list.get(position).getSd_title();
			if(TextUtils.isEmpty(sd_title)){
				vh.shopName.setText("");
			}else{				
				vh.shopName.setText(Html.fromHtml(sd_title));
			}
			String sd_content = list.get(position).getSd_content();
			if(TextUtils.isEmpty(sd_content)){
				vh.xym.setVisibility(View.GONE);
			}else{				
				vh.xym.setVisibility(View.GONE);
			}
			vh.xymNum.setText("幸运码：" + list.get(position).getHuode());
			vh.addShaidan.setVisibility(View.GONE);
		} else if (MyShaiDanActivity.status.equals("N")) {
			vh.addShaidan.setVisibility(View.VISIBLE);
			String shopname = list.get(position).getShopname();
			if(TextUtils.isEmpty(shopname)){				
				vh.shopName.setText("");
			}else{
				vh.shopName.setText(Html.fromHtml(shopname));
			}
			vh.xymNum.setText(list.get(position).getHuode());
		}
		imageLoader.displayImage(list.get(position).getThumb(), vh.shopPic);
		// The first ten characters of the time string are parsed as seconds and multiplied by 1000
		// to get milliseconds: "1500000000123" gives 1500000000, which becomes 1500000000000 ms. A
		// string shorter than ten characters throws StringIndexOutOfBoundsException.
		vh.jiexiaoTime.setText(DateUtil.longToDate(Long.parseLong(list.get(
				position).getTime().substring(0, 10)) * 1000));
		// The listener is attached in both modes; in "Y" mode the button is GONE, so it receives
		// no taps.
		vh.addShaidan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddShaiDanActivity.class);
				intent.putExtra("shopid", list.get(position).getShopid());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.shaidan_item, null);
		ViewHolder vh = new ViewHolder(convertView);
		return vh;
	}

	/**
	 * Caches the row's name, picture, code, time, add-button and code-label views.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView shopName;
		ImageView shopPic;
		TextView xymNum;
		TextView jiexiaoTime;
		TextView addShaidan;
		TextView xym;

		public ViewHolder(View view) {
			super(view);
			shopName = (TextView) view.findViewById(R.id.shopname);
			shopPic = (ImageView) view.findViewById(R.id.iv_shoppicture);
			xymNum = (TextView) view.findViewById(R.id.tv_xingyunmanum);
			jiexiaoTime = (TextView) view.findViewById(R.id.tv_jiexiaoshijian);
			addShaidan = (TextView) view.findViewById(R.id.tv_addshaidan);
			xym = (TextView) view.findViewById(R.id.tv_xingyunma);
		}
	}
}
