/*
 * Drives checkout payment against the server. The two sendParams overloads post order or amount
 * fields and turn a reply with code "0" into a PayBeanAll for the caller. Other reply codes are
 * handled here directly, with toasts, clearing DBManager data, or navigating away from
 * JieSuanActivity. changeAcountMoney fetches user balance data. putData2Service, getParamsFromWX
 * and sentWxResult2Service forward payment results or return raw replies. Every request goes
 * through the one BaseDaoNet created in the constructor, with the inherited timeout, and callers
 * learn of outcomes only through the callbacks they pass in.
 */
package com.garrofen.yyqg.service;

import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.PayBean;
import com.garrofen.yyqg.bean.PayBeanAll;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.ui.activity.JieSuanActivity;
import com.garrofen.yyqg.utils.DialogManager;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiSuanService extends BaseService {
	private BaseDaoNet mBaseDaoNet;
	private Context context;
	/**
	 * Used only to clear stored data when the first sendParams receives code "1" or "2".
	 */
	private DBManager dbManager;

	public JiSuanService(Context context) {
		this.context = context;
		mBaseDaoNet = new BaseDaoNet();
		dbManager = new DBManager(context);
	}

	/**
	 * Posts the full order fields through swapZhifu rather than swap. The callback's onSuccess is
	 * reached only for reply code "0". onFailed passes the transport's message and error on with
	 * type 0.
	 */
	public synchronized void sendParams(String url, String token, String goods,
			String fufen, String money, String pay_money, String pay_type,
			final BaseCallBackObject<PayBeanAll> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods", goods);
		map.put("token", token);
		map.put("fufen", fufen);
		map.put("money", money);
		map.put("pay_money", pay_money);
		map.put("pay_type", pay_type);
		mBaseDaoNet.swapZhifu(context, timeout, url, map,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LogUtil.d("请求下来的数据是：" + t);
						try {
							JSONObject json = new JSONObject(t);
							LogUtil.d("请求下来的数据是：" + json.toString());
							// The code is compared as a string. Code "7", and any value outside
							// "0" to "8", falls through with no action and no callback.
							String code = json.getString("code");
							if (code.equals("0")) {
								DialogManager.closeProgressDialog();
								DialogManager.closeProgressDialog();
								JSONObject jsonObject = json
										.getJSONObject("data");
								// The "data" object carries its own code beside need_pay,
								// need_money and pay_type. All of them are passed into PayBeanAll
								// unchanged as strings.
								String codes = jsonObject.getString("code");
								String need_pay = jsonObject
										.getString("need_pay");
								String need_money = jsonObject
										.getString("need_money");
								String pay_type = jsonObject
										.getString("pay_type");
								// pay_type decides how pay_parms is read. For "wx" it is an object
								// whose appid, partnerid, prepayid, noncestr, timestamp, package
								// and sign fill a PayBean. For "alipay" and any other type it is
								// read as one string.
								if (pay_type.equals("wx")) {
									JSONObject jsonObject1 = jsonObject
											.getJSONObject("pay_parms");
									String appid = jsonObject1
											.getString("appid");
									String partnerid = jsonObject1
											.getString("partnerid");
									String prepayid = jsonObject1
											.getString("prepayid");
									String noncestr = jsonObject1
											.getString("noncestr");
									String timestamp = jsonObject1
											.getString("timestamp");
									String packages = jsonObject1
											.getString("package");
									String sign = jsonObject1.getString("sign");
									// pay_secret is read from "data" itself, not from pay_parms.
									String pay_secret = jsonObject.getString("pay_secret");
									
									PayBean payBean = new PayBean(appid,partnerid, prepayid, noncestr, timestamp,packages, sign);
									LogUtil.d("请支付成功");
									PayBeanAll payBeanAll=new PayBeanAll(payBean, pay_secret, codes, need_pay, need_money, pay_type);
									callback.onSuccess(payBeanAll);
								} else if (pay_type.equals("alipay")) {
									String pay_secret = jsonObject.getString("pay_secret");
									PayBeanAll payBeanAll=new PayBeanAll(pay_secret, codes, need_pay, need_money, pay_type, jsonObject.getString("pay_parms"));
									callback.onSuccess(payBeanAll);
								} else {
									// For types other than "wx" and "alipay", pay_secret is not
									// read, and the bean gets an empty string for it.
									String pay_parms1 = jsonObject.getString("pay_parms");
									LogUtil.d("请 余额支付");
									PayBeanAll payBeanAll=new PayBeanAll("", codes, need_pay, need_money, pay_type, pay_parms1);
									LogUtil.d("请支付成功");
									callback.onSuccess(payBeanAll);
									
								}
							} else if (code.equals("1") || code.equals("2")) {
								ToastUtil.ShowToast("该账号已在别的设备上登录，请重新登录", context);
								LogUtil.d("无效的token,无效的商品数组");
								dbManager.clearData();
								JieSuanActivity.instance.finish();
							} else if (code.equals("3") || code.equals("4")
									|| code.equals("5") || code.equals("6")) {
								LogUtil.d("手慢了，商品已被疯抢光");
								ToastUtil.ShowToast("手慢了，商品已被疯抢光",
										context);
								Intent intent = new Intent(context,
										MainActivity.class);
								intent.putExtra("TAG", "shopinfogouwuche");
								context.startActivity(intent);
								JieSuanActivity.instance.finish();
							} else if (code.equals("7")) {
							} else if (code.equals("8")) {
								ToastUtil.ShowToast(
										"app版本错误，请联系管理员获取新版本", context);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					

					@Override
					public void onLoading(long count, long current) {
						
					}

					@Override
					public void onFailed(String strMsg, String errorNo) {
						callback.onFailed(0, strMsg, errorNo);
					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * This overload posts only token, amount and pay type, through swap. Its code "0" branch
	 * always reads pay_parms as an object. A reply whose pay_parms is a plain string therefore
	 * ends in the JSONException catch, and the callback is not called.
	 */
	public synchronized void sendParams(String urlmoneyPay, String token,
			String pay_money, String pay_type,
			final BaseCallBackObject<PayBeanAll> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("pay_money", pay_money);
		map.put("pay_type", pay_type);
		mBaseDaoNet.swap(context, timeout, urlmoneyPay, map,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LogUtil.d("请求下来的数据是：" + t);
						try {
							JSONObject json = new JSONObject(t);
							String code = json.getString("code");
							if (code.equals("0")) {
								DialogManager.closeProgressDialog();
								JSONObject jsonObject = json
										.getJSONObject("data");
								JSONObject jsonObject1 = jsonObject
										.getJSONObject("pay_parms");
								String appid = jsonObject1.getString("appid");
								String partnerid = jsonObject1
										.getString("partnerid");
								String prepayid = jsonObject1
										.getString("prepayid");
								String noncestr = jsonObject1
										.getString("noncestr");
								String timestamp = jsonObject1
										.getString("timestamp");
								String packages = jsonObject1
										.getString("package");
								String sign = jsonObject1.getString("sign");
								PayBean payBean = new PayBean(appid,
										partnerid, prepayid, noncestr,
										timestamp, packages, sign);
								String pay_secret = jsonObject
										.getString("pay_secret");

								String codes = jsonObject.getString("code");
								String need_pay = jsonObject
										.getString("need_pay");
								String need_money = jsonObject
										.getString("need_money");
								String pay_type = jsonObject
										.getString("pay_type");
								PayBeanAll payBeanAll=new PayBeanAll(payBean, pay_secret, codes, need_pay, need_money, pay_type);
								callback.onSuccess(payBeanAll);
							} else if (code.equals("1")) {
								ToastUtil.ShowToast("支付失败,该账号已在别的设备登录，请重新登录",
										context);
							} else if (code.equals("2")) {
								ToastUtil.ShowToast("支付失败,该商品已失效", context);
							} else if (code.equals("3") || code.equals("4")
									|| code.equals("5") || code.equals("6")) {
								ToastUtil.ShowToast("手慢了，商品已被疯抢光", context);
								Intent intent = new Intent(context,
										MainActivity.class);
								intent.putExtra("TAG", "shopinfogouwuche");
								context.startActivity(intent);
								JieSuanActivity.instance.finish();
							} else if (code.equals("7")) {
								ToastUtil.ShowToast("创建订单失败", context);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					
					@Override
					public void onLoading(long count, long current) {
						
					}

					@Override
					public void onFailed(String strMsg, String errorNo) {
						callback.onFailed(0, strMsg, errorNo);
					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * Posts the token and maps the reply's "data" object to UserSumData. The nested try separates
	 * Jackson errors from org.json errors, but every catch only prints a trace. onFailed is empty,
	 * so the callback only ever hears of success.
	 */
	public synchronized void changeAcountMoney(String urlUserData, String token,
			final BaseCallBackObject<UserSumData> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		mBaseDaoNet.swap(context, timeout, urlUserData, map,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t).getJSONObject("data");
							try {
								UserSumData userSumData = JsonUtil.json2pojo(jsonObject.toString(), UserSumData.class);
								callback.onSuccess(userSumData);
								
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (JsonParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onFailed(String strMsg, String errorNo) {

					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * Posts code and query_string and only logs the reply. No callback is taken, so the caller
	 * never learns the outcome.
	 */
	public synchronized void putData2Service(String urlPay, String code,
			String query_string) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code);
		map.put("query_string", query_string);
		mBaseDaoNet.swap(context, timeout, urlPay, map,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LogUtil.d("请：" + t);
					}

					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onFailed(String strMsg, String errorNo) {

					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * Uses the swap overload without form fields. The raw reply text goes to the callback
	 * unparsed, and a failed request is not reported.
	 */
	public synchronized void getParamsFromWX(String url, final BaseCallBackObject<String> callback) {
		mBaseDaoNet.swap(context, timeout, url, new AjaxCallBack<String>() {

			@Override
			public void onFailed(String strMsg, String errorNo) {
				
			}

			@Override
			public void onLoading(long count, long current) {
				
			}

			@Override
			public void onSuccess(String t) {
				callback.onSuccess(t);
			}

			@Override
			public void onCancel() {
				
			}
		});
	}

	/**
	 * Posts the same two fields as putData2Service. The reply is logged, and nothing is passed
	 * back to the caller.
	 */
	public synchronized void sentWxResult2Service(String activeUtil, String code, String query_string) {
		Map<String, String> map=new HashMap<String, String>();
		map.put("code", code);
		map.put("query_string", query_string);
		mBaseDaoNet.swap(context, timeout, activeUtil,map , new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.d("请："+t);
				try {
					new JSONObject(t).getString("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String strMsg, String errorNo) {
				
			}

			@Override
			public void onLoading(long count, long current) {
				
			}

			@Override
			public void onCancel() {
				
			}
		});
	}

}
