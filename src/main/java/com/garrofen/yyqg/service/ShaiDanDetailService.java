/*
 * Requests the ShaiDan data: the paged list for a product, the comments on one entry, one entry's
 * detail, posting a comment, and a like request. Each method sends its parameters through the
 * BaseDaoNet made in the constructor, with the inherited timeout. In the AjaxCallBack it maps the
 * reply's data object with JsonUtil.json2pojo into GoodsSunAll, CommentBeanAll or ShaiDanDetail,
 * then calls back. Parse failures only print a stack trace, and only the paged list reacts to a
 * network failure, with a toast.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.CommentBeanAll;
import com.garrofen.yyqg.bean.GoodsSunAll;
import com.garrofen.yyqg.bean.ShaiDanDetail;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单
 * 
 */
public class ShaiDanDetailService extends BaseService {
	private Context mContext;
	private BaseDaoNet baseDaonet;

	/**
	 * The Context and the BaseDaoNet are fixed here, and every request below uses them.
	 */
	public ShaiDanDetailService(Context context) {
		mContext = context;
		baseDaonet = new BaseDaoNet();
	}

	/**
	 * 
	 * 商品晒单接口
	 * 
	 * @param url
	 *            接口地址
	 * @param token
	 *            用户登录token
	 * @param filed
	 *            字段
	 * @param sort
	 *            排序
	 * @param pages
	 *            页码
	 * @param number
	 * @param sid
	 * @param callback
	 * 
	 */
	public synchronized void getShangPinShaiDan(String url, String token,
			String filed, String sort, String pages, String number,
			String sid, final BaseCallBackObject<GoodsSunAll> callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("filed", filed);
		map.put("sort", sort);
		map.put("pages", pages);
		map.put("sid", sid);
		map.put("number", number);
		baseDaonet.swap(mContext, timeout, url, map,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LogUtil.d("test:"+t);
						try {
							JSONObject json = new JSONObject(t);
							JSONObject data = json.getJSONObject("data");
							// An empty data object, {} with length 0, means nothing is parsed and
							// no callback runs.
							if (data.length() != 0) {
								LogUtil.d("测试："+data.toString());
								GoodsSunAll json2pojo = JsonUtil.json2pojo(
										data.toString(),
										GoodsSunAll.class);
								// Serializes the mapped bean again only for the debug log; it does
								// not change what the callback receives.
								LogUtil.d("测试："+JsonUtil.pojo2json(json2pojo));
								callback.onSuccess(json2pojo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long count, long current) {

					}
					@Override
					public void onFailed(String showMessage, String detailMessage) {
						// A network failure only logs and shows a toast; the callback is not told.
						LogUtil.d("请求失败，网络异常");
						ToastUtil.ShowToast("请求失败，网络异常", mContext);
					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * 
	 * getShaiPingPingLun 晒单评论列表
	 * 
	 * @param url
	 *            地址
	 * @param uid
	 * @param sd_id
	 *            晒单ID
	 * @param page
	 *            页码
	 */
	public synchronized void getShaiPingPingLun(String url, String uid,
			String sd_id, String page,
			final BaseCallBackObject<CommentBeanAll> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sd_id", sd_id);
		map.put("page", page);
		map.put("uid", uid);
		// sd_id and page are appended to the address, which is sent with the swap overload that
		// takes no map: for sd_id "12" and page "2" the address becomes url?sd_id=12&page=2.
		String s = url + "?sd_id=" + sd_id + "&page=" + page;
		baseDaonet.swap(mContext, timeout, s, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					// No code check: a reply with a data object is mapped and passed on whatever
					// its code, and one without data ends in the catch block with no callback.
					JSONObject jsonObject = json.getJSONObject("data");
					CommentBeanAll json2pojo = JsonUtil.json2pojo(jsonObject
							.toString(), CommentBeanAll.class);
					callback.onSuccess(json2pojo);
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
	 * getShaiDanDetail 晒单详情
	 * 
	 * @param url
	 *            地址
	 * @param token
	 *            用户令牌
	 * @param sd_id
	 *            晒单ID
	 */
	public synchronized void getShaiDanDetail(String url, String token,
			String sd_id, final BaseCallBackObject<ShaiDanDetail> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("sd_id", sd_id);
		baseDaonet.swap(mContext, timeout, url, map,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						try {
							JSONObject json = new JSONObject(t);
							JSONObject json1 = json.getJSONObject("data");
							// As with the comment list, the data object is mapped straight into
							// ShaiDanDetail without looking at code.
							ShaiDanDetail json2pojo = JsonUtil.json2pojo(json1.toString(), ShaiDanDetail.class);
							callback.onSuccess(json2pojo);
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
	 * 晒单评论接口，code 为 0 时回调成功，否则回调失败
	 * 
	 * @param url
	 *            地址
	 * @param uid
	 *            用户UID
	 * @param sd_id
	 *            晒单id
	 * @param content
	 *            评论内容
	 */
	public synchronized void setPingLun(String url, String uid, String sd_id,
			String content, final BaseCallBack<String> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sd_id", sd_id);
		map.put("uid", uid);
		map.put("content", content);
		baseDaonet.swap(mContext, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.d("发表评论返回的值是：" + t);
				try {
					JSONObject json = new JSONObject(t);
					String code = json.getString("code");
					// Code "0" calls onSuccess with null because there is no payload. Any other
					// code calls onFailed with 1 and "failed" for both texts. A reply without code
					// reaches neither.
					if (code.equals("0")) {
						callback.onSuccess(null);
						
					} else {
						callback.onFailed(1, "failed", "failed");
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
	 *羡慕嫉妒恨
	 * 
	 * @param url
	 * @param sd_id
	 */
	public synchronized void getZan(String url,String sd_id, final BaseCallBackObject<String> callback) {
		Map<String, String> map=new HashMap<String, String>();
		map.put("sd_id", sd_id);
		baseDaonet.swap(mContext, timeout, url, map, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.d("羡慕嫉妒恨返回的结果："+t);
				try {
					JSONObject json=new JSONObject(t);
					// The data field is passed on as a string whatever the reply's code is; a
					// reply without data gets no callback.
					String data = json.getString("data");
					callback.onSuccess(data);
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
