/*
 * One page of CommentBean rows with two totals kept as text; getData_list returns the stored list
 * itself, not a copy, or null when none was set, so check before iterating.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class CommentBeanAll {
	private String total_number;
	private String total_page;
	private List<CommentBean> data_list;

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

	public List<CommentBean> getData_list() {
		return data_list;
	}

	public void setData_list(List<CommentBean> data_list) {
		this.data_list = data_list;
	}
}
