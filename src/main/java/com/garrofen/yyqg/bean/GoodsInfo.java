/*
 * Plain holder with getters and setters: ten String fields keep values as text, while cishu (int)
 * and sumPrice (double) read 0 until set, so an item that never had them set shows 0 for both.
 */
package com.garrofen.yyqg.bean;

/**
 * One goods period as the goods list sends it, and one row of the local cart (dao/DBManager).
 */
public class GoodsInfo {
	private String id;
	private String sid;
	private String cateid;
	private String brandid;
	private String title;
	private String thumb;
	/**
	 * Nothing here derives sumPrice from money or cishu; each is stored exactly as given.
	 */
	private String money;
	/**
	 * The three renshu counts are separate Strings; nothing here checks that they agree.
	 */
	private String zongrenshu;
	private String canyurenshu;
	private String shenyurenshu;
	private int cishu;
	/**
	 * As a double, sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so round
	 * before showing or comparing.
	 */
	private double sumPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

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

	public int getCishu() {
		return cishu;
	}

	public void setCishu(int cishu) {
		this.cishu = cishu;
	}

	public double getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(double sumPrice) {
		this.sumPrice = sumPrice;
	}
}
