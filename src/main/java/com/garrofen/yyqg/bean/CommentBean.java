/*
 * One comment row inside CommentBeanAll: four Strings, null until set; add_time stays text, so any
 * sorting or formatting by time must parse it first.
 */
package com.garrofen.yyqg.bean;

public class CommentBean {
	private String username;
	private String content;
	private String add_time;
	private String img;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
