/*
 * Lets the user attach photos to a post about a purchased item, uploading each image as soon as it
 * is added, then submits a title, content and the collected image addresses. Taking or picking a
 * photo goes through onActivityResult to addImage or doPhoto, which re-save the image to
 * targetPath, add it to the grid and post TO_UPLOAD_FILE to the handler. The handler runs
 * toUploadFile, and UploadUtil's callbacks post the server reply back to the handler, where it is
 * parsed into sb. The save button sends sb with the form fields, so targetPath and sb are the
 * state every step shares.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.Filedata;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.AlertDialogToast;
import com.garrofen.yyqg.customview.FragmentGridView;
import com.garrofen.yyqg.service.TianJiaShaiDanService;
import com.garrofen.yyqg.ui.adapter.ImgGridViewAdapter;
import com.garrofen.yyqg.utils.FileUtils;
import com.garrofen.yyqg.utils.ImageUtil;
import com.garrofen.yyqg.utils.LogUtil;
import com.garrofen.yyqg.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShaiDanActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener,View.OnClickListener {
	/**
	 * Set in the constructor, so it points at the most recently constructed instance; the shown
	 * code never clears it.
	 */
	public static AddShaiDanActivity instance=null;

	public AddShaiDanActivity(){
		instance=this;
	}
	public static final String KEY_PHOTO_PATH = "photo_path";
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * 去上传文件
	 */
	protected static final int TO_UPLOAD_FILE = 1;

	/**
	 * 上传文件响应
	 */
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件响应

	/**
	 * 选择文件
	 */
	public static final int TO_SELECT_PHOTO = 3;

	/**进行中**/
	private static final int UPLOAD_IN_PROCESS=5;
	/**初始化**/
	private static final int UPLOAD_INIT_PROCESS=4;
	private static final String TAG="length";
	/**
	 * 选中图片的路径
	 */
	private String picPath  = null;

	private Intent lastIntent ;

	private String nativeFile = "/sdcard/image.JPG";
	private String upLoadFile =Urls.upload_shaidan_pic;
	private String targetPath;
	private FragmentGridView gridview;
	Button btn;
	Button baocun;
	TianJiaShaiDanService service;
	EditText shaidannr,shaidantitle;
	private List<Filedata> fileDataList = new ArrayList<Filedata>();
	/**
	 * Comma-separated "data" values from the upload replies, sent as "pic" on save; two replies
	 * carrying a and b give "a,b," with a trailing comma.
	 */
	StringBuffer sb;
	/**
	 * Application context cast to SHApplication; at save time it supplies the login token.
	 */
	SHApplication appContext=(SHApplication) SHApplication.getContext();
	/**
	 * 传递消息
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Uploads whatever targetPath holds at the moment this message is handled.
			case TO_UPLOAD_FILE: {
				toUploadFile();
				break;
			}
			case UPLOAD_FILE_DONE: // 上传完毕后，解析返回的图片地址
			{
				String result = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时："
						+ UploadUtil.getRequestTime() + "秒";
				// The raw reply is kept so that sb can be rebuilt from every reply received so
				// far.
				imagedata.add((String) msg.obj);
				// 每次都从全部结果重建，避免重复拼接
				sb.setLength(0);
				for(int i=0;i<imagedata.size();i++){
					String data;
					JSONObject obj;
					try {
						Log.i("shaidan", "集合中："+imagedata.get(i));
						// Drops the first three characters of the reply before parsing it as JSON;
						// a reply that fails to parse is logged and adds nothing to sb.
						obj=new JSONObject(imagedata.get(i).substring(3));
						data=obj.getString("data");
						sb.append(data+",");
					} catch (JSONException e) {
						Log.i("shaidan", "出错了");
						e.printStackTrace();
					}
				}
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 文件目录
	 */
	private List<String> mList = new ArrayList<String>();
	private ImgGridViewAdapter mAdapter;
	private Uri photoUri;
	int i = 0;
	/**
	 * Raw replies of every finished upload, in order of completion; the shown code never clears
	 * it.
	 */
	List<String> imagedata=new ArrayList<String>();
	String shopid;
	@Override
	protected int initContentView() {
		return R.layout.activity_addshaidan;
	}

	@Override
	protected void initView() {
		//标题名称
		TextView ztitle=(TextView) findViewById(R.id.textview);
		ztitle.setText("添加晒单");
		btn = (Button) findViewById(R.id.btn_shaidan);
		baocun=(Button) findViewById(R.id.baocun);
		lastIntent=getIntent();
		service=new TianJiaShaiDanService(this);
		// Shop id passed by the caller; it is sent as shop_id on save.
		shopid=getIntent().getStringExtra("shopid");

		shaidannr=(EditText) findViewById(R.id.shaidannr);
		shaidantitle=(EditText) findViewById(R.id.shaidantitle);
		// sb is created here, so the handler depends on initView having run before any reply
		// arrives.
		sb=new StringBuffer();

		gridview = (FragmentGridView) findViewById(R.id.gv_img);
		mAdapter = new ImgGridViewAdapter(mList, this);
		gridview.setAdapter(mAdapter);
		// The transparent selector hides the grid's press highlight.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));	
	}

	@Override
	protected void initListener() {
		baocun.setOnClickListener(this);
		// The dialog offers three buttons: positive opens the camera, negative opens the gallery,
		// and cancel only closes it.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialogToast toast = new AlertDialogToast(AddShaiDanActivity.this);
				toast.setPositiveButton(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						takePhotos();
						toast.dismiss();
					}
				});
				toast.setNegativeButton(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						selectPic();
						toast.dismiss();
					}
				});
				toast.setCancle(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						toast.dismiss();
					}
				});
			}
		});

	}

	private void selectPic() {
		Intent i;
		if (Build.VERSION.SDK_INT < 19) {
			i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
		} else {
			i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		// Request code 1004 is routed to doPhoto in onActivityResult.
		startActivityForResult(i, 1004);
	}

	private void takePhotos() {
		// Random file name in the image cache dir; the camera writes the full photo there through
		// EXTRA_OUTPUT.
		targetPath = FileUtils.getImageCacheDir(this) + getPicName();
		LogUtil.d("请图片网址：" + targetPath);
		LogUtil.i("请将要拍照，获得的图片地址=" + targetPath);
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(targetPath));
		i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(i, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// The camera has already written to targetPath, so that path is both the source and
			// the destination.
			addImage(targetPath, targetPath);
			break;

		case 1004:
			LogUtil.d("请求下拉的地址：" + targetPath);
			// Null data, as when the picker returns nothing, skips processing.
			if (data != null) doPhoto(data);
			break;
		default:
			break;
		}
	}

	private void addImage(String fromPath, String toPath) {
		// If decoding returns null, nothing is saved, uploaded or shown in the grid.
		Bitmap bitmap = ImageUtil.decodeSampledBitmapFromPath(fromPath, 800, 800);
		if (bitmap != null) {
			LogUtil.d("请集合长度：" + mList.size());
			// Re-saves the decoded bitmap at quality 80 over targetPath, then queues the upload;
			// the message runs after this method returns.
			ImageUtil.saveBitmap(bitmap, targetPath, 80);
			handler.sendEmptyMessage(TO_UPLOAD_FILE);
			mList.add(targetPath);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void doPhoto(Intent data) {
		picPath = FileUtils.getImageAbsolutePath(this, data.getData());
		Bitmap bitmap = ImageUtil.decodeSampledBitmapFromPath(picPath, 800, 800);
		if (bitmap != null) {
			// targetPath becomes the path that FileUtils.compressBitmap returns, so the queued
			// upload sends that file and not the picked original.
			targetPath = FileUtils.compressBitmap(this, picPath, false);
			ImageUtil.saveBitmap(bitmap, targetPath, 80);
			handler.sendEmptyMessage(TO_UPLOAD_FILE);
			mList.add(targetPath);
			mAdapter.notifyDataSetChanged();
		}
	}

	private synchronized String getPicName() {
		// A UUID without dashes is 32 hex characters, so names look like 32 characters plus
		// ".jpg".
		String uuid = UUID.randomUUID().toString().replace("-", "");
		return uuid + ".jpg";
	}

	@Override
	protected void initData() {

	}


	/**
	 * 上传服务器
	 */
	// 上传文件至Server的方法
	private void toUploadFile() {
		// The multipart field name the upload uses; no extra form parameters are sent.
		String fileKey = "Filedata";
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

		Map<String, String> params = new HashMap<String, String>();
		uploadUtil.uploadFile(targetPath, fileKey, Urls.upload_shaidan_pic, params);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Listener callbacks are turned into messages so that the reply is handled on the
		// handler's thread.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		// handleMessage has no case for this code, so such messages reach only the default
		// handling.
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
		Log.d(TAG,"进行中");
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);	
		Log.d(TAG,"初始化");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baocun:
			Log.i("addshaidan","a");
			// Takes sb as it is at the moment of the press, so uploads that have not finished are
			// not included.
			String pic=sb.toString();
			Log.i("addshaidan","b");
			Map<String,String> map=new HashMap<String,String>();
			// The token comes from the sign-in data held by the application object.
			map.put("token", appContext.singin.getToken());
			map.put("shop_id", shopid.toString());
			map.put("title", shaidantitle.getText().toString().trim());
			map.put("content", shaidannr.getText().toString().trim());
			map.put("pic", pic);
			Log.i("addshaidan",""+shopid.toString());
			Log.i("addshaidan",""+shaidantitle.getText().toString().trim());
			Log.i("addshaidan",""+shaidannr.getText().toString().trim());
			Log.i("addshaidan",""+pic);
			service.getaddShaiDan(Urls.add_shaidan, map);
			break;
		}
	}
}
