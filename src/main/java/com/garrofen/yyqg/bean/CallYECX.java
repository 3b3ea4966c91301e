/*
 * Carries four account values as Strings; balance and point are text, not numbers, so arithmetic
 * needs parsing, and isvip is compared as text rather than read as a boolean.
 */
package com.garrofen.yyqg.bean;

public class CallYECX {
	private String balance;
	private String point;
	private String isvip;
	private String expireddate;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getExpireddate() {
		return expireddate;
	}

	public void setExpireddate(String expireddate) {
		this.expireddate = expireddate;
	}
}
