/*
 * Wraps four server requests sent through one shared BaseDaoNet with BaseService's timeout. The
 * balance query fills a single CallYECX and passes it to a BaseCallBackObject, while the recharge,
 * dial and data-recharge requests answer with toasts or screen changes. A successful recharge also
 * finishes the recharge activities and calls FreeCallFragment.instance.yecx(), so it depends on
 * those static instances being set. Three of the methods are synchronized on the service;
 * getCallZXCZLL is not.
 */
package com.garrofen.yyqg.service;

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
import com.garrofen.yyqg.bean.CallYECX;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.ui.activity.FreeCallChongZhiActivity;
import com.garrofen.yyqg.ui.activity.FreeCallChongZhiKaActivity;
import com.garrofen.yyqg.ui.fragment.FreeCallFragment;
import com.garrofen.yyqg.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests for call balance, recharge and dialing. Each reply is a JSON string handled in
 * onSuccess; a failed balance query reaches its callback's onFailed, the other requests' onFailed
 * and every onCancel have empty bodies, so those produce no callback or message.
 */
public class CallService extends BaseService {
    /**
     * Used to build toasts, to inflate toast layouts and as the context for every swap call.
     */
    Context context;
    /**
     * One BaseDaoNet per service, shared by all four requests.
     */
    BaseDaoNet daoNet = new BaseDaoNet();
    /**
     * A single result object: each successful balance query overwrites its four fields and hands
     * this same instance to the callback, so a caller holding an earlier result sees it change.
     */
    CallYECX yecx;

    public CallService(Context context) {
        this.context = context;
        yecx = new CallYECX();
    }


