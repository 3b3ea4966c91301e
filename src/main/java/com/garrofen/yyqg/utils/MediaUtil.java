/*
 * Opens the photo screen, passing one image address under "uri" and the whole list under
 * "arrayList"; the receiving activity must read those keys.
 */
package com.garrofen.yyqg.utils;

import android.content.Context;
import android.content.Intent;

import com.garrofen.yyqg.ui.activity.PhotoActivity;

import java.util.ArrayList;

public class MediaUtil {

	/**
	 * 显示图片
	 * 
	 * @param context
	 *            上下文对象
	 * @param fileUrl
	 *            图片 url
	 */
	public static void showImg(Context context, String fileUrl, ArrayList<String> picList) {
		Intent intent = new Intent(context, PhotoActivity.class);
		intent.putExtra("uri", fileUrl);
		intent.putExtra("arrayList", picList);
		context.startActivity(intent);
	}

}
