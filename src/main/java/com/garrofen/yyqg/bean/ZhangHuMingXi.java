/*
 * One page of Zhanghu rows plus four paging values, all held as Strings. The data_list starts as
 * an empty ArrayList, so reading it before any set gives an empty list, not null.
 */
package com.garrofen.yyqg.bean;

import java.util.ArrayList;
import java.util.List;

public class ZhangHuMingXi {
	private String pages;
	private String number;
	private String page_count;
	private String record_num;
	/**
	 * Public as well as reachable through the getter, and the getter returns this same list, so
	 * changes through either route show in both; setData_list can replace it, even with null.
	 */
	public List<Zhanghu> data_list = new ArrayList<Zhanghu>();

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPage_count() {
		return page_count;
	}

	public void setPage_count(String page_count) {
		this.page_count = page_count;
	}

	public String getRecord_num() {
		return record_num;
	}

	public void setRecord_num(String record_num) {
		this.record_num = record_num;
	}

	public List<Zhanghu> getData_list() {
		return data_list;
	}

	public void setData_list(List<Zhanghu> data_list) {
		this.data_list = data_list;
	}
}
