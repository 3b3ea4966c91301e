/*
 * Holds one sample address set once in the constructor, with a getter for each of its three
 * fields.
 */
package com.garrofen.yyqg.test;

/**
 * Sample delivery address: receiver, phone and address.
 */
public class testshouhuodizhi {
	private String name;
	private String phone;
	private String address;

	public testshouhuodizhi(String name, String phone, String address) {
		this.name = name;
		this.phone = phone;
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getAddress() {
		return address;
	}
}
