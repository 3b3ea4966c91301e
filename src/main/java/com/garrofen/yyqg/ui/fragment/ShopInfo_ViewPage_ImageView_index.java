/*
 * Shows one image loaded from the URL given to getInstance, with the same placeholder, caching and
 * RGB_565 settings as the other image page. It sets no click handling, and the image is stretched
 * to fill the view.
 */
package com.garrofen.yyqg.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;

public class ShopInfo_ViewPage_ImageView_index  extends  Fragment{
	private static final String KEY = "url";
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.moren)
			.showImageForEmptyUri(R.drawable.moren)
			.showImageOnFail(R.drawable.moren).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Only the URL goes into the arguments; onCreateView fails if the fragment is built any other
	 * way.
	 */
	public static ShopInfo_ViewPage_ImageView_index getInstance(String url) {
		ShopInfo_ViewPage_ImageView_index viewpage = new ShopInfo_ViewPage_ImageView_index();
		Bundle bundle = new Bundle();
		bundle.putString(KEY, url);
		viewpage.setArguments(bundle);
		return viewpage;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setFocusable(true);
		imageView.setFocusableInTouchMode(true);
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// FIT_XY stretches the image to the view's exact size and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundResource(R.drawable.beijing);
		String imgUrl = getArguments().getString(KEY);
		mImageLoader.displayImage(imgUrl, imageView, options);

		return imageView;
	}
	
}
