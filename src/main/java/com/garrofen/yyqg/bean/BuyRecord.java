/*
 * Data holder for one purchase entry: a goucode list plus time and gonumber text. goucode is
 * public and also has accessors, so direct reads and the getter return the same list.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class BuyRecord {
	public List<String> goucode;
	private String time;
	private String gonumber;

	public List<String> getGoucode() {
		return goucode;
	}

	public void setGoucode(List<String> goucode) {
		this.goucode = goucode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

}
