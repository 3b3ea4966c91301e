/*
 * Holds up to three URL strings in fixed slots, each with a getter and a setter; unset slots stay
 * null, and nothing checks their format.
 */
package com.garrofen.yyqg.bean;

public class TheSunTu {
	private String url1;
	private String url2;
	private String url3;

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}
}
