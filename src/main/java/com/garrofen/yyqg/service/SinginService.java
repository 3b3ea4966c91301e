/*
 * Sends the account login, WeChat-authorised login, phone-code, phone-binding, user-info and
 * version requests through one BaseDaoNet, using the inherited timeout. Each response is parsed as
 * JSON and branched on its "code" field, and only code "0" builds beans and passes them to the
 * caller's callback. Successful logins write the token and profile fields into the private
 * "config" SharedPreferences. bindPhone later overwrites "mobile" in that store, and getUserInfo
 * deletes "token" when the server answers code "1". bind2Code and bindPhone take the token from
 * AppHolder.userSingin(), which in this class only sendWXInfo2Service sets. Network failures and
 * cancels are ignored in every request, so callers hear nothing on those paths.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.bean.UserInfo;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.ui.activity.BindPhoneActivity;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SinginService extends BaseService {
	/**
	 * Used for every network call, toast, activity start and access to the "config" preferences.
	 */
	private Context context;
	/**
	 * One network helper per service instance, shared by all requests below.
	 */
	private BaseDaoNet baseDaoNet = new BaseDaoNet();

	public SinginService(Context mContext) {
		context = mContext;
	}

	/**
	 * 通过账号登录的方法
	 * 
	 * @param requet
	 * @param map
	 * @param usersingin
	 */
	public synchronized void getUserLognin(String requet, Map<String, String> map, final BaseCallBackObject<UserSingin> usersingin) {
		// The caller's map is posted unchanged to requet, and usersingin is called only when the
		// response code is "0".
		baseDaoNet.swap(context, timeout, requet, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				Log.i("signin", t.toString());
				try {
					JSONObject jsonObject = new JSONObject(t);
					// getString throws JSONException when "code" is absent; the broad catch below
					// then only logs it.
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						JSONObject jsondata = jsonObject.getJSONObject("data");
						UserSingin singin = new UserSingin();
						singin.setToken(jsondata.getString("token"));
						// getInt throws if login_time is missing or not numeric, which also ends
						// in the catch without a callback.
						singin.setLogin_time(jsondata.getInt("login_time"));
						JSONObject jsonuserinfo = jsondata.getJSONObject("user_info");
						Log.i("singin", "a");
						if (TextUtils.isEmpty(jsonuserinfo.toString())) {
							singin.setUser_info(null);
						} else {
							// The nested user_info is mapped to UserIf, and its name, mobile,
							// image and uid are saved with the token before the callback runs;
							// this path does not store anything in AppHolder.
							UserIf userif = JsonUtil.json2pojo(jsonuserinfo.toString(), UserIf.class);
							singin.setUser_info(userif);
							saveAutoLoginData(singin.getToken(), userif.getUsername(), userif.getMobile(), userif.getImg(), userif.getUid());
						}
						usersingin.onSuccess(singin);
					} else if (code.equals("1")) {
					} else if (code.equals("2")) {
					} else if (code.equals("3")) {
						// Code "3" means a wrong username or password; codes "1", "2" and "4"
						// produce no message and no callback.
						Toast.makeText(context, "用户名或密码输入错误", Toast.LENGTH_SHORT).show();
					} else if (code.equals("4")) {

					} else {
						// Any code outside "0" to "4" shows the "binding failed" toast.
						Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception from parsing, mapping or saving lands here and is only logged,
					// so usersingin is not told.
					e.printStackTrace();

					Log.i("singin", "登录解析出错了");
				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			// Network failures are dropped, so a caller waiting on usersingin gets no signal.
			@Override
			public void onFailed(String exception, String strMsg) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 用户授权登录
	 * 
	 * @param requet
	 *            请求地址
	 * @param unionid
	 *            用户的union_id
	 * @param openid
	 *            用户的open_id
	 * @param nickname
	 *            用户的昵称
	 */
	public void sendWXInfo2Service(String requet, String unionid, String openid, String nickname, String headimgurl, final BaseCallBackObject<UserSingin> callback) {
		// The four WeChat profile values are sent as form fields under these keys.
		Map<String, String> map = new HashMap<String, String>();
		map.put("open_id", openid);
		map.put("union_id", unionid);
		map.put("nickname", nickname);
		map.put("headimgurl", headimgurl);
		baseDaoNet.swap(context, timeout, requet, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtil.d("请：" + t);
				try {
					JSONObject json = new JSONObject(t);
					String code = json.getString("code");
					if (code.equals("0")) {
						LogUtil.d("请授权登录成功");
						JSONObject data = json.getJSONObject("data");
						// The whole data object is mapped to UserSingin, and then user_info is
						// mapped again on its own to UserIf.
						UserSingin userSingin = JsonUtil.json2pojo(data.toString(), UserSingin.class);
						JSONObject userData = data.getJSONObject("user_info");
						UserIf userIf = JsonUtil.json2pojo(userData.toString(), UserIf.class);
						// Storing both beans in AppHolder is what gives bind2Code and bindPhone a
						// token to send later.
						AppHolder.setUserSingin(userSingin);
						AppHolder.setUserInfo(userIf);
						// Saved before the callback, so code run from callback.onSuccess already
						// sees the new preferences.
						saveAutoLoginData(userSingin.getToken(),userIf.getUsername(),userIf.getMobile(),userIf.getImg(),userIf.getUid());
						callback.onSuccess(userSingin);
					} else if (code.equals("1")) {
						// Code "1" (empty open_id) is only logged; other non-zero codes are
						// ignored without a callback.
						LogUtil.d("请open_id传入的值为空");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			// A failed request leaves callback uncalled.
			@Override
			public void onFailed(String exception, String strMsg) {

			}

			@Override
			public void onCancel() {
				
			}
		});
	}

	/**
	 * 手机号绑定验证码的接口
	 * 
	 * @param requet
	 *            请求地址
	 * @param nickname
	 *            用户名
	 * @param headimgurl
	 *            头像地址
	 * @param union_id
	 *            用户的union_id
	 * @param open_id
	 *            用户的open_id
	 * @param mobile
	 *            手机号码
	 * @param callback
	 *            结果
	 */
	public synchronized void bind2Code(String requet, String nickname, String headimgurl, String union_id, String open_id, final String mobile, final BaseCallBackObject<String> callback) {
		// Only the mobile number and the current token are sent to request a verification code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		// AppHolder.userSingin() must already hold a login, because its token is read before the
		// request is issued.
		map.put("token", AppHolder.userSingin().getToken());
		baseDaoNet.swap(context, timeout, requet, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtil.d("请求下来的数据" + t);
				try {
					JSONObject json = new JSONObject(t);
					LogUtil.d("请打印" + json.toString());
					String code = json.getString("code");
					if (code.equals("0")) {
						// Codes "0" and "4" show a toast; codes "1" to "3" are only logged.
						Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
						LogUtil.d("请验证码发送成功 ");
					} else if (code.equals("1")) {
						LogUtil.d("请无效的token  ");
					} else if (code.equals("2")) {
						LogUtil.d("请手机号码不能为空 ");
					} else if (code.equals("3")) {
						LogUtil.d("请没有这个用户  ");
					} else if (code.equals("4")) {
						Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
						LogUtil.d("验证码发送失败  ");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs for every code and even after a parse error, passing the raw response text,
				// so the caller must check the code itself.
				callback.onSuccess(t);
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
	 * 绑定手机号码
	 * 
	 * @param requet
	 *            请求地址
	 * @param mobile
	 *            手机号码
	 * @param union_id
	 *            用户的union_id
	 * @param open_id
	 *            用户的open_id
	 * @param code
	 *            验证码
	 */
	public synchronized void bindPhone(String requet, final String mobile, String code, String union_id, String open_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		// The token again comes from the AppHolder login state, alongside the mobile number and
		// the verification code.
		map.put("token", AppHolder.userSingin().getToken());
		map.put("code", code);
		baseDaoNet.swap(context, timeout, requet, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtil.d("请求下来绑定手机号的数据是：" + t);
				Log.i("signin", t.toString());
				try {
					JSONObject jsonObject = new JSONObject(t);
					LogUtil.d("请求下列的数据：" + jsonObject.toString());
					// This local code is the response status and shadows the verification-code
					// parameter of bindPhone.
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						ToastUtil.ShowToast("绑定成功", context);
						LogUtil.d("请绑定成功");
						// On success the new number is persisted, MainActivity is started and the
						// binding screen is closed, in that order.
						saveMobile(mobile);
						Intent intent = new Intent(context, MainActivity.class);
						context.startActivity(intent);
						// Relies on BindPhoneActivity.instance being set; if it is null, the
						// exception reaches the catch below after MainActivity has already been
						// started.
						BindPhoneActivity.instance.finish();
					} else if (code.equals("1")) {
						Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
					} else if (code.equals("2")) {
						Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
					} else if (code.equals("3")) {
						LogUtil.d("请无效的token");
					} else if (code.equals("4")) {
						LogUtil.d("不存在用户信息");
						Toast.makeText(context, "验证码验证失败 ", Toast.LENGTH_SHORT).show();
					} else if (code.equals("5")) {
						LogUtil.d("验证码验证失败");
						Toast.makeText(context, "绑定失败 ", Toast.LENGTH_SHORT).show();
					} else {
						// Codes above "5" are only logged, with no message to the user.
						LogUtil.d("验证码验证失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("singin", "登录解析出错了");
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

	// 保存到本地
	public void saveAutoLoginData(String token, String username, String mobile, String img, String uid) {
		// All five fields go through one editor, so they are written together; commit writes
		// synchronously before returning.
		SharedPreferences sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("token", token);
		editor.putString("username", username);
		editor.putString("mobile", mobile);
		editor.putString("img", img);
		editor.putString("uid", uid);
		editor.commit();
	}

	// 保存手机号码
	public void saveMobile(String mobile) {
		// Overwrites only "mobile", leaving the token and other saved fields as they are.
		SharedPreferences sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("mobile", mobile);
		editor.commit();
	}

	/**
	 * 获取用户的数据
	 * 
	 * @param url
	 * @param token
	 * @param callback
	 */
	public synchronized void getUserInfo(String url, String token, final BaseCallBackObject<UserInfo> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The token is sent as a form field, not in a header or query string.
		map.put("token", token);
		baseDaoNet.swap(context, timeout, url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					String code = json.getString("code");
					if (code.equals("0")) {
						JSONObject jsonObject = json.getJSONObject("data");
						// Maps into UserInfo, a different bean from the UserIf used by the login
						// paths.
						UserInfo userInfo = JsonUtil.json2pojo(jsonObject.toString(), UserInfo.class);
						callback.onSuccess(userInfo);

					} else if (code.equals("1")) {
						// Code "1" means the token has expired: the user is told to log in again
						// and the saved token is removed, while AppHolder is left unchanged.
						ToastUtil.ShowToast("token失效,请重新登录", context);
						removeToken();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Logs the raw response after handling it, whatever the outcome.
				LogUtil.d("请求下来的数据用户数据是：" + t);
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

	private void removeToken() {
		SharedPreferences sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPre.edit();
		// Removes only the token key; username, mobile, image and uid stay in "config".
		edit.remove("token");
		edit.commit();
	}

	public synchronized void getVison(final BaseCallBackObject<String> callback) {
		// Uses the overload without a parameter map, which fetches Urls.get_version with no form
		// fields.
		baseDaoNet.swap(context, timeout, Urls.get_version, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonObject = new JSONObject(t);
					// There is no code check; a missing data object or "android" field throws
					// JSONException, which is logged, and the callback is not called.
					JSONObject json = jsonObject.getJSONObject("data");
					String android = json.getString("android");
					callback.onSuccess(android);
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
