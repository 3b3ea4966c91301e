/*
 * Shows and edits the signed-in user's profile. On start it reads the saved token, fetches the
 * user record through SinginService and fills the nickname and avatar views. Clicking a row opens
 * a dialog or another screen: the avatar row offers the camera or the gallery, the nickname row
 * starts NichengChangedActivity with request code 4, and the sex row only sets the label. Results
 * come back through onActivityResult. The camera path chains capture and then crop on the shared
 * imageUri file. The gallery path resolves the picked Uri to a file path before decoding it into
 * the avatar view.
 */
package com.garrofen.yyqg.ui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.bean.UserInfo;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.AlertDialogToast;
import com.garrofen.yyqg.customview.AlertDialogToastTwo;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.SinginService;
import com.tarena.utils.ImageCircleView;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.util.TextUtils;

public class PersonChangedActivity extends BaseActivity implements OnClickListener{
	
	
	/**
	 * Request codes sent with startActivityForResult and matched in onActivityResult; the nickname
	 * screen uses the literal 4, so a new code must not reuse any of 1 to 4.
	 */
	public static final int TAKE_PHOTO = 1;
	public static final int CROP_PHOTO = 2;
	public static final int CHOOSE_PHOTO=3;
	/**
	 * Set by takecamera and read by both the TAKE_PHOTO and CROP_PHOTO branches, so one file
	 * serves as both the capture output and the crop output.
	 */
	private Uri imageUri;
	/**
	 * Static, so every instance of this activity shares the last token that request read.
	 */
	private static String token;
	private String username;
	private String mobile;
	private RelativeLayout changedTouxiang;
	private RelativeLayout changedNicheng;
	private RelativeLayout changedSex;
	private ImageCircleView touXiang;
	private TextView userName;
	private TextView niCheng;
	private TextView birthDay;
	private TextView tvSex;
	private TextView textView;
	StringBuffer sb;
	private SinginService service;
	
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	
	@Override
	protected int initContentView() {
		return R.layout.activity_personchanged;
	}

	@Override
	protected void initView() {
		service=new SinginService(this);
		textView=(TextView) findViewById(R.id.textview);
		changedTouxiang=(RelativeLayout) findViewById(R.id.changedtouxiang);
		changedNicheng=(RelativeLayout) findViewById(R.id.changednicheng);
		changedSex=(RelativeLayout) findViewById(R.id.changedsex);
		touXiang=(ImageCircleView) findViewById(R.id.iv_touxiang);
		userName=(TextView) findViewById(R.id.tv_username);
		niCheng=(TextView) findViewById(R.id.tv_nicheng);
		birthDay=(TextView) findViewById(R.id.tv_birthday);
		tvSex=(TextView) findViewById(R.id.tv_sex);
		
		
		
		sb = new StringBuffer();
	}

