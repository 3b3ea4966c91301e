/*
 * Turns epoch milliseconds into a short label: HH:mm when the time falls on today's local date,
 * otherwise its Chinese weekday name.
 */
package com.garrofen.yyqg.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimepaseUtils {
	public static String pase(long time) {
		String str = "";
		SimpleDateFormat format = null;
		Calendar now = Calendar.getInstance();
		Calendar other = Calendar.getInstance();
		other.setTimeInMillis(time);
		// 同一天显示小时分钟，否则显示星期
		if (now.get(Calendar.YEAR) == other.get(Calendar.YEAR)) {
			if (now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)) {
				format = new SimpleDateFormat("HH:mm");
				return format.format(other.getTime());
			}
		}
		// Any earlier or later date gets just a weekday name, so different weeks share labels.
		int day = other.get(Calendar.DAY_OF_WEEK);
		switch (day) {
		case Calendar.SUNDAY:
			str = "星期天";
			break;
		case Calendar.MONDAY:
			str = "星期一";
			break;
		case Calendar.TUESDAY:
			str = "星期二";
			break;
		case Calendar.WEDNESDAY:
			str = "星期三";
			break;
		case Calendar.THURSDAY:
			str = "星期四";
			break;
		case Calendar.FRIDAY:
			str = "星期五";
			break;
		case Calendar.SATURDAY:
			str = "星期六";
			break;
		}
		return str;
	}
}
