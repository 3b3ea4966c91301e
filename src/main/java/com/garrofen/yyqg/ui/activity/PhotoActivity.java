/*
 * Full-screen viewer for a single image: it reads the "uri" extra and loads it asynchronously with
 * ImageLoader. PhotoViewAttacher adds zoom gestures to the view, and one tap finishes the
 * activity.
 */
package com.garrofen.yyqg.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends Activity{
	
	private ImageView iv;
	private String uri;
	private ArrayList<String> mList;
	private ImageLoader mImageLoader=ImageLoader.getInstance();
	private List<ImageView> mListIV = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		uri=getIntent().getStringExtra("uri");
		
		iv=(ImageView) findViewById(R.id.photo_iv);
		
		// The attacher wraps iv to handle zoom and taps, so it must exist before its tap listener
		// is set.
		PhotoViewAttacher attacher = new PhotoViewAttacher(iv);
	
			mImageLoader.displayImage(uri, iv);
			attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				finish();						
			}
		});
	}

	

	
}
