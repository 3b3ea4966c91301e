/*
 * Static helpers that format the current instant or a given Date with fixed patterns, parse such
 * strings back into Dates, shift dates by whole days, and describe a past time relative to now in
 * Chinese. Most methods build a fresh SimpleDateFormat in the default zone on each call, so they
 * share no state. The one static formatter is used only inside the synchronized getTimeStamp, and
 * two ThreadLocal formatters back toDate and dateToPublish. Each method handles a parse failure in
 * its own way: an empty string, null or 0.
 */
package com.garrofen.yyqg.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Shared by every caller, so it is only touched inside the synchronized method below; the
	 * pattern adds milliseconds, a weekday name in the Chinese locale and the zone offset.
	 */
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS E 'GMT'Z",
			Locale.CHINA);

	// Stamps in GMT+08:00 through the shared formatter's own zone; the process-wide default zone,
	// which every other formatter uses, is left as it is.
	public synchronized static String getTimeStamp() {
		TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
		simpleDateFormat.setTimeZone(tz);
		return simpleDateFormat.format(new Date());
	}

	/**
	 * A null date gives the all-zero placeholder in full date-time shape, whatever pattern was
	 * asked for.
	 */
	public static String formatDate(Date date, String format) {
		String s = "";
		if (date == null) {
			s = "0000-00-00 00:00:00";
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			s = dateFormat.format(date);
		}
		return s;
	}

	public static String formatDate(Date date) {
		String s;
		if (date == null) {
			s = "0000-00-00 00:00:00";
		} else {
			String format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			s = dateFormat.format(date);
		}
		return s;
	}

	public static String formatDate1(Date date) {
		String s;
		if (date == null) {
			s = "0000-00-00";
		} else {
			String format = "yyyy-MM-dd";
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			s = dateFormat.format(date);
		}
		return s;
	}

	public static String getToday(String format) {
		Date currentDate = new Date();
		return formatDate(currentDate, format);
	}

	public static String getToday() {
		String format = "yyyy-MM-dd";
		return getToday(format);
	}

	public static String getNow() {
		String format = "yyyy-MM-dd HH:mm:ss";
		return getToday(format);
	}

	public static String getNow1() {
		String format = "HH:mm:ss";
		return getToday(format);
	}

	/**
	 * Parses with srcFormat and re-renders with format; a parse failure returns an empty string,
	 * not the input. For example "13:05" read as "HH:mm" and written as "HHmm" gives "1305".
	 */
	public static String reFormat(String dateStr, String srcFormat, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(srcFormat);
		SimpleDateFormat finalFormat;
		try {
			finalFormat = new SimpleDateFormat(format);
			dateStr = finalFormat.format(dateFormat.parse(dateStr));
		} catch (ParseException e) {
			dateStr = "";
			e.printStackTrace();
		}
		return dateStr;
	}

	public static String getYesterday(String format) {
		// 86,400,000 ms still fits in an int; exactly 24 elapsed hours are subtracted, not one
		// calendar day.
		final long aDaySSSS = 1000 * 60 * 60 * 24;
		long todaySSSS = new Date().getTime();
		final Date yesterday = new Date(todaySSSS - aDaySSSS);
		return formatDate(yesterday, format);
	}

	public static String longToDate(String format) {
		SimpleDateFormat sdf;
		Log.d("shiye", "format:" + format);
		// The string is read as epoch milliseconds; non-numeric text throws NumberFormatException
		// out of this method.
		long date = Long.parseLong(format);
		Log.d("shiye", "Intege:" + date);
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
		return sdf.format(new Date(date));
	}

	public static String longToDate(Long date) {
		SimpleDateFormat sdf;
		Log.d("shiye", "Intege:" + date);
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return sdf.format(new Date(date));
	}

	public static String getYesterday() {

		String format = "yyyy-MM-dd HH:mm:ss";
		return getYesterday(format);
	}

	public static String getBeforeDate(String date, String format, int before) {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Date beforeDate;
		String s = null;
		try {
			beforeDate = simpleDateFormat.parse(date);
			final long aDaySSSS = 1000 * 60 * 60 * 24;
			// The multiplication widens before to long; before = 3 moves back 259,200,000 ms, and
			// a negative count moves forward. An unparseable date leaves s null.
			long beforeDateTime = beforeDate.getTime() - before * aDaySSSS;
			s = formatDate(new Date(beforeDateTime), format);
		} catch (ParseException e) {
		}
		return s;
	}

	public static String getNowStr() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		return dateFormat.format(new Date());
	}

	public static String getNowStr1() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return dateFormat.format(new Date());
	}

	public static String getNowHour() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");
		return dateFormat.format(new Date());
	}

	public static String getNowMinute() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		return dateFormat.format(new Date());
	}

	public static String getOnlyHour() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
		return dateFormat.format(new Date());
	}

	public static String getHourAndMini() {
		// H is unpadded, so the result is four or five characters, e.g. 9:05 or 13:05.
		SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
		return dateFormat.format(new Date());
	}

	/**
	 * 截取字符串
	 * 
	 * @param time
	 * @param start
	 * @param len
	 * @return
	 */
	public static String cutTime(String time, int start, int len) {
		if (time == null) {
			time = "01-01 01:01";
		} else {
			// Strings shorter than 16 characters come back unchanged, and len acts as the end
			// index. A 19-character "yyyy-MM-dd HH:mm:ss" value cut with start 5 and len 16 keeps
			// "MM-dd HH:mm", the same shape as the null placeholder.
			if (time.length() >= 16) {
				time = time.substring(start, len);
			}
		}
		return time;
	}

	public static String getCurrentTime(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return sdf.format(curDate);
	}

	/**
	 * 将字符串转为时间
	 * 
	 * @param dateString
	 * @return
	 */
	public static Date stringToDate(String dateString) {
		ParsePosition position = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// This parse form does not throw; unparseable text yields null.
		return simpleDateFormat.parse(dateString, position);
	}

	/**
	 * 将时间转为相对于现在的描述
	 * 
	 * @param dateString
	 * @return
	 */
	public static String dateToPublish(String dateString) {
		String datestr = "";
		Date time = toDate(dateString);
		if (time == null) {
			datestr = "Unknown";
		} else {
			Calendar cal = Calendar.getInstance();
			String curDate = dateFormater2.get().format(cal.getTime());
			String paramDate = dateFormater2.get().format(time);
			// On the same local date the age is shown in whole hours, or in minutes under an hour
			// with a floor of 1: 30 seconds ago gives 1分钟前, 90 minutes gives 1小时前.
			if (curDate.equals(paramDate)) {
				int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
				if (hour == 0)
					datestr = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
				else
					datestr = hour + "小时前";
				return datestr;
			} else {
				// Dividing epoch milliseconds by 86,400,000 counts days across UTC midnights, not
				// local ones, so differing local dates can still give days == 0. A negative gap
				// leaves the empty string.
				long lt = time.getTime() / 86400000;
				long ct = cal.getTimeInMillis() / 86400000;
				int days = (int) (ct - lt);
				if (days == 0) {
					int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
					if (hour == 0)
						datestr = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
					else
						datestr = hour + "小时前";
				} else if (days == 1) {
					datestr = "昨天";
				} else if (days == 2) {
					datestr = "前天";
				} else if (days > 2 && days <= 10) {
					datestr = days + "天前";
				} else if (days > 10) {
					datestr = dateFormater2.get().format(time);
				}
			}
		}
		return datestr;
	}

	public static Date toDate(String sdate) {
		try {
			return dateFormater.get().parse(sdate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * SimpleDateFormat holds mutable state, so each thread lazily gets its own instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * 时间比较，不同返回1，相同返回0
	 * 
	 * @param s1
	 * @param s2
	 * @return
	 */
	public static int comparedTime(String s1, String s2) {
		int i = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = sdf.parse(s1);
			d2 = sdf.parse(s2);
			// 1 means the instants differ; 0 means equal to the second or that either string
			// failed to parse.
			if (Math.abs(d1.getTime() - d2.getTime()) > 0)
				i = 1;
			else if (Math.abs(d1.getTime() - d2.getTime()) < 0)
				i = 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int comparedTime1(String s1, String s2) {
		int i = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = sdf.parse(s1);
			d2 = sdf.parse(s2);
			if (Math.abs(d1.getTime() - d2.getTime()) > 0)
				i = 1;
			else if (Math.abs(d1.getTime() - d2.getTime()) < 0)
				i = 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return i;
	}

	public static Date getString(String dateString) {
		Date dateValue = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateValue = simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			dateValue = null;
		}
		return dateValue;
	}

}
