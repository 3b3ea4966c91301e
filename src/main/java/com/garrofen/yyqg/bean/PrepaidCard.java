/*
 * Holds a single balance as a String, null until set.
 */
package com.garrofen.yyqg.bean;

public class PrepaidCard {
	private String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
