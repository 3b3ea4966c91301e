/*
 * Holds one page of YongJinMingXidatalist entries with paging counters and three totals, all as
 * strings. It relies on the default constructor and setters.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class YongJinMingXi {

	
	/**
	 * The accessors come before the field declarations. Java allows this, and it changes nothing
	 * in behaviour.
	 */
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
	public String getTotal_income() {
		return total_income;
	}
	public void setTotal_income(String total_income) {
		this.total_income = total_income;
	}
	public String getTotal_consume() {
		return total_consume;
	}
	public void setTotal_consume(String total_consume) {
		this.total_consume = total_consume;
	}
	public String getComm_balance() {
		return comm_balance;
	}
	public void setComm_balance(String comm_balance) {
		this.comm_balance = comm_balance;
	}
	public List<YongJinMingXidatalist> getData_list() {
		return data_list;
	}
	public void setData_list(List<YongJinMingXidatalist> data_list) {
		this.data_list = data_list;
	}
	private String pages;
	private String number;
	private String page_count;
	private String record_num;
	private String total_income;
	private String total_consume;
	/**
	 * Stored independently rather than derived from total_income and total_consume, so nothing
	 * here keeps the three consistent.
	 */
	private String comm_balance;
	/**
	 * This field is public, unlike the other fields, so it can be replaced without setData_list.
	 * It is null until assigned.
	 */
	public List<YongJinMingXidatalist> data_list;
	
	
	
	
	
}
