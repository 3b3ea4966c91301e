/*
 * Holds one coupon as plain values: the amount and expiry as strings and the rule lines as a list,
 * set through the constructor or the setters. No value is parsed or checked, and the list
 * reference is stored as given.
 */
package com.garrofen.yyqg.test;

import java.util.List;

public class YouHuiQuan  {
	
	private String discount_money;//抵用金额
	private List<String> discount_info;//抵用券规则
	private String expire_time;//有效期
	
	public YouHuiQuan( String discount_money, List<String> discount_info,
			String expire_time) {
		this.discount_money = discount_money;
		this.discount_info = discount_info;
		this.expire_time = expire_time;
	}
	public String getDiscount_money() {
		return discount_money;
	}
	public void setDiscount_money(String discount_money) {
		this.discount_money = discount_money;
	}
	
	public List<String> getDiscount_info() {
		return discount_info;
	}
	public void setDiscount_info(List<String> discount_info) {
		this.discount_info = discount_info;
	}
	public String getExpire_time() {
		return expire_time;
	}
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}
	
	
}