    /**
     * 外显余额查询
     *
     * @param url
     * @param bo
     */
    @SuppressWarnings("unchecked")
    public synchronized void getCallYECX(String url, final BaseCallBackObject<CallYECX> bo) {
        // 调用basedaonet
        daoNet.swap(context, timeout, url, new AjaxCallBack<String>() {


            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {

                Log.i("callyecx", t.toString());


                JSONObject json;


                // 错误判断
                try {
                    // Whatever errcode holds, control continues to the second parse below; a reply
                    // without errcode only prints a stack trace here.
                    json = new JSONObject(t);
                    // error判断
                    String errcode = json.getString("errcode");
                    if (!errcode.equals("0")) {
                        if (errcode.equals("2")) {

                            String errmsg = json.getString("errmsg");
                        } else if (errcode.equals("3")) {

                            String errmsg = json.getString("errmsg");
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // 解析jsondata
                try {
                    // All four fields must be present; if any is missing, as in an error reply, the
                    // exception is caught and bo gets onFailed.
                    JSONObject ob = new JSONObject(t);
                    yecx.setBalance(ob.getString("balance"));
                    yecx.setPoint(ob.getString("point"));
                    yecx.setIsvip(ob.getString("isvip"));
                    yecx.setExpireddate(ob.getString("expireddate"));
                    bo.onSuccess(yecx);


                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception message becomes the shown text and the raw reply the detail,
                    // so the caller can see what failed to parse.
                    bo.onFailed(BaseCallBackObject.ERROR_TYPE_NODATA, e.getMessage(), t);
                }


            }

            @Override
            public void onFailed(String msg, String strMsg) {
                // Transport failures map to ERROR_TYPE_NET with a fixed message; msg is dropped
                // and strMsg becomes the detail.
                bo.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
            }

            @Override
            public void onCancel() {
            }
        });

    }


    /**
     * 外显充值
     *
     * @param url
     */
    @SuppressWarnings("unchecked")
    public synchronized void getCallZXCZ(String url) {
        // 调用basedaonet
        daoNet.swap(context, timeout, url, new AjaxCallBack<String>() {


            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {

                Log.i("callyecx", t.toString());


                JSONObject json;


                // 错误判断
                try {
                    json = new JSONObject(t);
                    // error判断
                    String errcode = json.getString("errcode");
                    // Code 2 shows the server's errmsg, 0 closes screens, and 4 shows a fixed
                    // message in a custom toast; any other code shows nothing.
                    if (errcode.equals("2")) {

                        String errmsg = json.getString("errmsg");
                        Toast.makeText(context, errmsg, Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("0")) {

                        // On success both recharge screens close and the call fragment reloads its
                        // balance; the balance popup opens the card screen without the first one.
                        FreeCallChongZhiKaActivity.instance.finish();
                        if (FreeCallChongZhiActivity.instance != null) FreeCallChongZhiActivity.instance.finish();
                        // Unlike FreeCallChongZhiActivity, the card activity's and the fragment's
                        // instances are dereferenced without a null check, so both must be live
                        // when code 0 arrives.
                        FreeCallFragment.instance.yecx();

                    } else if (errcode.equals("4")) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // The toast body reuses the activity_shopcarsuccess layout, which must
                        // contain a TextView with id toast.
                        View view = inflater.inflate(R.layout.activity_shopcarsuccess, null);
                        TextView toastTV = (TextView) view.findViewById(R.id.toast);
                        toastTV.setText("充值费率不同,请联系客服");
                        toastTV.setTextSize(10);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(view);
                        // This later call replaces the LENGTH_LONG duration set above.
                        toast.setDuration(1000);// 设置显示时间
                        toast.show();// 显示消息
                    }

                } catch (JSONException e1) {
                    // A reply that is not JSON or lacks errcode is only logged, and the user sees
                    // nothing.
                    e1.printStackTrace();
                }


            }

            @Override
            public void onFailed(String msg, String strMsg) {

            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 外显拨号
     *
     * @param url
     */
    @SuppressWarnings("unchecked")
    public synchronized void getCallBoHao(String url) {
        // 调用basedaonet
        daoNet.swap(context, timeout, url, new AjaxCallBack<String>() {


            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {

                Log.i("callyecx", t.toString());


                // 错误判断
                try {
                    // The whole handler is guarded by catch Exception, so a reply that is not JSON
                    // or lacks a key it reads, such as errmsg for codes 1 to 3, ends before any
                    // toast is built.
                    JSONObject ob = new JSONObject(t);
                    String errcode = ob.getString("errcode");
                    // Codes 0 to 3 set the text; for any other code errmsg stays null and the
                    // toast is still shown with that value.
                    String errmsg = null;

                    if (errcode.equals("0")) {
                        errmsg = "拨打成功请稍等";
                    } else if (errcode.equals("1")) {
                        errmsg = ob.getString("errmsg");
                    } else if (errcode.equals("2")) {
                        errmsg = ob.getString("errmsg");

                    } else if (errcode.equals("3")) {
                        errmsg = ob.getString("errmsg");
                    }


                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Uses the activity_dialog_freecall layout, which needs a TextView with id
                    // toast.
                    View view = inflater.inflate(R.layout.activity_dialog_freecall, null);
                    TextView toastTV = (TextView) view.findViewById(R.id.toast);
                    toastTV.setText(errmsg);
                    Toast toast = new Toast(context);
                    // Placed at the bottom and centred horizontally, unlike the centred toast used
                    // for recharge code 4.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();// 显示消息


                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            }

            @Override
            public void onFailed(String msg, String strMsg) {

            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 在线充值流量
     *
     * @param url
     */
    public void getCallZXCZLL(String url) {
        // 调用basedaonet
        daoNet.swap(context, timeout, url, new AjaxCallBack<String>() {


            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {

                JSONObject json;

                try {
                    // Logged before parsing, so even a reply that is not JSON is recorded.
                    LogUtil.d("请：" + t);
                    json = new JSONObject(t);


                    // This reply uses the key Code with three-digit string codes instead of
                    // errcode; a missing key throws, is caught below, and no toast appears.
                    String errcode = json.getString("Code");


                    // Codes compare as strings, so a reply with Code "0" matches none of these and
                    // falls to the last branch.
                    if (errcode.equals("000")) {
                        Toast.makeText(context, "充值成功", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("001")) {
                        Toast.makeText(context, "参数错误", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("002")) {
                        Toast.makeText(context, "充值号码不合法", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("003")) {
                        Toast.makeText(context, "帐号密码错误", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("004")) {
                        Toast.makeText(context, "余额不足", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("005")) {
                        Toast.makeText(context, "不存在指定流量包", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("006")) {
                        Toast.makeText(context, "不支持该地区", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("007")) {
                        Toast.makeText(context, "卡号或者密码错误", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("008")) {
                        Toast.makeText(context, "该卡已使用过", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("009")) {
                        Toast.makeText(context, "该卡不支持(移动/电信/联通)号码", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("010")) {
                        Toast.makeText(context, "协议版本错误", Toast.LENGTH_LONG).show();
                    } else if (errcode.equals("999")) {
                        Toast.makeText(context, "其他错误", Toast.LENGTH_LONG).show();
                    } else {
                        // Every parsed reply shows a toast; a code that is neither success nor a listed error falls here.
                        Toast.makeText(context, "不知名错误", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(String msg, String strMsg) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

}
