/*
 * Holds six strings for one displayed entry, starting with an image URL. All six are given to a
 * single constructor and can be changed later through the setters.
 */
package com.garrofen.yyqg.bean;

public class testzuixinjiexiao {

	private String shopImg;
	private String touxiang;
	private String huodezhe;
	private String goumai;
	private String xingyunma;
	private String jiexiaosijian;
	/**
	 * This is the only constructor, so there is no no-argument form. Arguments are stored in the
	 * same order as the fields, so swapping two string arguments compiles but stores the values
	 * under the wrong fields.
	 */
	public testzuixinjiexiao(String shopImg, String touxiang, String huodezhe,
			String goumai, String xingyunma, String jiexiaosijian) {
		super();
		this.shopImg = shopImg;
		this.touxiang = touxiang;
		this.huodezhe = huodezhe;
		this.goumai = goumai;
		this.xingyunma = xingyunma;
		this.jiexiaosijian = jiexiaosijian;
	}
	public String getShopImg() {
		return shopImg;
	}
	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}
	public String getTouxiang() {
		return touxiang;
	}
	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}
	public String getHuodezhe() {
		return huodezhe;
	}
	public void setHuodezhe(String huodezhe) {
		this.huodezhe = huodezhe;
	}
	public String getGoumai() {
		return goumai;
	}
	public void setGoumai(String goumai) {
		this.goumai = goumai;
	}
	public String getXingyunma() {
		return xingyunma;
	}
	public void setXingyunma(String xingyunma) {
		this.xingyunma = xingyunma;
	}
	public String getJiexiaosijian() {
		return jiexiaosijian;
	}
	/**
	 * Like the other setters, this one replaces the value without any check, and null is accepted.
	 */
	public void setJiexiaosijian(String jiexiaosijian) {
		this.jiexiaosijian = jiexiaosijian;
	}
	
	
	
	
}