	@Override
	protected void initListener() {
		changedTouxiang.setOnClickListener(this);
		changedNicheng.setOnClickListener(this);
		changedSex.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		textView.setText("个人修改");
		touXiang.setMaxHeight(100);
		touXiang.setMaxWidth(100);
		
		// Relies on initView having already created service and bound niCheng and touXiang.
		request();
		
	}
	private void request(){
		// A missing token comes back as an empty string, which the check below treats as signed
		// out and only logs.
		token=getSharedPreferences("config", MODE_PRIVATE).getString("token", "");
		if (!TextUtils.isEmpty(token)) {
			service.getUserInfo(Urls.get_user, token, new BaseCallBackObject<UserInfo>() {

				@Override
				public void onFailed(int type, String showMessage,
						String detailMessage) {


				}

				@Override
				public void onSuccess(final UserInfo user) {

					
					username = user.getUsername();

					
					mobile = user.getMobile();
					
					// An empty username falls back to the mobile number, so the nickname label is
					// filled in either case.
					if(user.getUsername().length()<1){
						niCheng.setText(mobile);
					}else{
						niCheng.setText(username);
					}

					
					// ImageLoader fetches the avatar URL asynchronously and sets it on the circle
					// view when loaded.
					imageLoader.displayImage(user.getImg(), touXiang);
					
	
				}
			});
		} else {
			Log.v("TAG", "token为空");
		}
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.changedtouxiang:
			// Each of the three handlers dismisses the dialog after acting: positive takes a new
			// photo, negative opens the gallery, cancel does nothing else.
			final AlertDialogToast toast=new AlertDialogToast(this);
			toast.setPositiveButton(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					takecamera();
					toast.dismiss();
				}
			});
			toast.setNegativeButton(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					takephoto();
					toast.dismiss();
				}
			});
			toast.setCancle(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					toast.dismiss();
				}
			});
			
			break;
		case R.id.changednicheng:
			Intent intent = new Intent(this,NichengChangedActivity.class);
			// The literal 4 is matched in onActivityResult, which reads the "nicheng_return" extra
			// into the nickname label.
			startActivityForResult(intent,4);
			break;
		case R.id.changedsex:
			// The chosen sex only updates the label; nothing in this class sends it to the server.
			final AlertDialogToastTwo sexToast=new AlertDialogToastTwo(this);
			sexToast.setPositiveButton(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sexToast.dismiss();
					tvSex.setText("男");
				}
			});
			sexToast.setNegativeButton(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sexToast.dismiss();
					tvSex.setText("女");
				}
			});
			break;
		}
		
	}
	
	/**
	 * Opens a content picker for any image type; the pick comes back under CHOOSE_PHOTO.
	 */
	protected void takephoto() {
		Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PHOTO);
		Toast.makeText(this, "打开相册成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Recreates output_image.jpg at the external storage root so the camera writes into an empty
	 * file; if creation throws, the trace is printed and the camera intent is still sent.
	 */
	protected void takecamera() {
		
		
		//创建File对象
		File outputImage = new File(Environment.getExternalStorageDirectory()
				,"output_image.jpg");   //内存卡指定目录（SD卡）
		try {
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		//将File对象封装成Uri对象
		imageUri = Uri.fromFile(outputImage);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE"); //启动相机程序 附带参数MediaStore.ACTION_IMAGE_CAPTURE
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定拍照后照片存放位置
		startActivityForResult(intent , TAKE_PHOTO);
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PHOTO:
			if (resultCode == RESULT_OK) {
				// After capture, the crop activity reads imageUri and writes its result back to
				// the same Uri; "scale" lets it resize the image.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(imageUri, "image/*");
				intent.putExtra("scale", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, CROP_PHOTO);
			}
			break;
		case CROP_PHOTO:
			if (resultCode == RESULT_OK) {
				try {
					// Decodes the cropped file from imageUri; if it cannot be opened, the trace is
					// printed and the avatar stays as it was.
					Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(imageUri));
					touXiang.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case CHOOSE_PHOTO:
			if(resultCode==RESULT_OK){
				//判断手机的系统版本号
				if(Build.VERSION.SDK_INT>=19){
					handleImageOnKitKat(data);
				}else{
					handleImageBeforeKitKat(data);
				}
			}
			break;
		case 4:
			if(resultCode == RESULT_OK){
				String nicheng=data.getStringExtra("nicheng_return");
				niCheng.setText(nicheng);
			}
			break;
		}
	}

	/**
	 * Before API 19 the returned Uri is a plain content Uri that can be queried as is.
	 */
	private void handleImageBeforeKitKat(Intent data) {
		Uri uri=data.getData();
		String imagePath=getImagePath(uri, null);
		DisplayImage(imagePath);
		Toast.makeText(this, "4.4以下版本", Toast.LENGTH_SHORT).show();
	}
	
	@SuppressWarnings("deprecation")
	private void handleImageOnKitKat(Intent data){
		String imagePath = null;
		Uri uri = data.getData();
		// A media document id such as "image:42" gives the row id 42 and the selection "_id=42"
		// against the external images table. A downloads id is either "raw:" followed by a file
		// path, which is used as is, or all digits, which are appended to the public downloads
		// Uri. Other authorities and non-content schemes leave imagePath null.
		if(DocumentsContract.isDocumentUri(this, uri)){
			String docId = DocumentsContract.getDocumentId(uri);
			if("com.android.providers.media.documents".equals(uri.getAuthority())){
				String id = docId.split(":")[1];
				String selection = MediaStore.Images.Media._ID + "=" + id;
				imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
				Toast.makeText(this, "数字格式id解析成功", Toast.LENGTH_SHORT).show();
			}else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){
				if(docId.startsWith("raw:")){
					imagePath = docId.substring(4);
				}else if(docId.matches("\\d+")){
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					imagePath = getImagePath(contentUri, null);
				}
			}
		}else if("content".equalsIgnoreCase(uri.getScheme())){
			imagePath = getImagePath(uri,null);
		}
		DisplayImage(imagePath);
		Toast.makeText(this, "4.4以下版本", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the DATA column of the first matching row, or null when the cursor is null or has no
	 * rows; the cursor is closed in both cases.
	 */
	private String getImagePath(Uri uri,String selection){
		String path = null;
		Cursor cursor = getContentResolver().query(uri,null,selection,null,null);
		if(cursor!=null){
			if(cursor.moveToFirst()){
				path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
	/**
	 * A null path shows the failure toast; otherwise the file is decoded at full size and set as
	 * the avatar.
	 */
	private void DisplayImage(String imagePath){
		if(imagePath!=null){
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			touXiang.setImageBitmap(bitmap);
			Toast.makeText(this, "success to get image", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
		}
	}

}
