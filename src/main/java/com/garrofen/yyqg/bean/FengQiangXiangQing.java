/*
 * Pairs one ShopInfo with a list of BuyRecord entries; both fields are public and also have
 * accessors, so either path sees the same objects.
 */
package com.garrofen.yyqg.bean;

import java.util.List;

public class FengQiangXiangQing {
	public ShopInfo shop_info;
	public List<BuyRecord> buy_record;

	public ShopInfo getShop_info() {
		return shop_info;
	}

	public void setShop_info(ShopInfo shop_info) {
		this.shop_info = shop_info;
	}

	public List<BuyRecord> getBuy_record() {
		return buy_record;
	}

	public void setBuy_record(List<BuyRecord> buy_record) {
		this.buy_record = buy_record;
	}

}
