/*
 * Holds three money values as Strings, null until set; each is set on its own, and nothing here
 * relates total_money to active_money or frozen_money.
 */
package com.garrofen.yyqg.bean;

public class ShenQingTiXian {
	private String active_money;
	private String frozen_money;
	private String total_money;

	public String getActive_money() {
		return active_money;
	}

	public void setActive_money(String active_money) {
		this.active_money = active_money;
	}

	public String getFrozen_money() {
		return frozen_money;
	}

	public void setFrozen_money(String frozen_money) {
		this.frozen_money = frozen_money;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}
}
