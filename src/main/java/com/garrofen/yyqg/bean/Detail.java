/*
 * Holds the detail part of a GoodsDetail: eight String fields and a list of picture strings. Every
 * value is text, so numbers must be parsed before arithmetic, and Integer.parseInt on a null field
 * throws NumberFormatException.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class Detail {
	private String qishu;
	private String title;
	private String money;
	/**
	 * zongrenshu, canyurenshu and shenyurenshu are set one by one; nothing here computes one from
	 * the others or checks that they agree.
	 */
	private String zongrenshu;
	private String canyurenshu;
	private String shenyurenshu;
	private String shaidan_total;
	private String comment_total;
	/**
	 * The getter hands back this list itself, null until set.
	 */
	private List<String> picarr;

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public void setZongrenshu(String zongrenshu) {
		this.zongrenshu = zongrenshu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public void setCanyurenshu(String canyurenshu) {
		this.canyurenshu = canyurenshu;
	}

	public String getShenyurenshu() {
		return shenyurenshu;
	}

	public void setShenyurenshu(String shenyurenshu) {
		this.shenyurenshu = shenyurenshu;
	}

	public String getShaidan_total() {
		return shaidan_total;
	}

	public void setShaidan_total(String shaidan_total) {
		this.shaidan_total = shaidan_total;
	}

	public String getComment_total() {
		return comment_total;
	}

	public void setComment_total(String comment_total) {
		this.comment_total = comment_total;
	}

	public List<String> getPicarr() {
		return picarr;
	}

	public void setPicarr(List<String> picarr) {
		this.picarr = picarr;
	}
}
