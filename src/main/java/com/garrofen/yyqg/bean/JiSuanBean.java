/*
 * Holds one entry made of buy_date, buy_time, conversion and nickname as strings; JiSuanJieGuoBean
 * keeps a list of these in data_list.
 */
package com.garrofen.yyqg.bean;

public class JiSuanBean {
	private String buy_date;
	private String buy_time;
	private String conversion;
	private String nickname;

	public String getBuy_date() {
		return buy_date;
	}

	public void setBuy_date(String buy_date) {
		this.buy_date = buy_date;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public void setBuy_time(String buy_time) {
		this.buy_time = buy_time;
	}

	public String getConversion() {
		return conversion;
	}

	public void setConversion(String conversion) {
		this.conversion = conversion;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
