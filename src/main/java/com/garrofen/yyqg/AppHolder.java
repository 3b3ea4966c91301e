/*
 * Keeps the signed-in user and the sign-in token as process-wide static caches backed by
 * SHApplication.preferences. getUserInfo and userSingin return the cached object while its uid or
 * token still matches the stored one, and otherwise rebuild it field by field from the stored
 * values. setUserInfo and setUserSingin set the cache first and then write the same values out, so
 * the next read finds a match and returns that very object. removeUserInfo and removeUserSign each
 * drop one cache and its keys, so clearing the user leaves the token stored and the other way
 * round.
 */
package com.garrofen.yyqg;

import android.text.TextUtils;
import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.bean.UserSingin;

public class AppHolder {

    /**
     * Cached user; null until the first getUserInfo or setUserInfo call, and set back to null by
     * removeUserInfo.
     */
    private static UserIf user;
    /**
     * Cached token holder, handled the same way by userSingin, setUserSingin and removeUserSign.
     */
    private static UserSingin userSingin;
    /**
     * Public and non-final, so any code can change it at run time; it starts as true.
     */
    public  static boolean isDebug = true;


    /**
     * 获取用户
     *
     * @return
     */

    public static UserIf getUserInfo() {
        // The cache is reused only while its uid equals the stored "uid". TextUtils.equals treats
        // two nulls as equal, so a cache and a store that both lack a uid also match. Any other
        // difference rebuilds the object from storage, for example a cached uid "7" against a
        // stored "9" after another account was saved.
        if (user == null || !TextUtils.equals(user.getUid(), SHApplication.preferences.getString("uid"))) {
            // Keys read here must match those written by setUserInfo and removed by
            // removeUserInfo; renaming a key in only one of these places makes that field come
            // back from a different entry.
            user = new UserIf();
            user.setUid(SHApplication.preferences.getString("uid"));
            user.setUsername(SHApplication.preferences.getString("username"));
            user.setReal_name(SHApplication.preferences.getString("real_name"));
            user.setUser_type(SHApplication.preferences.getString("user_type"));

            user.setEmail(SHApplication.preferences.getString("email"));
            user.setMobile(SHApplication.preferences.getString("mobile"));
            user.setPassword(SHApplication.preferences.getString("password"));

            user.setUser_ip(SHApplication.preferences.getString("user_ip"));
            user.setImg(SHApplication.preferences.getString("img"));
            user.setQianming(SHApplication.preferences.getString("qianming"));

            user.setGroupid(SHApplication.preferences.getString("groupid"));
            user.setAddgroup(SHApplication.preferences.getString("addgroup"));
            user.setMoney(SHApplication.preferences.getString("money"));

            user.setEmailcode(SHApplication.preferences.getString("emailcode"));
            user.setMobilecode(SHApplication.preferences.getString("mobilecode"));
            user.setPasscode(SHApplication.preferences.getString("passcode"));

            user.setReg_key(SHApplication.preferences.getString("reg_key"));
            user.setScore(SHApplication.preferences.getString("score"));
            user.setJingyan(SHApplication.preferences.getString("jingyan"));

            user.setYaoqing(SHApplication.preferences.getString("yaoqing"));
            user.setTime(SHApplication.preferences.getString("time"));
            user.setLogin_time(SHApplication.preferences.getString("login_time"));

            user.setSign_in_time(SHApplication.preferences.getString("sign_in_time"));
            user.setSign_in_date(SHApplication.preferences.getString("sign_in_date"));
            user.setSign_in_time_all(SHApplication.preferences.getString("sign_in_time_all"));

            user.setAuto_user(SHApplication.preferences.getString("auto_user"));
            user.setOpen_id(SHApplication.preferences.getString("open_id"));
            user.setZh_status(SHApplication.preferences.getString("zh_status"));

            user.setPnewid(SHApplication.preferences.getString("pnewid"));
            user.setUrl(SHApplication.preferences.getString("url"));

        }
        return user;
    }

