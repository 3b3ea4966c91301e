/*
 * Binds GoodsBuyRecords into RecyclerView rows showing avatar, username, count and a formatted
 * time, and opens GeRenZhongXinActivity for a row's user when its layout is tapped.
 * onCreateViewHolder inflates activity_ygjl_item, and the ViewHolder looks its views up once;
 * onBindViewHolder then fills them for each position. Avatars load through the shared ImageLoader
 * singleton.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsBuyRecords;
import com.garrofen.yyqg.customview.RoundImageView;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

public class YGKLAdapter extends BaseAdapter<YGKLAdapter.ViewHolder> {

	private List<GoodsBuyRecords> mList;
	private Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public YGKLAdapter(List<GoodsBuyRecords> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		GoodsBuyRecords goodsBuyRecords = mList.get(position);
		String img = goodsBuyRecords.getImg();
		final String username = goodsBuyRecords.getUsername();
		String gonumber = goodsBuyRecords.getGonumber();
		String time = goodsBuyRecords.getTime();
		
		viewHolder.count.setText(gonumber);
		viewHolder.username.setText(username);
		
		// A null or empty time leaves timeTv as it was and skips the date conversion entirely.
		if (!TextUtils.isEmpty(time)) {
			// The parts before and after the first dot are joined, e.g. "1478.123" becomes
			// "1478123"; a time without a dot is taken whole, and text after a second dot is dropped.
			String [] split2 = time.split("\\.");
			time = split2[0]+(split2.length > 1 ? split2[1] : "");
			viewHolder.timeTv.setText(DateUtil.longToDate(time));
		}
		imageLoader.displayImage(img, viewHolder.toux);
		
		
		// A new listener is attached on each bind. At click time it reads uid from mList using the
		// position captured at bind, while username is the value read during that same bind.
		viewHolder.rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, GeRenZhongXinActivity.class);
				intent.putExtra("uid", mList.get(position).getUid());
				intent.putExtra("username", username);
				mContext.startActivity(intent);
			}
		});
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_ygjl_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	/**
	 * Static, so holders keep no reference to the adapter; the five views are found once per
	 * inflated row.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		RoundImageView toux;
		TextView username, count, timeTv;
		LinearLayout rl;

		public ViewHolder(View view) {
			super(view);
			toux = (RoundImageView) view.findViewById(R.id.iv_toux);
			username = (TextView) view.findViewById(R.id.tv_username);
			count = (TextView) view.findViewById(R.id.tv_count);
			timeTv = (TextView) view.findViewById(R.id.tv_time);
			rl = (LinearLayout) view.findViewById(R.id.rl_ygjl);
		}
	}
}
