/*
 * Shows a list of image URLs with one image per row. Each URL string is handed to the shared
 * ImageLoader, which uses its configured default options. The constructor logs the list as JSON
 * through LogUtil. The list is kept by reference, so the count and the bound images always follow
 * its current contents.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.List;

public class ShaiDanDetailAdapter extends
		BaseAdapter<ShaiDanDetailAdapter.ViewHolder> {

	private List<String> mList;
	private Context mContext;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public ShaiDanDetailAdapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		this.mList = list;
		
		LogUtil.d("测试" + JsonUtil.list2json(mList));
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The string at this position is used directly as the image URI.
		mImageLoader.displayImage(mList.get(position), holder.iv);
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_shaidan_img, null);
		ViewHolder holder = new ViewHolder(convertView);
		return holder;
	}

	/**
	 * Caches the single ImageView that each row inflated from activity_shaidan_img contains.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv;

		public ViewHolder(View view) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.iv_shaidan);
		}
	}
}
