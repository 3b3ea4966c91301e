/*
 * Pairs a cateid with a name, both Strings and null until set.
 */
package com.garrofen.yyqg.bean;

public class GoodsClassify {
	private String cateid;
	private String name;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
