/*
 * Banner page holder: createView makes a stretched ImageView and keeps it, and UpdateUI loads the
 * page's URL into that view.
 */
package com.garrofen.yyqg.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrofen.yyqg.convenientbanner.ConvenientBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

/** A banner page: one image loaded from its URL. */
public class NetworkImageHolderView implements ConvenientBanner.Holder {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		// Uses the view stored by createView, so createView must run first on this holder; the
		// single field means one holder serves one page view.
		ImageLoader.getInstance().displayImage(data, imageView);
	}
}
