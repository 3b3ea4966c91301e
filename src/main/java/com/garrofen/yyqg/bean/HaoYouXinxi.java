/*
 * Holds four Strings, null until set; status is text rather than a boolean or enum, so callers
 * compare its exact value, and time stays unparsed.
 */
package com.garrofen.yyqg.bean;

public class HaoYouXinxi {
	private String username;
	private String time;
	private String invite_code;
	private String status;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
