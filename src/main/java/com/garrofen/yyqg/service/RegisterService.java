/*
 * Sends the registration requests: a phone verification code, username and password signup, signup
 * completion by captcha, password reset, and a bare request whose reply is dropped. Each method
 * builds or takes a parameter map and sends it through the BaseDaoNet field, using the inherited
 * timeout and the Context given to the constructor. It then parses the JSON reply in an
 * AjaxCallBack. Success goes to the caller's callback, the error cases handled here appear as
 * toasts, and network failures reach no callback.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterService extends BaseService {
	private BaseDaoNet dounet = new BaseDaoNet();
	/**
	 * Used for requests, for toasts, for inflating the custom toast layout and for starting
	 * MainActivity, so it must be set through the constructor before any call.
	 */
	private Context context;
	public RegisterService(Context mContext) {
		this.context = mContext;
		Log.v("TAG", "gouzaoq");
	}
	/**
	 * 获取手机验证码
	 * @param url
	 * @param mobile_phone
	 * @param callback
	 */
	public synchronized void getMobileCode(String url,
			String mobile_phone,final BaseCallBackObject<String> callback) {
		// The mobile number is the only parameter sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile_phone);
		dounet.swap(context, timeout, url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					String code = json.getString("code");
					// Read before the code check, so a reply that lacks "data" throws, and neither
					// the callback nor a toast runs; on failure this data text is what the toast
					// shows.
					String msg = json.getString("data");
					if (code.equals("0")) {
						// The callback gets the whole raw reply text, not the parsed message.
						callback.onSuccess(t);
						Log.v("TAG", "验证码发送成功");
					} else {
						ToastUtil.ShowToast(msg, context);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {

			}
		});

	}

	/**
	 * 
	 * getUserReister 用户注册请求
	 * 
	 * @param url
	 * @param username
	 * @param password
	 */
	public synchronized void getUserReister(String url, String username,
			String password,final BaseCallBackObject<String> bcs) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", "");
		map.put("username", username);
		map.put("password", password);
		dounet.swap(context, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.d("请:" + t);
				Log.i("register", "" + t);
				try {
					JSONObject object = new JSONObject(t);
					LogUtil.d("请:" + object.toString());
					String codes = object.getString("code");
					// The value is discarded, but the lookup still throws when "msg" is absent,
					// which sends the reply to the catch block.
					object.getString("msg");
					// Code "3" means the phone number is taken, code "0" goes on to check
					// data.reg_state, and any other code does nothing.
					if (codes.equals("3")) {
						LogUtil.d("请：该手机号已被注册");
						ToastUtil.ShowToast("该手机号已经被注册过了", context);
					} else if (codes.equals("0")) {

						LogUtil.d("请：验证成功");
						String reg_state = object.getJSONObject("data")
								.getString("reg_state");
						if (reg_state.equals("Y")) {
							bcs.onSuccess(reg_state);

						} else {
							// When reg_state is not "Y", a custom centred toast is built from the
							// activity_shopcarsuccess layout, with the message put into its
							// R.id.toast TextView.
							View view = LayoutInflater.from(context).inflate(
									R.layout.activity_shopcarsuccess, null);
							TextView str = (TextView) view
									.findViewById(R.id.toast);
							str.setText("该手机号已经注册过");
							Toast toast = new Toast(context);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(view);
							// This second setDuration call replaces the LENGTH_LONG set above.
							toast.setDuration(1000);
							toast.show();

						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {

			}
		});

	}

	/**
	 * 
	 * getUserReister1 用验证码完成注册
	 * 
	 * @param url
	 * @param username
	 * @param captcha
	 */
	public synchronized void getUserReister1(String url, String username,
			final String captcha,final BaseCallBackObject<String> bcs) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", "");
		map.put("username", username);
		map.put("captcha", captcha);
		map.put("fee", "1");
		dounet.swap(context, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.d("请:" + t);
				Log.i("register", "" + t);
				try {
					JSONObject object = new JSONObject(t);
					LogUtil.d("请:" + object.toString());
					String codes = object.getString("code");
					object.getString("msg");
					if (codes.equals("0")) {
						LogUtil.d("请：注册成功");
						String cap_state = object.getJSONObject("data")
								.getString("cap_state");
						// Only cap_state "Y" counts as done: MainActivity is started first, and
						// then the callback receives "Y". Any other value shows a toast.
						if (cap_state.equals("Y")) {
							Intent intent = new Intent(context,
									MainActivity.class);
							context.startActivity(intent);
							bcs.onSuccess(cap_state);
						} else {
							ToastUtil.ShowToast("该手机号已经被注册过了", context);
						}
					} else if (codes.equals("3")) {

						ToastUtil.ShowToast("注册失败",context);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {

			}
		});

	}

	/**** 无参 只请求网络 忽略结果 ********/
	public synchronized void getRegistWuCall(String url) {
		// Uses the swap overload without a parameter map; every callback method is empty, so the
		// reply and any failure are dropped.
		dounet.swap(context, timeout, url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {

			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {

			}
		});
	}
	
	
	/**
	 * 重置密码
	 * @param url 网络地址
	 * @param map Map<String,String> 请求参数
	 * @param callback BaseCallBackObject<String>
	 */
	public synchronized void ResetPassWd(String url, Map<String, String> map,final BaseCallBackObject<String> callback)
	{ 
		dounet.swap(context, timeout, url, map, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
					try {
						JSONObject json=new JSONObject(t);
						String code	=json.getString("code");
						String msg = json.getString("data");
						// Both outcomes toast the data text; only code "0" also passes the raw
						// reply to the callback.
						if (code.equals("0")) {
							ToastUtil.ShowToast(msg, context);
							callback.onSuccess(t);
						}else{
							ToastUtil.ShowToast(msg, context);
						}
					} catch (JSONException e) {
						e.printStackTrace();					
					}
			} 
			@Override
			public void onLoading(long count, long current) {
			}
			
			@Override
			public void onFailed(String exception, String strMsg) {
			}
			
			@Override
			public void onCancel() {
			}
		});
	}
	
	
	
}
