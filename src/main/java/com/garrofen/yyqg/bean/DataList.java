/*
 * One row of a Lottery page: eight String fields plus a nested QUser. Counts and ids stay as text,
 * and q_uid is set separately from q_user, so nothing here keeps the two in step.
 */
package com.garrofen.yyqg.bean;

public class DataList {
	private String id;
	private String sid;
	private String qishu;
	private String thumb;
	/**
	 * End time kept as raw text; compare or sort only after parsing.
	 */
	private String q_end_time;
	private String goods_number;
	private String q_user_code;
	private String q_uid;
	/**
	 * Null when the row has no nested user, so check before reading its username or img.
	 */
	private QUser q_user;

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

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public void setQ_end_time(String q_end_time) {
		this.q_end_time = q_end_time;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public void setQ_user_code(String q_user_code) {
		this.q_user_code = q_user_code;
	}

	public String getQ_uid() {
		return q_uid;
	}

	public void setQ_uid(String q_uid) {
		this.q_uid = q_uid;
	}

	public QUser getQ_user() {
		return q_user;
	}

	public void setQ_user(QUser q_user) {
		this.q_user = q_user;
	}
}
