/*
 * Holds total_number and total_page as strings plus a list of OtherFengQiangJiLu entries.
 * Accessors pass values through unchanged, and the list getter returns the stored reference.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class OtherFengQiangJiLuBean {

	private String total_number;
	private String total_page;
	
	public String getTotal_number() {
		return total_number;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

	private List<OtherFengQiangJiLu> data_list;

	public List<OtherFengQiangJiLu> getData_list() {
		return data_list;
	}

	public void setData_list(List<OtherFengQiangJiLu> data_list) {
		this.data_list = data_list;
	}
	
}
