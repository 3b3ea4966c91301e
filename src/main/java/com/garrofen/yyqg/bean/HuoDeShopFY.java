/*
 * One page of HuoDeShop items, alongside the paging values number, page_count, record_num and
 * pages, all as strings. It mirrors the other paged holders, but its list is public.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

/**
 * @Description:获得的多个
 */

public class HuoDeShopFY {
	private String number;
	private String page_count;
	private String record_num;
	private String pages;
	/**
	 * Public, so it can be read or replaced without the accessors; both paths share the same list
	 * reference.
	 */
	public List<HuoDeShop> data_list;
	public List<HuoDeShop> getData_list() {
		return data_list;
	}

	public void setData_list(List<HuoDeShop> data_list) {
		this.data_list = data_list;
	}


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

}
