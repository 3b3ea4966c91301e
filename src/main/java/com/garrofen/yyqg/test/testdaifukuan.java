/*
 * Holds one sample order set once in the constructor. number has no getter. The product list is
 * stored by reference, so orders built from one list share it.
 */
package com.garrofen.yyqg.test;

import java.util.List;

/**
 * Sample order: shop title, count, total price and its products.
 */
public class testdaifukuan {
	private String title;
	private String number;
	private String totalPrice;
	private List<protect> mList;

	public testdaifukuan(String title, String number, String totalPrice, List<protect> mList) {
		this.title = title;
		this.number = number;
		this.totalPrice = totalPrice;
		this.mList = mList;
	}
	public String getTitle() {
		return title;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public List<protect> getmList() {
		return mList;
	}
}
