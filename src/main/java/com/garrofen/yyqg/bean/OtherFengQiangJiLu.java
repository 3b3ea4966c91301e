/*
 * Holds one record with fourteen String fields and a list of strings in sd_photolist, all null
 * until set. It has both shopid and sd_shopid, and both end_time and time, each set on its own;
 * nothing here links the pairs or checks that they match. Counts and money are text and need
 * parsing before use.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class OtherFengQiangJiLu {
	private String title;
	private String thumb;
	/**
	 * canyurenshu, zongrenshu and leftrenshu are stored separately; leftrenshu is not computed
	 * from the other two here.
	 */
	private String canyurenshu;
	private String zongrenshu;
	private String leftrenshu;
	/**
	 * Text, so a value like "12.50" must be parsed, and a null one makes Double.parseDouble throw
	 * NullPointerException.
	 */
	private String money;
	private String winner_code;
	private String end_time;
	private String time;
	private String content;
	private String sd_shopid;
	/**
	 * The getter returns this list itself, null until set.
	 */
	private List<String> sd_photolist;
	private String shopid;
	/**
	 * sid and qishu are separate Strings with no check against shopid.
	 */
	private String sid;
	private String qishu;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public void setCanyurenshu(String canyurenshu) {
		this.canyurenshu = canyurenshu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public void setZongrenshu(String zongrenshu) {
		this.zongrenshu = zongrenshu;
	}

	public String getLeftrenshu() {
		return leftrenshu;
	}

	public void setLeftrenshu(String leftrenshu) {
		this.leftrenshu = leftrenshu;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getWinner_code() {
		return winner_code;
	}

	public void setWinner_code(String winner_code) {
		this.winner_code = winner_code;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSd_shopid() {
		return sd_shopid;
	}

	public void setSd_shopid(String sd_shopid) {
		this.sd_shopid = sd_shopid;
	}

	public List<String> getSd_photolist() {
		return sd_photolist;
	}

	public void setSd_photolist(List<String> sd_photolist) {
		this.sd_photolist = sd_photolist;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}
}
