/*
 * A factory contract; ConvenientBanner calls createHolder each time its pager instantiates a page.
 */
package com.garrofen.yyqg.convenientbanner;

public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
