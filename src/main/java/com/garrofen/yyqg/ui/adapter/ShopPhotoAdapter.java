/*
 * Shows a list of image URLs in a RecyclerView, one image per row. Tapping an image passes it,
 * together with the whole list, to MediaUtil.showImg. The constructor builds one set of display
 * options that every bind shares. onCreateViewHolder inflates a row whose ShopViewHolder fixes its
 * scale type and background, and onBindViewHolder loads the URL at that position into it.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.utils.MediaUtil;

import java.util.ArrayList;

public class ShopPhotoAdapter extends RecyclerView.Adapter<ShopPhotoAdapter.ShopViewHolder>{
	private Context mContext;
	private ArrayList<String>mList;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * The list is kept by reference, not copied. RGB_565 decoding takes 2 bytes per pixel instead
	 * of 4 for ARGB_8888.
	 */
	public ShopPhotoAdapter(ArrayList<String> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.moren)  // 设置图片下载期间显示的图片  
		.showImageForEmptyUri(R.drawable.moren)  // 设置图片Uri为空或是错误的时候显示的图片  
		.showImageOnFail(R.drawable.moren)  // 设置图片加载或解码过程中发生错误显示的图片  
		.cacheInMemory(true)  // 设置下载的图片是否缓存在内存中  
		.cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中  
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.build();

	}
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	
	@Override
	public void onBindViewHolder(ShopViewHolder holder, final int position) {
		// Loads through the shared ImageLoader singleton using this adapter's options.
		mImageLoader.displayImage(mList.get(position)	, holder.iv, options);
		// The click reads mList at the bound position when tapped and hands over both that URL and
		// the full list.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//弹出大图
				MediaUtil.showImg(mContext, mList.get(position),mList);
			}
		});
	}

	@Override
	public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		ShopPhotoAdapter.ShopViewHolder viewHolder = new ShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.viewpage_iv,null));
		return viewHolder;
	}
	
	class ShopViewHolder extends RecyclerView.ViewHolder{
		ImageView iv ; 
		
		public ShopViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv_viewpager);
			// FIT_CENTER scales the whole image into the view and keeps its aspect ratio; the
			// beijing background fills any margin left around it.
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setBackgroundResource(R.drawable.beijing);
		}
		
	}

	

}