    /**
     * 设置用户
     *
     * @param user
     */
    public static void setUserInfo(UserIf user) {
        // The cache is set before the writes, so a later getUserInfo finds this object's uid equal
        // to the stored one and returns this same instance. A null argument throws
        // NullPointerException at the first getter, after the cache has already been set to null.
        AppHolder.user = user;
        SHApplication.preferences.putString("uid", user.getUid());
        SHApplication.preferences.putString("username", user.getUsername());
        SHApplication.preferences.putString("real_name", user.getReal_name());
        SHApplication.preferences.putString("user_type", user.getUser_type());

        SHApplication.preferences.putString("email", user.getEmail());
        SHApplication.preferences.putString("mobile", user.getMobile());
        // The password is not kept on the device; this clears one an earlier login kept.
        SHApplication.preferences.remove("password");

        SHApplication.preferences.putString("user_ip", user.getUser_ip());
        SHApplication.preferences.putString("img", user.getImg());

        SHApplication.preferences.putString("qianming", user.getQianming());
        SHApplication.preferences.putString("groupid", user.getGroupid());
        SHApplication.preferences.putString("addgroup", user.getAddgroup());

        SHApplication.preferences.putString("money", user.getMoney());
        SHApplication.preferences.putString("emailcode", user.getEmailcode());
        SHApplication.preferences.putString("mobilecode", user.getMobilecode());

        SHApplication.preferences.putString("reg_key", user.getReg_key());
        SHApplication.preferences.putString("score", user.getScore());
        SHApplication.preferences.putString("jingyan", user.getJingyan());

        SHApplication.preferences.putString("yaoqing", user.getYaoqing());
        SHApplication.preferences.putString("band", user.getBand());
        SHApplication.preferences.putString("time", user.getTime());
        SHApplication.preferences.putString("login_time", user.getLogin_time());

        SHApplication.preferences.putString("sign_in_time", user.getSign_in_time());
        SHApplication.preferences.putString("sign_in_date", user.getSign_in_date());
        SHApplication.preferences.putString("sign_in_time_all", user.getSign_in_time_all());
        SHApplication.preferences.putString("auto_user", user.getAuto_user());

        SHApplication.preferences.putString("open_id", user.getOpen_id());
        SHApplication.preferences.putString("zh_status", user.getZh_status());

        SHApplication.preferences.putString("pnewid", user.getPnewid());
        SHApplication.preferences.putString("url", user.getUrl());

        // A single flush() follows all the puts and the password removal, rather than one per key.
        SHApplication.preferences.flush();
    }

    /**
     * 清楚数据
     */
    public static void removeUserInfo() {
        // With the cache cleared, the next getUserInfo rebuilds from storage, which by then no
        // longer holds these keys.
        user = null;
        SHApplication.preferences.remove("uid");
        SHApplication.preferences.remove("username");
        SHApplication.preferences.remove("real_name");
        SHApplication.preferences.remove("user_type");

        SHApplication.preferences.remove("email");
        SHApplication.preferences.remove("mobile");
        SHApplication.preferences.remove("password");

        SHApplication.preferences.remove("user_ip");
        SHApplication.preferences.remove("img");
        SHApplication.preferences.remove("qianming");

        SHApplication.preferences.remove("groupid");
        SHApplication.preferences.remove("addgroup");
        SHApplication.preferences.remove("money");

        SHApplication.preferences.remove("emailcode");
        SHApplication.preferences.remove("mobilecode");
        SHApplication.preferences.remove("passcode");

        SHApplication.preferences.remove("reg_key");
        SHApplication.preferences.remove("score");
        SHApplication.preferences.remove("jingyan");

        SHApplication.preferences.remove("band");
        SHApplication.preferences.remove("time");
        SHApplication.preferences.remove("login_time");

        SHApplication.preferences.remove("sign_in_time");
        SHApplication.preferences.remove("sign_in_date");
        SHApplication.preferences.remove("sign_in_time_all");
        SHApplication.preferences.remove("auto_user");

        SHApplication.preferences.remove("open_id");
        SHApplication.preferences.remove("zh_status");

        SHApplication.preferences.remove("pnewid");
        SHApplication.preferences.remove("url");
        SHApplication.preferences.flush();
    }

    /**
     * On a rebuild, user_info is whatever getUserInfo returns at that moment. A later setUserInfo
     * replaces AppHolder.user but not the reference held here, until the token changes or this
     * cache is dropped.
     */
    public static UserSingin userSingin(){
        if(userSingin==null || !TextUtils.equals(userSingin.getToken(), SHApplication.preferences.getString("token"))) {
            userSingin = new UserSingin();
            userSingin.setToken(SHApplication.preferences.getString("token"));
            // Login time is kept as an integer under its own key, separate from the user's string
            // "login_time".
            userSingin.setLogin_time(SHApplication.preferences.getInteger("singin_login_time"));
            userSingin.setUser_info(getUserInfo());
        }

        return userSingin;
    }

    public static void setUserSingin(UserSingin userSingin) {
        // Same order as setUserInfo: cache first, then storage, so the next userSingin call sees
        // equal tokens and returns this object. A null argument throws at getToken after the cache
        // is nulled.
        AppHolder.userSingin = userSingin;
        SHApplication.preferences.putString("token",userSingin.getToken());
        SHApplication.preferences.putInteger("singin_login_time",userSingin.getLogin_time());
    }



    public static void removeUserSign() {
        // Only the token side is cleared; the stored user fields and the AppHolder.user cache stay
        // until removeUserInfo runs.
        userSingin =null;
        SHApplication.preferences.remove("token");
        SHApplication.preferences.remove("singin_login_time");
    }


}
