/*
 * Holds a single img String, null until setImg is called.
 */
package com.garrofen.yyqg.bean;

public class Advertisement {
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
