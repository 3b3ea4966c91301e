package com.garrofen.yyqg.utils;

public class StringUtils {
	/** 定位: city and district as one text, e.g. "北京市朝阳区". */
	public static String extractLocation(String city, String district) {
		return (city == null ? "" : city) + (district == null ? "" : district);
	}
}
