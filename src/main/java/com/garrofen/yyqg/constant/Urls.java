/*
 * Endpoint addresses and one stored-settings lookup, all static. Every address is the HOST base
 * with a fixed path appended, so pointing the app at another server only needs the yyqg.host
 * system property to be set before this class is first used. The class holds no instance state,
 * and each endpoint constant is final, so its address is fixed once the class is initialized.
 */
package com.garrofen.yyqg.constant;

import android.content.Context;

/** 接口地址: all on one backend, given by the system property "yyqg.host". */
public class Urls {
	/**
	 * This is read once, when the class initializes; setting yyqg.host after that changes no
	 * constant here. If the property is absent, every address points at port 18080 on the local
	 * machine.
	 */
	public static final String HOST = System.getProperty("yyqg.host", "http://127.0.0.1:18080");

	public static final String advertisement = HOST + "/advertisement";
	public static final String goodsInfoUrl = HOST + "/goodsInfoUrl";
	public static final String goodsClassify = HOST + "/goodsClassify";
	public static final String shoppingCart = HOST + "/shoppingCart";
	public static final String goodsDetail = HOST + "/goodsDetail";
	public static final String goodsBuyRecords = HOST + "/goodsBuyRecords";
	public static final String buyRecords = HOST + "/buyRecords";
	public static final String buyRecordDetail = HOST + "/buyRecordDetail";
	public static final String reckonResult = HOST + "/reckonResult";
	public static final String lottery = HOST + "/lottery";
	public static final String share = HOST + "/share";
	public static final String goodsSun = HOST + "/goodsSun";
	public static final String goodsSunDetail = HOST + "/goodsSunDetail";
	public static final String like = HOST + "/like";
	public static final String comment = HOST + "/comment";
	public static final String get_comment_list = HOST + "/get_comment_list";
	public static final String upload_shaidan_pic = HOST + "/upload_shaidan_pic";
	public static final String add_shaidan = HOST + "/add_shaidan";
	public static final String get_user = HOST + "/get_user";
	public static final String get_other_user = HOST + "/get_other_user";
	public static final String get_other_user_buylist = HOST + "/get_other_user_buylist";
	public static final String get_other_user_buygoods = HOST + "/get_other_user_buygoods";
	public static final String get_other_user_shaidan = HOST + "/get_other_user_shaidan";
	public static final String userSumData = HOST + "/userSumData";
	public static final String userDetail = HOST + "/userDetail";
	public static final String userLogOut = HOST + "/userLogOut";
	public static final String friendsList = HOST + "/friendsList";
	public static final String commissionsDetail = HOST + "/commissionsDetail";
	public static final String store_cashout = HOST + "/store_cashout";
	public static final String cashout_apply = HOST + "/cashout_apply";
	public static final String cashout_to_account = HOST + "/cashout_to_account";
	public static final String cashout_record = HOST + "/cashout_record";
	public static final String create_order = HOST + "/create_order";
	public static final String pay_to_account = HOST + "/pay_to_account";
	public static final String alipay_result = HOST + "/alipay_result";
	public static final String wx_result = HOST + "/wx_result";
	public static final String wxpay_result = HOST + "/wxpay_result";
	public static final String prepaidCard = HOST + "/prepaidCard";
	public static final String receiptAddress = HOST + "/receiptAddress";
	public static final String receiptzsg = HOST + "/receiptzsg";
	public static final String register = HOST + "/register";
	public static final String rgrenzheng = HOST + "/rgrenzheng";
	public static final String reset_password = HOST + "/reset_password";
	public static final String set_reset_code = HOST + "/set_reset_code";
	public static final String modifyPassword = HOST + "/modifyPassword";
	public static final String mobile_bind = HOST + "/mobile_bind";
	public static final String mobile_bind_check = HOST + "/mobile_bind_check";
	public static final String get_version = HOST + "/get_version";
	public static final String login = HOST + "/login";
	public static final String wxLogin = HOST + "/wxLogin";
	public static final String erweima = HOST + "/erweima";
	public static final String userGuide = HOST + "/userGuide";
	/**
	 * Unlike the others, this path ends in a slash, so a segment a caller appends lands under
	 * /interface/.
	 */
	public static final String free_call = HOST + "/interface/";
	public static final String free_call_liuliang = HOST + "/liuliang";

	/** 登录用户的手机号 */
	public static String getPhoneNumber(Context context) {
		// Reads the "mobile" key from the private "config" preferences and returns an empty string
		// when it was never stored, so callers should test for empty text rather than for null.
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("mobile", "");
	}
}
