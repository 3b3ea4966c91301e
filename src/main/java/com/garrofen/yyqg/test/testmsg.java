/*
 * Holds one sample message set at construction; img is stored but has no getter, so only title,
 * content and date are read back.
 */
package com.garrofen.yyqg.test;

/**
 * Sample message: image, title, content and date.
 */
public class testmsg {
	private String img;
	private String title;
	private String content;
	private String date;

	public testmsg(String img, String title, String content, String date) {
		this.img = img;
		this.title = title;
		this.content = content;
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
}
