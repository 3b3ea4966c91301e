/*
 * Holds one payment request as a set of strings plus optional parameters, which come either as a
 * PayBean object or as a plain string. There are three constructors, and each fills a different
 * subset of fields. Any field a constructor skips stays null until its setter is called.
 */
package com.garrofen.yyqg.bean;

public class PayBeanAll {

	/**
	 * Only the third constructor or setPay_parms fills this. The first two constructors leave it
	 * null.
	 */
	private PayBean pay_parms;
	private String pay_secret;
	private String code;
	private String need_pay;
	private String need_money;
	private String pay_type;
	
	
	/**
	 * Carries the parameters as a plain string. Only the first constructor and setPay_parms1 set
	 * it, so objects built by the other constructors return null from getPay_parms1.
	 */
	private String pay_parms1;
	
	
	public String getPay_parms1() {
		return pay_parms1;
	}

	public void setPay_parms1(String pay_parms1) {
		this.pay_parms1 = pay_parms1;
	}
	
	public PayBeanAll(String pay_secret, String code, String need_pay,
			String need_money, String pay_type, String pay_parms1) {
		super();
		this.pay_secret = pay_secret;
		this.code = code;
		this.need_pay = need_pay;
		this.need_money = need_money;
		this.pay_type = pay_type;
		this.pay_parms1 = pay_parms1;
	}

	/**
	 * Leaves both pay_parms and pay_parms1 null.
	 */
	public PayBeanAll(String pay_secret, String code, String need_pay,
			String need_money, String pay_type) {
		super();
		this.pay_secret = pay_secret;
		this.code = code;
		this.need_pay = need_pay;
		this.need_money = need_money;
		this.pay_type = pay_type;
	}

	public PayBeanAll(PayBean pay_parms, String pay_secret, String code,
			String need_pay, String need_money, String pay_type) {
		super();
		this.pay_parms = pay_parms;
		this.pay_secret = pay_secret;
		this.code = code;
		this.need_pay = need_pay;
		this.need_money = need_money;
		this.pay_type = pay_type;
	}

	public PayBean getPay_parms() {
		return pay_parms;
	}

	public void setPay_parms(PayBean pay_parms) {
		this.pay_parms = pay_parms;
	}

	public String getPay_secret() {
		return pay_secret;
	}

	public void setPay_secret(String pay_secret) {
		this.pay_secret = pay_secret;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNeed_pay() {
		return need_pay;
	}

	public void setNeed_pay(String need_pay) {
		this.need_pay = need_pay;
	}

	public String getNeed_money() {
		return need_money;
	}

	public void setNeed_money(String need_money) {
		this.need_money = need_money;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	
}
