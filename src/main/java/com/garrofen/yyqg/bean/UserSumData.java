/*
 * Holds eleven string fields, each with a getter and setter. No constructor is declared, so
 * instances start with every field null and are filled one setter at a time.
 */
package com.garrofen.yyqg.bean;

public class UserSumData {

	
	private String total_number;
	/**
	 * Amounts here and below are strings. Callers must parse them, and no numeric validation
	 * happens in this class.
	 */
	private String frozen_amount;
	private String activity_comm;
	private String money;
	private String chongzhi;
	private String xiaofei;
	private String yj_income;
	private String yj_expend;
	/**
	 * Stored as given rather than computed from yj_income and yj_expend, so it matches them only
	 * if the supplier keeps it so.
	 */
	private String yj_balance;
	private String score;//积分
	/**
	 * Like score, this is stored as a string with no range or format check.
	 */
	private String jingyan;
	
	
	public String getTotal_number() {
		return total_number;
	}
	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}
	public String getFrozen_amount() {
		return frozen_amount;
	}
	public void setFrozen_amount(String frozen_amount) {
		this.frozen_amount = frozen_amount;
	}
	public String getActivity_comm() {
		return activity_comm;
	}
	public void setActivity_comm(String activity_comm) {
		this.activity_comm = activity_comm;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getChongzhi() {
		return chongzhi;
	}
	public void setChongzhi(String chongzhi) {
		this.chongzhi = chongzhi;
	}
	public String getXiaofei() {
		return xiaofei;
	}
	public void setXiaofei(String xiaofei) {
		this.xiaofei = xiaofei;
	}
	public String getYj_income() {
		return yj_income;
	}
	public void setYj_income(String yj_income) {
		this.yj_income = yj_income;
	}
	public String getYj_expend() {
		return yj_expend;
	}
	public void setYj_expend(String yj_expend) {
		this.yj_expend = yj_expend;
	}
	public String getYj_balance() {
		return yj_balance;
	}
	public void setYj_balance(String yj_balance) {
		this.yj_balance = yj_balance;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getJingyan() {
		return jingyan;
	}
	public void setJingyan(String jingyan) {
		this.jingyan = jingyan;
	}
	
}
