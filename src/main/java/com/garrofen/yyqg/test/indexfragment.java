package com.garrofen.yyqg.test;

/**
 * Sample goods row of the LanMao home grid: image, title, price and a fourth value.
 */
public class indexfragment {
	private String img;
	private String title;
	private String price;
	private String url;

	public indexfragment(String img, String title, String price, String url) {
		this.img = img;
		this.title = title;
		this.price = price;
		this.url = url;
	}
	public String getImg() {
		return img;
	}
	public String getTitle() {
		return title;
	}
	public String getPrice() {
		return price;
	}
}
