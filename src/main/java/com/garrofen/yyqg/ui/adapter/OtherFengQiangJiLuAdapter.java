/*
 * Binds a list of OtherFengQiangJiLu records into RecyclerView rows. Each row shows a thumbnail,
 * an HTML title, three participant counts and a progress bar. The list is kept by reference, so
 * getItemCount and onBindViewHolder always read its current contents. onCreateViewHolder inflates
 * a row and the ViewHolder looks up its child views once, so binding only has to set values.
 * Images go through the shared ImageLoader using one options object built in the constructor.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.OtherFengQiangJiLu;

import java.util.List;

public class OtherFengQiangJiLuAdapter extends
		BaseAdapter<OtherFengQiangJiLuAdapter.ViewHolder> {

	private List<OtherFengQiangJiLu> mList;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;

	public OtherFengQiangJiLuAdapter(List<OtherFengQiangJiLu> mList,
			Context mContext) {
		this.mList = mList;
		this.context = mContext;
		// The same placeholder drawable covers loading, an empty URI and a failed load. RGB_565
		// stores each pixel in two bytes instead of four and drops alpha.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.moren)
				.showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		OtherFengQiangJiLu otherFengQiangJiLu = mList.get(position);
		String canyurenshu = otherFengQiangJiLu.getCanyurenshu();
		String zongrenshu = otherFengQiangJiLu.getZongrenshu();
		String leftrenshu = otherFengQiangJiLu.getLeftrenshu();
		
		// Html.fromHtml is called only on a non-empty title; a null or empty title shows as an
		// empty string.
		if(TextUtils.isEmpty(otherFengQiangJiLu.getTitle())){
			holder.title.setText("");
		}else{
			holder.title.setText(Html.fromHtml(otherFengQiangJiLu.getTitle()));
		}
		
		if(TextUtils.isEmpty(otherFengQiangJiLu.getTitle())){
			holder.title.setText("");
		}else{			
			holder.title.setText(Html.fromHtml(otherFengQiangJiLu.getTitle()));
		}
		// The three counts are shown exactly as the strings the record holds.
		holder.shenyuTv.setText(leftrenshu);
		holder.zongxurenshuTv.setText(zongrenshu);
		holder.yicanyuTv.setText(canyurenshu);

		mImageLoader.displayImage(otherFengQiangJiLu.getThumb(),
				holder.shopImg, options);

		// The percentage uses float division and is then truncated to int, since integer division
		// would give 0 for any partial fill. For 37 of 50: 37f / 50 * 100 = 74. Both counts are
		// parsed with Integer.valueOf, so a non-numeric string throws NumberFormatException during
		// binding.
		int process = (int) ((Float.valueOf(Integer.valueOf(otherFengQiangJiLu
				.getCanyurenshu()))
				/ Integer.valueOf(otherFengQiangJiLu.getZongrenshu()) * 100));
		holder.pbShow.setProgress(process);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.fragment_otheruserfengqiangjilu_item, null);
		ViewHolder holder = new ViewHolder(convertView);
		return holder;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView shopImg;
		TextView title;
		ProgressBar pbShow;
		TextView yicanyuTv;
		TextView zongxurenshuTv;
		TextView shenyuTv;

		public ViewHolder(View view) {
			super(view);
			shopImg = (ImageView) view.findViewById(R.id.iv_shopimg);
			title = (TextView) view.findViewById(R.id.tv_title);
			pbShow = (ProgressBar) view.findViewById(R.id.pb_process);
			yicanyuTv = (TextView) view.findViewById(R.id.tv_yicanyu);
			zongxurenshuTv = (TextView) view.findViewById(R.id.tv_zongxurs);
			shenyuTv = (TextView) view.findViewById(R.id.tv_shengyu);
		}
	}

}
