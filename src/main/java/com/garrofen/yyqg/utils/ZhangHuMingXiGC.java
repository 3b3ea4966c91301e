/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package com.garrofen.yyqg.utils;

public class ZhangHuMingXiGC {

	public ZhangHuMingXiGC() {
	}

}
