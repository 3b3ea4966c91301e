package com.garrofen.yyqg.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.UUID;

/** 图片文件 */
public class FileUtils {
	/** The image cache directory, ending in a separator. */
	public static String getImageCacheDir(Context context) {
		File base = context.getExternalCacheDir();
		File dir = new File(base != null ? base : context.getCacheDir(), "images");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** The file path of a picked image. */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Writes a scaled-down JPEG copy into the cache directory and returns its path. */
	public static String compressBitmap(Context context, String path, boolean deleteSource) {
		String target = getImageCacheDir(context) + UUID.randomUUID().toString().replace("-", "") + ".jpg";
		Bitmap bitmap = ImageUtil.decodeSampledBitmapFromPath(path, 800, 800);
		if (bitmap != null) {
			ImageUtil.saveBitmap(bitmap, target, 80);
		}
		if (deleteSource) {
			new File(path).delete();
		}
		return target;
	}
}
