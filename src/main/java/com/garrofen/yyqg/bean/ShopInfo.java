/*
 * A plain holder of seven String fields, each with a getter and a setter; it does no parsing or
 * checking, so every value, the end time included, stays as the setter received it and is null
 * until set.
 */
package com.garrofen.yyqg.bean;

public class ShopInfo {
	private String title;
	private String thumb;
	private String canyurenshu;
	/**
	 * No code here ties canyurenshu, zongrenshu and shenyurenshu together; each is set on its own,
	 * so any relation between them must be checked by the caller.
	 */
	private String zongrenshu;
	private String shenyurenshu;
	private String winners;
	private String q_end_time;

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

	public String getShenyurenshu() {
		return shenyurenshu;
	}

	public void setShenyurenshu(String shenyurenshu) {
		this.shenyurenshu = shenyurenshu;
	}

	public String getWinners() {
		return winners;
	}

	public void setWinners(String winners) {
		this.winners = winners;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
	}
}
