/*
 * Holds four HTML texts as Strings, each null until its setter runs, so a screen showing one must
 * cope with null; there is no logic beyond getters and setters.
 */
package com.garrofen.yyqg.bean;

/**
 * User guide texts (HTML), one per 新手指南 topic.
 */
public class About {
	private String lxwm;
	private String fwxy;
	private String cjwt;
	private String ljwz;

	public String getLxwm() {
		return lxwm;
	}

	public void setLxwm(String lxwm) {
		this.lxwm = lxwm;
	}

	public String getFwxy() {
		return fwxy;
	}

	public void setFwxy(String fwxy) {
		this.fwxy = fwxy;
	}

	public String getCjwt() {
		return cjwt;
	}

	public void setCjwt(String cjwt) {
		this.cjwt = cjwt;
	}

	public String getLjwz() {
		return ljwz;
	}

	public void setLjwz(String ljwz) {
		this.ljwz = ljwz;
	}
}
