/*
 * Holds five strings for one displayed item: an image URL, a title and three further values. All
 * five are given to a single constructor.
 */
package com.garrofen.yyqg.bean;

public class TestShiYuan {

	private String imgUrl;
	private String title;
	/**
	 * This and the next two values are plain strings. Nothing here parses them or checks them
	 * against each other.
	 */
	private String yicanyu;
	private String zongxurs;
	private String shenyu;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getYicanyu() {
		return yicanyu;
	}
	public void setYicanyu(String yicanyu) {
		this.yicanyu = yicanyu;
	}
	public String getZongxurs() {
		return zongxurs;
	}
	public void setZongxurs(String zongxurs) {
		this.zongxurs = zongxurs;
	}
	public String getShenyu() {
		return shenyu;
	}
	public void setShenyu(String shenyu) {
		this.shenyu = shenyu;
	}
	/**
	 * This is the only constructor, so no instance exists without all five arguments. They are
	 * stored in parameter order.
	 */
	public TestShiYuan(String imgUrl, String title, String yicanyu,
			String zongxurs, String shenyu) {
		super();
		this.imgUrl = imgUrl;
		this.title = title;
		this.yicanyu = yicanyu;
		this.zongxurs = zongxurs;
		this.shenyu = shenyu;
	}
	
}
