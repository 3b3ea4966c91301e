/*
 * Holds ten String values, from total_number to win_num, plus a list of JiSuanBean entries.
 * Accessors store and return values as given, with no parsing or cross-checks between fields. Any
 * agreement between related fields, such as record_num and the list size, is not enforced here.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class JiSuanJieGuoBean {
	
	/**
	 * All ten values are text; computing with them needs parsing, and null or non-numeric text
	 * makes Integer.parseInt throw.
	 */
	private String total_number;
	private String q_end_time;
	private String record_num;
	private String sum;
	private String zongrenshu;
	private String residue;
	private String period_num;
	private String win_code;
	private String original_num;
	private String win_num;
	
	public String getTotal_number() {
		return total_number;
	}
	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}
	public String getQ_end_time() {
		return q_end_time;
	}
	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
	}
	public String getRecord_num() {
		return record_num;
	}
	public void setRecord_num(String record_num) {
		this.record_num = record_num;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getZongrenshu() {
		return zongrenshu;
	}
	public void setZongrenshu(String zongrenshu) {
		this.zongrenshu = zongrenshu;
	}
	public String getResidue() {
		return residue;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
	public String getPeriod_num() {
		return period_num;
	}
	public void setPeriod_num(String period_num) {
		this.period_num = period_num;
	}
	public String getWin_code() {
		return win_code;
	}
	public void setWin_code(String win_code) {
		this.win_code = win_code;
	}
	public String getOriginal_num() {
		return original_num;
	}
	public void setOriginal_num(String original_num) {
		this.original_num = original_num;
	}
	public String getWin_num() {
		return win_num;
	}
	public void setWin_num(String win_num) {
		this.win_num = win_num;
	}
	
	
	
	/**
	 * Declared after the scalar accessors; placement has no effect. The list is null until
	 * setData_list runs, and the getter returns it without copying.
	 */
	private List<JiSuanBean> data_list;

	public List<JiSuanBean> getData_list() {
		return data_list;
	}

	public void setData_list(List<JiSuanBean> data_list) {
		this.data_list = data_list;
	}
	
	
	
}
