package com.garrofen.yyqg.test;

/**
 * Sample cart group (one seller): id, title, seller, and whether the whole group is checked.
 */
public class testwouwuche {
	private String id;
	private String title;
	private String shangjia;
	private boolean isChoosed;

	public testwouwuche(String id, String title, String shangjia) {
		this.id = id;
		this.title = title;
		this.shangjia = shangjia;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public boolean isChoosed() {
		return isChoosed;
	}
	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}
}
