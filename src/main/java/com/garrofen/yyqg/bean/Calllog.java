/*
 * Mutable record of six fields: id, phonoid and type are int and time is long, all 0 until set,
 * while name and number are Strings that start null; an unset id therefore reads as 0, the same as
 * a real id of 0.
 */
package com.garrofen.yyqg.bean;

public class Calllog {
	private int id;
	private int phonoid;
	private String name;
	private String number;
	private int type;
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPhonoid() {
		return phonoid;
	}

	public void setPhonoid(int phonoid) {
		this.phonoid = phonoid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
