/*
 * Holds one page of TiXianDatalist entries along with total_number and total_page strings.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class TiXianJiLu {

	private String total_number;
	private String total_page;
	/**
	 * This field is public, so callers can replace it without calling setData_list. It is null
	 * until assigned.
	 */
	public List<TiXianDatalist> data_list;
	public List<TiXianDatalist> getData_list() {
		return data_list;
	}
	public void setData_list(List<TiXianDatalist> data_list) {
		this.data_list = data_list;
	}
	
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
}
