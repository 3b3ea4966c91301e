/*
 * A smaller user record of seven String fields. Each of its names (uid, username, mobile, img,
 * score, jingyan, money) also appears in UserIf, but the two classes are not linked and this one
 * is not Serializable, so copying between them must be done field by field.
 */
package com.garrofen.yyqg.bean;

public class UserInfo {
	private String uid;
	private String username;
	private String mobile;
	private String img;
	private String score;
	private String jingyan;
	private String money;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getJingyan() {
		return jingyan;
	}

	public void setJingyan(String jingyan) {
		this.jingyan = jingyan;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
