/*
 * Holds one page of GoodsSun items, alongside the paging values number, page_count, record_num and
 * pages as strings. Shape and accessors match GoodsBuyRecordsAll and GoodsInfoPage, differing only
 * in element type.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

/**
 *         <p>
 *         已松单晒单 的栏目
 *         </p>
 * 
 */

public class GoodsSunAll {
	private String number;
	private String page_count;
	private String record_num;
	private String pages;
	/**
	 * data_list is private, unlike in HuoDeShopFY; it is reached only through the accessors, which
	 * share the reference.
	 */
	private List<GoodsSun> data_list;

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

	public List<GoodsSun> getData_list() {
		return data_list;
	}

	public void setData_list(List<GoodsSun> data_list) {
		this.data_list = data_list;
	}

}
