/*
 * Shows the signed-in user's account screen and routes taps to the account-related activities. It
 * reads a saved token from the "config" preferences, asks SinginService for the user's profile and
 * JiSuanService for the account sums, and writes the results into the name, avatar, score,
 * jingyanzhi and balance views. Most taps check the token first: with a token they open the target
 * activity, and without one they open SigninActivity for result REQUSET, whose reply
 * onActivityResult turns back into screen data. Logging out goes through MyFragmentService, then
 * clears the saved preferences and resets the views. The token, the three sum views and
 * jieSuanService are static so the static refreshMoney can use them, which only works after
 * initView(LayoutInflater) has run.
 */
package com.garrofen.yyqg.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.UserInfo;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.CustomDialog;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.MyFragmentService;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.ui.activity.AccountInfoActivity;
import com.garrofen.yyqg.ui.activity.ErWeiMaActivity;
import com.garrofen.yyqg.ui.activity.FengQiangJiLuActivity;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.HuoDeShopActivity;
import com.garrofen.yyqg.ui.activity.MyShaiDanActivity;
import com.garrofen.yyqg.ui.activity.ReceiptAddressActivity;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.activity.YaoQingGuanLiActivity;
import com.garrofen.yyqg.ui.activity.ZXCZActivity;
import com.tarena.utils.ImageCircleView;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class MyFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code for every startActivityForResult here; onActivityResult handles a reply only
	 * when it carries this code together with result code 1.
	 */
	public final static int REQUSET = 1;
	/**
	 * Key under which the sign-in reply bundle holds the serialized UserSingin.
	 */
	public final static String KEY_USER_XINXI = "KEY_USER_XINXI";
	private RelativeLayout erweima, wodeshaidan, zhanghuxinxi, yaoqing,
			kefudianhua, tuichu;
	private TextView name, dialogTv, tvchong;
	/**
	 * Static so refreshMoney can reach them without an instance; they hold the views bound by the
	 * most recent initView call.
	 */
	private static TextView yue, fufenzhi, jingyanzhi;
	private ImageCircleView ivtouxiang;
	private ImageView ivshangpin, ivjilu, ivaddress;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private MyFragmentService service;
	private static JiSuanService jieSuanService;
	/**
	 * The empty string means logged out, and every token check in onClick tests for emptiness.
	 */
	private static String token;
	private String uid, username, mobile;
	private DisplayImageOptions options;
	private PopupWindow popupWindow;

	private SinginService singinservice;

	@Override
	public View initView(LayoutInflater inflater) {
		// The member drawable covers the loading, empty-URI and failed cases, so the avatar always
		// shows some image.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.member)
				.showImageForEmptyUri(R.drawable.member)
				.showImageOnFail(R.drawable.member).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		singinservice = new SinginService(getActivity());
		// Must be assigned before refreshMoney runs a few lines below, because refreshMoney reads
		// this static field.
		jieSuanService = new JiSuanService(getActivity());
		View view = inflater.inflate(R.layout.fragment_my, null);
		View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main_bottom, null);
		RadioGroup radioGroup = (RadioGroup)inflate.findViewById(R.id.main_radio);
		final RadioButton btn4 = (RadioButton)inflate.findViewById(R.id.main_radio04);
		btn4.setChecked(true);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				btn4.setBackgroundResource(R.drawable.tab_select_my);
			}
		});
		// Binds the views first, because the callbacks started by getToken and refreshMoney write
		// into them.
		initView(view);
		getToken();
		refreshMoney();
		initTitle(view);
		return view;
	}
	/**
	 * Reads the stored token, defaulting to "", and passes it to login, which skips the request
	 * when nothing is stored.
	 */
	private void getToken() {
		token = getActivity()
				.getSharedPreferences("config",
						getActivity().MODE_PRIVATE)
				.getString("token", "");
		login(token);
	}
	private void initTitle(View view){
		TextView textview = (TextView)view.findViewById(R.id.textview);
		textview.setText("我的");
		RelativeLayout back = (RelativeLayout)view.findViewById(R.id.erweimafanhui);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.instance.setIndexData();
			}
		});
	}
	/**
	 * Fetches the profile only for a non-empty token, and any failure is ignored. On success the
	 * name view falls back to the mobile number when the username is empty: for example, username
	 * "" and mobile "13800000000" display the mobile. The username, mobile and uid are kept for
	 * the extras that onClick sends.
	 */
	private void login(String token) {
		if (!TextUtils.isEmpty(token)) {
			singinservice.getUserInfo(Urls.get_user, token,
					new BaseCallBackObject<UserInfo>() {

						@Override
						public void onFailed(int type, String showMessage,
								String detailMessage) {
						}

						@Override
						public void onSuccess(UserInfo t) {
							username = t.getUsername();
							mobile = t.getMobile();
							if (t.getUsername().length() < 1) {
								name.setText(mobile);
							} else {
								name.setText(username);
							}
							fufenzhi.setText(t.getScore());
							jingyanzhi.setText(t.getJingyan());
							yue.setText("余额：￥" + t.getMoney());
							imageLoader.displayImage(t.getImg(), ivtouxiang);
							uid = t.getUid();
						}

					});
		}
	}

	/**
	 * Re-fetches score, jingyanzhi and balance with the current static token and writes them into
	 * the static views. Failures leave the views unchanged.
	 */
	public static void refreshMoney() {
		jieSuanService.changeAcountMoney(Urls.userSumData, token,
				new BaseCallBackObject<UserSumData>() {

					@Override
					public void onSuccess(UserSumData t) {
						fufenzhi.setText(t.getScore());
						jingyanzhi.setText(t.getJingyan());
						yue.setText("余额：￥" + t.getMoney());
					}

					@Override
					public void onFailed(int type, String showMessage,
							String detailMessage) {
					}
				});

	}

	/**
	 * Binds every view and registers this fragment as their click listener; onClick tells them
	 * apart by id.
	 */
	private void initView(View view) {

		service = new MyFragmentService();

		erweima = (RelativeLayout) view.findViewById(R.id.erweima);
		wodeshaidan = (RelativeLayout) view.findViewById(R.id.wodeshaidan);
		zhanghuxinxi = (RelativeLayout) view.findViewById(R.id.zhanghuxinxi);
		yaoqing = (RelativeLayout) view.findViewById(R.id.yaoqing);
		kefudianhua = (RelativeLayout) view.findViewById(R.id.kefudianhua);
		tuichu = (RelativeLayout) view.findViewById(R.id.tuichu);
		tvchong = (TextView) view.findViewById(R.id.chong);

		ivshangpin = (ImageView) view.findViewById(R.id.ivshangpin);
		ivjilu = (ImageView) view.findViewById(R.id.ivjilu);
		ivaddress = (ImageView) view.findViewById(R.id.iv_address);
		ivtouxiang = (ImageCircleView) view.findViewById(R.id.ivtouxiang);
		name = (TextView) view.findViewById(R.id.name);
		fufenzhi = (TextView) view.findViewById(R.id.fufenzhi);
		jingyanzhi = (TextView) view.findViewById(R.id.jingyanzhi);
		yue = (TextView) view.findViewById(R.id.yue);

		wodeshaidan.setOnClickListener(this);
		erweima.setOnClickListener(this);
		zhanghuxinxi.setOnClickListener(this);
		yaoqing.setOnClickListener(this);
		kefudianhua.setOnClickListener(this);
		tuichu.setOnClickListener(this);
		tvchong.setOnClickListener(this);

		ivshangpin.setOnClickListener(this);
		ivjilu.setOnClickListener(this);
		ivaddress.setOnClickListener(this);
		ivtouxiang.setOnClickListener(this);
		name.setOnClickListener(this);
		tuichu.setOnClickListener(this);

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * Handles each tap by view id. Most branches need a non-empty token and otherwise start
	 * SigninActivity for REQUSET, so that a successful sign-in refills this screen through
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ivtouxiang:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(),
						GeRenZhongXinActivity.class);
				// Takes the uid from AppHolder's user info, not from the uid field that login
				// fills.
				intent.putExtra("uid", AppHolder.getUserInfo().getUid());
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;
		case R.id.name:
			// Checks the token stored in preferences rather than the static field, and starts
			// sign-in without asking for a result, so its reply does not pass through
			// onActivityResult.
			if (TextUtils.isEmpty(getLoginInfo(getActivity()))) {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.chong:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(), ZXCZActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;

		case R.id.erweima:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(), ErWeiMaActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;

		case R.id.ivshangpin:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(),
						HuoDeShopActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;
		case R.id.ivjilu:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(),
						FengQiangJiLuActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;
		// Opens with no token check and passes the uid from the last successful login, which is
		// null before any login.
		case R.id.iv_address: {
			Intent intent = new Intent(getActivity(),
					ReceiptAddressActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		}
		case R.id.wodeshaidan:
			if (!TextUtils.isEmpty(token)) {
				Intent intent1 = new Intent(getActivity(),
						MyShaiDanActivity.class);
				intent1.putExtra("uid", uid);
				intent1.putExtra("token", token);
				startActivity(intent1);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;
		case R.id.zhanghuxinxi:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(),
						AccountInfoActivity.class);
				intent.putExtra("token", token);
				intent.putExtra("username", username);
				intent.putExtra("mobile", mobile);
				// Started for REQUSET, so a reply from AccountInfoActivity with result code 1 and
				// a "bundle" extra is handled like a sign-in.
				startActivityForResult(intent, REQUSET);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;

		case R.id.yaoqing:
			if (!TextUtils.isEmpty(token)) {
				Intent intent = new Intent(getActivity(),
						YaoQingGuanLiActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SigninActivity.class);
				startActivityForResult(intent, REQUSET);
			}
			break;

		// Shows the support-number dialog. Its call button needs CALL_PHONE: when the permission
		// is missing it requests it with code 3 and returns, and onRequestPermissionsResult then
		// places the call once the permission is granted.
		case R.id.kefudianhua:
			final CustomDialog dialog = new CustomDialog(getActivity(),
					R.style.CustomDialog);
			RelativeLayout view1 = (RelativeLayout) getLayoutInflater(null)
					.inflate(R.layout.dialog_layout, null);
			dialog.setContentView(view1);
			dialog.show();
			// Inside this dialog layout the id yue is the text view that shows the number.
			dialogTv = (TextView) dialog.findViewById(R.id.yue);
			Button ok = (Button) dialog.findViewById(R.id.ok);
			Button cancel = (Button) dialog.findViewById(R.id.cancel);
			dialogTv.setText("400-000-0000");
			ok.setText("呼叫");
			cancel.setText("取消");

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 3);
						return;
					}
					Intent intenttel = new Intent();
					intenttel.setAction(Intent.ACTION_CALL);
					intenttel.setData(Uri.parse("tel:4000000000"));
					startActivity(intenttel);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;

		case R.id.tuichu:
			// Offers logout only with a token. Otherwise it just shows a toast.
			if (!TextUtils.isEmpty(token)) {

				final CustomDialog dialog1 = new CustomDialog(getActivity(),
						R.style.CustomDialog);
				RelativeLayout view11 = (RelativeLayout) getLayoutInflater(null)
						.inflate(R.layout.dialog_layout, null);
				dialog1.setContentView(view11);
				dialog1.show();
				Button ok1 = (Button) dialog1.findViewById(R.id.ok);
				Button cancel1 = (Button) dialog1.findViewById(R.id.cancel);
				ok1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("token", token);
						// Sends the token to the logout endpoint. The dialog is dismissed right
						// after the request is sent, without waiting for the reply.
						service.getUserLogOut(Urls.userLogOut, map,
								new BaseCallBackObject<String>() {

									@Override
									public void onSuccess(String t) {
										// "Y" clears the saved login, empties the static token and
										// resets every view to its logged-out value. "N" or null
										// shows a failure toast, and any other reply changes
										// nothing.
										if ("Y".equals(t)) {
											removeLoginInfo(getActivity());
											token = "";
											name.setText("请先登录");
											ivtouxiang
													.setImageResource(R.drawable.wode_tx);
											fufenzhi.setText("0");
											jingyanzhi.setText("0");
											yue.setText("余额：￥ 0.00");
											ToastUtil.ShowToast("退出成功",
													getActivity());
										} else if (t == null || t.equals("N")) {

											ToastUtil.ShowToast("退出失败",
													getActivity());
										}
									}

									@Override
									public void onFailed(int type,
											String showMessage,
											String detailMessage) {
									}
								});
						dialog1.dismiss();
					}
				});
				cancel1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});

			} else {
				ToastUtil.ShowToast("你已退出", getActivity());
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Expects the result intent to carry a "bundle" extra holding a UserSingin under
		// KEY_USER_XINXI. The new token goes only into the static field and is not written to
		// preferences here.
		if (requestCode == REQUSET && resultCode == 1) {
			Bundle bundle = data.getBundleExtra("bundle");
			UserSingin userSingin = (UserSingin) bundle.getSerializable(KEY_USER_XINXI);
			token = userSingin.getToken();
			if (userSingin.getUser_info().getUsername().length() < 1) {
				name.setText(userSingin.getUser_info().getMobile());
			} else {
				name.setText(userSingin.getUser_info().getUsername());
			}
			imageLoader.displayImage(userSingin.getUser_info().getImg(),
					ivtouxiang);
			fufenzhi.setText(userSingin.getUser_info().getScore());
			jingyanzhi.setText(userSingin.getUser_info().getJingyan());
			yue.setText("余额：￥" + userSingin.getUser_info().getMoney());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 3 matches the request made from the call button, so a grant places the call the
		// user asked for.
		if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
		}
	}

	/**
	 * 删除保存的用户信息
	 */
	public static void removeLoginInfo(Context context) {

		SharedPreferences sharedPre = context.getSharedPreferences(
				"config", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.remove("token");
		editor.remove("username");
		editor.remove("mobile");
		editor.remove("uid");
		editor.remove("img");
		editor.commit();
	}

	/**
	 * 获取本地保存的用户信息
	 */
	public String getLoginInfo(Context context) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				"config", context.MODE_PRIVATE);
		return sharedPre.getString("token", "");
	}
}
