package com.garrofen.yyqg.test;

/**
 * Sample points record: what it was for, date, image and points.
 */
public class testjifeng {
	private String title;
	private String date;
	private String img;
	private String score;

	public testjifeng(String title, String date, String img, String score) {
		this.title = title;
		this.date = date;
		this.img = img;
		this.score = score;
	}
	public String getTitle() {
		return title;
	}
	public String getDate() {
		return date;
	}
	public String getScore() {
		return score;
	}
}
