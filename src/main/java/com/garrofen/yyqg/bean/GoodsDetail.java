/*
 * Bundles one Detail, one Winner, a picture array and a list of Periods; getters return the stored
 * array and list themselves, so changes through them alter this object, and any part may be null.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class GoodsDetail {
	private Detail detail;
	private Winner winner;
	private String[] picture;
	private List<Periods> periodsList;

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}

	public Winner getWinner() {
		return winner;
	}

	public void setWinner(Winner winner) {
		this.winner = winner;
	}

	public String[] getPicture() {
		return picture;
	}

	public void setPicture(String[] picture) {
		this.picture = picture;
	}

	public List<Periods> getPeriodsList() {
		return periodsList;
	}

	public void setPeriodsList(List<Periods> periodsList) {
		this.periodsList = periodsList;
	}
}
