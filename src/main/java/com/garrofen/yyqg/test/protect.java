/*
 * Holds one product row for a selectable list. It keeps name, price, quantity, image and spec as
 * unparsed strings, plus a selection flag.
 */
package com.garrofen.yyqg.test;

public class protect {
	private  String shopname;
	private  String price;
	private  String number;
	private String img;
	private String guige;
	/**
	 * Not set by the constructor, so each new instance starts unselected (false) until setSelect
	 * is called.
	 */
	private boolean isSelect;
	
	
	public String getShopname() {
		return shopname;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getGuige() {
		return guige;
	}
	public protect(String shopname, String price, String number, String img,
			String guige) {
		this.shopname = shopname;
		this.price = price;
		this.number = number;
		this.img = img;
		this.guige = guige;
	}
	public void setGuige(String guige) {
		this.guige = guige;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	
}
