/*
 * Pairs an id and a qishu as Strings; GoodsDetail holds a list of these.
 */
package com.garrofen.yyqg.bean;

public class Periods {
	private String id;
	private String qishu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}
}
