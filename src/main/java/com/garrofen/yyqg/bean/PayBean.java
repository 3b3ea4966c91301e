/*
 * Carries seven Strings set together by the only constructor, with a getter and setter for each;
 * there is no no-argument constructor, and the class neither builds nor checks any value.
 */
package com.garrofen.yyqg.bean;

public class PayBean {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packages;
	/**
	 * Stored exactly as passed; nothing here computes it from the other six fields.
	 */
	private String sign;

	/**
	 * Arguments are positional and all Strings, so swapping noncestr and timestamp still compiles;
	 * keep the order appid, partnerid, prepayid, noncestr, timestamp, packages, sign.
	 */
	public PayBean(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packages, String sign) {
		this.appid = appid;
		this.partnerid = partnerid;
		this.prepayid = prepayid;
		this.noncestr = noncestr;
		this.timestamp = timestamp;
		this.packages = packages;
		this.sign = sign;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
