/*
 * Sends a prepaid-card recharge with token, card number and password through BaseDaoNet and
 * reports the JSON reply to a BaseCallBackObject. Code 0 maps the nested data object to a
 * PrepaidCard with JsonUtil, code 2 reports a card error, and a transport failure reports
 * ERROR_TYPE_NET.
 */
package com.garrofen.yyqg.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.garrofen.yyqg.base.BaseDaoNet;
import com.garrofen.yyqg.base.BaseService;
import com.garrofen.yyqg.bean.PrepaidCard;
import com.garrofen.yyqg.constant.AjaxCallBack;
import com.garrofen.yyqg.utils.JsonUtil;
import com.garrofen.yyqg.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiService extends BaseService {
    private Context mContext;
    private BaseDaoNet mBaseDaoNet;

    public ChongZhiService(Context context) {
        this.mContext = context;
        mBaseDaoNet = new BaseDaoNet();
    }


    /**
     * 充值卡充值
     *
     * @param url
     * @param token
     * @param czknum
     * @param password
     * @param callback
     */
    public synchronized void getChongZhiData(String url, String token, String czknum, String password, final BaseCallBackObject<PrepaidCard> callback) {
        // The three values go into a HashMap passed to the swap overload that takes parameters;
        // HashMap accepts a null value, so a null argument is stored as is.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("czknum", czknum);
        map.put("password", password);
        mBaseDaoNet.swap(mContext, timeout, url, map, new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                LogUtil.d("充值：" + t);
                JSONObject json;
                try {
                    json = new JSONObject(t);

                    String code = json.getString("code");//code==0成功

                    // Only codes 0 and 2 reach the callback; any other code, or any parse error,
                    // ends with no call. A request failure reaches onFailed below.
                    if (code.equals("0")) {

                        LogUtil.d("充值成功");

                        // Only the nested data object is mapped, re-serialised with toString for
                        // JsonUtil; a missing data key throws JSONException and no callback runs.
                        JSONObject json1=json.getJSONObject("data");
                        PrepaidCard json2pojo = JsonUtil.json2pojo(json1.toString(), PrepaidCard.class);
                        callback.onSuccess(json2pojo);
                    } else if (code.equals("2")) {
                        LogUtil.d("充值卡号或密码发生错误");

                        // Integer.valueOf("2") gives 2, the same value as
                        // ERROR_TYPE_SESSION_TIMEOUT, and the same fixed text goes as both
                        // messages.
                        callback.onFailed(Integer.valueOf(code), "充值卡号或密码发生错误", "充值卡号或密码发生错误");
                    }

                } catch (JSONException e) {
                    // Each of the four parse failures only prints a stack trace; the Jackson
                    // exceptions are caught before IOException because they extend it.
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
            public void onFailed(String msg, String strMsg) {
                // Network failures map to ERROR_TYPE_NET with a fixed message and strMsg as
                // detail.
                callback.onFailed(BaseCallBackObject.ERROR_TYPE_NET, "请求失败，网络异常", strMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
