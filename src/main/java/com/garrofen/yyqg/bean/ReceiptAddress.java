/*
 * Holds one address with eleven String fields and plain getters and setters. Every field, id and
 * is_default included, is text and null until set, so callers compare is_default by its exact
 * string rather than as a boolean.
 */
package com.garrofen.yyqg.bean;

public class ReceiptAddress {
	private String id;
	/**
	 * sheng, shi and xian are free text; nothing here checks them against each other.
	 */
	private String sheng;
	private String shi;
	private String xian;
	private String jiedao;
	private String shouhuoren;
	/**
	 * As Strings, mobile, qq and tell keep any leading zero: "0123" stays "0123", where an int
	 * field would read 123.
	 */
	private String mobile;
	private String is_default;
	private String youbian;
	private String qq;
	private String tell;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSheng() {
		return sheng;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getXian() {
		return xian;
	}

	public void setXian(String xian) {
		this.xian = xian;
	}

	public String getJiedao() {
		return jiedao;
	}

	public void setJiedao(String jiedao) {
		this.jiedao = jiedao;
	}

	public String getShouhuoren() {
		return shouhuoren;
	}

	public void setShouhuoren(String shouhuoren) {
		this.shouhuoren = shouhuoren;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getYoubian() {
		return youbian;
	}

	public void setYoubian(String youbian) {
		this.youbian = youbian;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}
}
