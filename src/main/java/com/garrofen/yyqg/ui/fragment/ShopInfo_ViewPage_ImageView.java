/*
 * Shows one image, loaded from the URL given to getInstance through Universal Image Loader. The
 * loader uses a placeholder drawable while loading, for an empty URI and on failure. A tap passes
 * that URL together with the whole image list from the arguments to MediaUtil.showImg.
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
import com.garrofen.yyqg.utils.MediaUtil;

import java.util.ArrayList;

public class ShopInfo_ViewPage_ImageView extends Fragment {
	private static final String KEY = "url";
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Cached in memory and on disk, and decoded as RGB_565 (2 bytes per pixel rather than
	 * ARGB_8888's 4), so images carry no alpha.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.moren)
			.showImageForEmptyUri(R.drawable.moren)
			.showImageOnFail(R.drawable.moren).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * The URL goes under KEY and the image list under "imgList"; onCreateView reads both back.
	 */
	public static ShopInfo_ViewPage_ImageView getInstance(String url,
			ArrayList<String> mList) {
		ShopInfo_ViewPage_ImageView viewpage = new ShopInfo_ViewPage_ImageView();
		Bundle bundle = new Bundle();
		bundle.putString(KEY, url);
		bundle.putStringArrayList("imgList", mList);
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
		// FIT_CENTER scales the image to fit inside the view while keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundResource(R.drawable.beijing);

		// Both values are final because the click listener below captures them.
		final String imgUrl = getArguments().getString(KEY);
		final ArrayList<String> arrayList = getArguments().getStringArrayList(
				"imgList");
		mImageLoader.displayImage(imgUrl, imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaUtil.showImg(getActivity(), imgUrl, arrayList);
			}
		});
		return imageView;
	}
}
