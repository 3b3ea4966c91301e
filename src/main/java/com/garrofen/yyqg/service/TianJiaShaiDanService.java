/*
 * Posts a share-order (晒单) form built by the caller and reacts to the server's code entirely on
 * the UI side, with nothing returned to the caller. Code "0" closes the static
 * AddShaiDanActivity.instance. Code "3" shows a centred custom toast saying the order cannot be
 * shared twice, and codes "4" to "7" each open an alert naming one problem: item no longer valid,
 * empty title, empty content or missing images. After any parsed or unparsed response, the raw
 * body is also shown as a short toast and logged. Network failures and cancels do nothing.
 */
package com.garrofen.yyqg.service;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.ui.activity.AddShaiDanActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TianJiaShaiDanService extends BaseService {
	Context context;
	BaseDaoNet daoNet;

	public TianJiaShaiDanService(Context context) {
		this.context = context;
		daoNet = new BaseDaoNet();
	}

	/**
	 * The caller's map is posted unchanged; the method returns before any response and gives no
	 * result back.
	 */
	public synchronized void getaddShaiDan(String url, Map<String, String> map) {
		daoNet.swap(context, timeout, url, map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject json = new JSONObject(t);
					String code = json.getString("code");
					if (code.equals("0")) {
						// Requires AddShaiDanActivity.instance to be set; a null instance throws
						// here, and that exception is not a JSONException, so this catch does not
						// handle it.
						AddShaiDanActivity.instance.finish();
					} else if (code.equals("3")) {
						// Builds the toast from the activity_shopcarsuccess layout and puts the
						// message into its "toast" TextView.
						View view = LayoutInflater.from(context).inflate(R.layout.activity_shopcarsuccess, null);
						TextView tv = (TextView) view.findViewById(R.id.toast);
						tv.setText("不可重复晒单");
						Toast toast = new Toast(context);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(view);
						// This later setDuration call replaces the LENGTH_LONG set two lines
						// above.
						toast.setDuration(1000);
						toast.show();
					} else if (code.equals("7")) {
						// Each alert has one confirm button with a null listener, so pressing it
						// only dismisses the dialog.
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setMessage("晒单图片不能为空");
						dialog.setPositiveButton("确定", null);
						dialog.show();
					} else if (code.equals("6")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setMessage("晒单内容不能为空");
						dialog.setPositiveButton("确定", null);
						dialog.show();
					} else if (code.equals("5")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setMessage("标题不能为空");
						dialog.setPositiveButton("确定", null);
						dialog.show();
					} else if (code.equals("4")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setMessage("该商品已经失效");
						dialog.setPositiveButton("确定", null);
						dialog.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Shown for every response, so a code "3" reply displays this raw-text toast as
				// well as the custom one.
				Toast.makeText(context, t, Toast.LENGTH_SHORT).show();
				Log.i("addsds", "" + t);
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
