/*
 * Holds one message entry made of four strings, all set together by the constructor.
 */
package com.garrofen.yyqg.bean;

public class SystemMessage {

	/**
	 * These fields have no access modifier, so classes in the same package can read and write them
	 * without the accessors.
	 */
	String imgUrl;
	String tvtitle;
	String tvmessage;
	String tvtitme;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getTvtitle() {
		return tvtitle;
	}
	public void setTvtitle(String tvtitle) {
		this.tvtitle = tvtitle;
	}
	public String getTvmessage() {
		return tvmessage;
	}
	public void setTvmessage(String tvmessage) {
		this.tvmessage = tvmessage;
	}
	public String getTvtitme() {
		return tvtitme;
	}
	public void setTvtitme(String tvtitme) {
		this.tvtitme = tvtitme;
	}
	/**
	 * This is the only constructor, so every instance needs all four values, though any of them
	 * may be null.
	 */
	public SystemMessage(String imgUrl, String tvtitle, String tvmessage,
			String tvtitme) {
		super();
		this.imgUrl = imgUrl;
		this.tvtitle = tvtitle;
		this.tvmessage = tvmessage;
		this.tvtitme = tvtitme;
	}
	
}
