/*
 * Pairs an id and a count, both Strings; only the two-argument constructor exists, so there is no
 * no-argument one.
 */
package com.garrofen.yyqg.bean;

public class Goods {
	private String id;
	private String count;

	public Goods(String id, String count) {
		this.id = id;
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
