/*
 * Data holder for one record: every field of BuyRecords plus sid, new_qishu, new_shop_id and
 * is_last. All values are Strings except sd_photolist, a String array. Accessors store and return
 * values unchanged, with no parsing, defaults or checks, so unset fields read as null.
 * Numeric-looking values such as money, gonumber and the renshu counts must be parsed by any code
 * that computes with them.
 */
package com.garrofen.yyqg.bean;

public class HuoDeShop {
	private String huode;
	private String winners;
	private String shopname;
	private String gonumber;
	private String shenyurenshu;
	private String time;
	private String shopid;
	/**
	 * sid appears here but not in BuyRecords, so code moving data between the two classes must
	 * handle it apart.
	 */
	private String sid;
	private String shopqishu;
	private String money;
	private String zongrenshu;
	private String sd_title;
	private String canyurenshu;
	private String thumb;
	private String is_shaidan;
	private String sd_zhan;
	private String sd_time;
	private String sd_thumbs;
	private String sd_ping;
	private String q_end_time;
	/**
	 * isWin is text, not a boolean; null means it was never set.
	 */
	private String isWin;
	private String sd_content;

	private String[] sd_photolist;// 晒单的图片

	/**
	 * Stores the given array reference directly; later changes made by the caller show through
	 * getSd_photolist.
	 */
	public void setSd_photolist(String[] sd_photolist) {
		this.sd_photolist = sd_photolist;
	}

	/**
	 * Returns the stored array itself, possibly null.
	 */
	public String[] getSd_photolist() {
		return sd_photolist;
	}

	public String getIsWin() {
		return isWin;
	}

	public void setIsWin(String isWin) {
		this.isWin = isWin;
	}

	public String getSd_content() {
		return sd_content;
	}

	public void setSd_content(String sd_content) {
		this.sd_content = sd_content;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
	}

	public String getWinners() {
		return winners;
	}

	public void setWinners(String winners) {
		this.winners = winners;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

	/**
	 * Apart from blank lines, shenyurenshu's accessors are plain, like the rest.
	 */
	public String getShenyurenshu() {

		return shenyurenshu;
	}

	public void setShenyurenshu(String shenyurenshu) {

		this.shenyurenshu = shenyurenshu;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {

		this.time = time;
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

	public String getShopqishu() {
		return shopqishu;
	}

	public void setShopqishu(String shopqishu) {
		this.shopqishu = shopqishu;
	}

	public String getHuode() {
		return huode;
	}

	public void setHuode(String huode) {
		this.huode = huode;
	}

	public String getSd_ping() {
		return sd_ping;
	}

	public void setSd_ping(String sd_ping) {
		this.sd_ping = sd_ping;
	}

	public String getSd_time() {
		return sd_time;
	}

	public void setSd_time(String sd_time) {
		this.sd_time = sd_time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSd_thumbs() {
		return sd_thumbs;
	}

	public void setSd_thumbs(String sd_thumbs) {
		this.sd_thumbs = sd_thumbs;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public void setZongrenshu(String zongrenshu) {
		this.zongrenshu = zongrenshu;
	}

	public String getIs_shaidan() {
		return is_shaidan;
	}

	public void setIs_shaidan(String is_shaidan) {
		this.is_shaidan = is_shaidan;
	}

	public String getSd_zhan() {
		return sd_zhan;
	}

	public void setSd_zhan(String sd_zhan) {
		this.sd_zhan = sd_zhan;
	}

	public String getSd_title() {
		return sd_title;
	}

	public void setSd_title(String sd_title) {
		this.sd_title = sd_title;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public void setCanyurenshu(String canyurenshu) {
		this.canyurenshu = canyurenshu;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * These three fields are declared after the accessors above; placement has no effect, and they
	 * default to null like the others.
	 */
	private String new_qishu;
	private String new_shop_id;
	/**
	 * is_last is stored as a String, so it holds whatever text was set rather than a boolean.
	 */
	private String is_last;

	public String getNew_qishu() {
		return new_qishu;
	}

	public void setNew_qishu(String new_qishu) {
		this.new_qishu = new_qishu;
	}

	public String getNew_shop_id() {
		return new_shop_id;
	}

	public void setNew_shop_id(String new_shop_id) {
		this.new_shop_id = new_shop_id;
	}

	/**
	 * Returns the raw text, or null when unset.
	 */
	public String getIs_last() {
		return is_last;
	}

	public void setIs_last(String is_last) {
		this.is_last = is_last;
	}

}
