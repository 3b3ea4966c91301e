/*
 * A flat user record of thirty-one String fields, each with a getter and a setter, and no logic
 * beyond storing and returning them. It implements Serializable, so a whole record can go through
 * Java serialization, for example nested inside UserSingin. Nothing checks formats, so values such
 * as money, score, times and codes are kept exactly as received, and any field left unset is null.
 */
package com.garrofen.yyqg.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it and prevents reading back records that were serialized before the
 * change.
 */
public class UserIf implements Serializable {
	private String uid;
	private String username;
	private String real_name;
	private String user_type;
	private String email;
	private String mobile;
	/**
	 * Stored exactly as the setter receives it; as an ordinary non-transient field, it is written
	 * out whenever the object is serialized.
	 */
	private String password;
	private String user_ip;
	private String img;
	private String qianming;
	private String groupid;
	private String addgroup;
	private String money;
	/**
	 * The emailcode, mobilecode and passcode values are only stored; nothing here compares them,
	 * expires them or clears them after use.
	 */
	private String emailcode;
	private String mobilecode;
	private String passcode;
	private String reg_key;
	/**
	 * Score, jingyan and money are all Strings; a caller doing arithmetic must parse them and
	 * decide what to do with null or empty text.
	 */
	private String score;
	private String jingyan;
	private String yaoqing;
	private String band;
	/**
	 * The time, login_time and sign_in fields are strings here, while UserSingin keeps its own
	 * login_time as an int; the two are separate values that no code keeps in step.
	 */
	private String time;
	private String login_time;
	private String sign_in_time;
	private String sign_in_date;
	private String sign_in_time_all;
	private String auto_user;
	private String open_id;
	private String zh_status;
	private String pnewid;
	private String url;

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

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUser_ip() {
		return user_ip;
	}

	public void setUser_ip(String user_ip) {
		this.user_ip = user_ip;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getQianming() {
		return qianming;
	}

	public void setQianming(String qianming) {
		this.qianming = qianming;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getAddgroup() {
		return addgroup;
	}

	public void setAddgroup(String addgroup) {
		this.addgroup = addgroup;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getEmailcode() {
		return emailcode;
	}

	public void setEmailcode(String emailcode) {
		this.emailcode = emailcode;
	}

	public String getMobilecode() {
		return mobilecode;
	}

	public void setMobilecode(String mobilecode) {
		this.mobilecode = mobilecode;
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public String getReg_key() {
		return reg_key;
	}

	public void setReg_key(String reg_key) {
		this.reg_key = reg_key;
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

	public String getYaoqing() {
		return yaoqing;
	}

	public void setYaoqing(String yaoqing) {
		this.yaoqing = yaoqing;
	}

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLogin_time() {
		return login_time;
	}

	public void setLogin_time(String login_time) {
		this.login_time = login_time;
	}

	public String getSign_in_time() {
		return sign_in_time;
	}

	public void setSign_in_time(String sign_in_time) {
		this.sign_in_time = sign_in_time;
	}

	public String getSign_in_date() {
		return sign_in_date;
	}

	public void setSign_in_date(String sign_in_date) {
		this.sign_in_date = sign_in_date;
	}

	public String getSign_in_time_all() {
		return sign_in_time_all;
	}

	public void setSign_in_time_all(String sign_in_time_all) {
		this.sign_in_time_all = sign_in_time_all;
	}

	public String getAuto_user() {
		return auto_user;
	}

	public void setAuto_user(String auto_user) {
		this.auto_user = auto_user;
	}

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public String getZh_status() {
		return zh_status;
	}

	public void setZh_status(String zh_status) {
		this.zh_status = zh_status;
	}

	public String getPnewid() {
		return pnewid;
	}

	public void setPnewid(String pnewid) {
		this.pnewid = pnewid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
