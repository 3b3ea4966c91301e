/*
 * One page of GoodsInfo items, alongside the paging values number, page_count, record_num and
 * pages, all stored as text. Getters return exactly what was set, with no conversion or range
 * check.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class GoodsInfoPage {
	private String number;
	
	private String page_count;
	private String record_num;
	private String pages;
	/**
	 * The getter returns this same list, not a copy; it stays null until setData_list runs.
	 */
	private List<GoodsInfo> data_list;
	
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
	public String getPages() {
		return pages;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public List<GoodsInfo> getData_list() {
		return data_list;
	}
	public void setData_list(List<GoodsInfo> data_list) {
		this.data_list = data_list;
	}
}
