/*
 * A plain record of six String fields (user name, bank name, bank number, mobile, money and time)
 * with accessors and no checks; every field is null until set.
 */
package com.garrofen.yyqg.bean;

public class TiXianDatalist {
	private String username;
	private String bankname;
	private String banknumber;
	private String mobile;
	/**
	 * Money is held as text, so any sum or comparison must parse it first; a null or non-numeric
	 * value passes through unchanged.
	 */
	private String money;
	private String time;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBanknumber() {
		return banknumber;
	}

	public void setBanknumber(String banknumber) {
		this.banknumber = banknumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
