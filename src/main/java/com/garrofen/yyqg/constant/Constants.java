package com.garrofen.yyqg.constant;

public class Constants {
	/** 微信支付来源: "0" 充值, "1" 订单 */
	public static String PayTAG;
}
