/*
 * Posts one file, with optional text fields, as a multipart/form-data request on a new thread for
 * each call. uploadFile takes the listener set at that moment and hands it to upload. upload
 * writes each parameter part, then the file part in 4 KB chunks, then the closing boundary, and
 * reports the file size and the running byte count as it goes. The static requestTime holds the
 * last upload's seconds and is shared by all threads.
 */
package com.garrofen.yyqg.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/** 文件上传: multipart/form-data POST on a worker thread. */
public class UploadUtil {
	private static final UploadUtil instance = new UploadUtil();
	private static int requestTime;
	private OnUploadProcessListener listener;

	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}

	public static UploadUtil getInstance() {
		return instance;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	/** 上一次上传用的秒数 */
	public static int getRequestTime() {
		return requestTime;
	}

	public void uploadFile(final String filePath, final String fileKey, final String url, final Map<String, String> params) {
		// Copied here so that a listener set later applies only to later uploads.
		final OnUploadProcessListener l = listener;
		new Thread() {
			@Override
			public void run() {
				upload(new File(filePath), fileKey, url, params, l);
			}
		}.start();
	}

	/** The reply is handed on byte by byte, one char per byte. */
	private static void upload(File file, String fileKey, String url, Map<String, String> params, OnUploadProcessListener l) {
		long start = System.currentTimeMillis();
		// A random UUID serves as the boundary, which makes it unlikely to appear inside the file
		// bytes.
		String boundary = UUID.randomUUID().toString();
		String end = "\r\n";
		// Stays 0 when the failure comes before a response, so onUploadDone then gets code 0.
		int code = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + end + end
							+ e.getValue() + end).getBytes("UTF-8"));
				}
			}
			// The file part is always labelled image/jpeg, whatever the file holds.
			out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
					+ file.getName() + "\"" + end + "Content-Type: image/jpeg" + end + end).getBytes("UTF-8"));
			if (l != null) {
				l.initUpload((int) file.length());
			}
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int n, sent = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				sent += n;
				if (l != null) {
					l.onUploadProcess(sent);
				}
			}
			in.close();
			out.write((end + "--" + boundary + "--" + end).getBytes("UTF-8"));
			out.flush();
			out.close();
			code = conn.getResponseCode();
			// Whole seconds from start to the response code, truncated: 2900 ms gives 2. It is not
			// updated when the upload fails before a response.
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			// Any code other than 200 goes to the catch block, so the failure message then reads
			// "code=" followed by the number.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("code=" + code);
			}
			InputStream is = conn.getInputStream();
			StringBuilder sb = new StringBuilder();
			int c;
			while ((c = is.read()) != -1) {
				sb.append((char) c);
			}
			is.close();
			if (l != null) {
				l.onUploadDone(code, sb.toString());
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
			if (l != null) {
				l.onUploadDone(code, "上传失败：" + e.getMessage());
			}
		}
	}
}
