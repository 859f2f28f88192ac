/*
 * Formats and parses date strings in four ways: a relative-age label for a yyyy-MM-dd HH:mm:ss
 * time, round-trip normalization to fixed patterns, whole-year age from a birth date, and
 * milliseconds until a yyyy-MM-dd HH:mm time. The relative, normalizing and countdown methods
 * parse with a ParsePosition, which returns null rather than throwing. getAge uses the throwing
 * overload and catches ParseException.
 */
package com.xy.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {
	private static final StringBuilder formatBuilder = new StringBuilder();
	private static final Formatter formatter = new Formatter(formatBuilder,
			Locale.getDefault());
	private static final java.util.Calendar calendar = java.util.Calendar
			.getInstance();
	private static final java.util.Calendar otherCalendar = java.util.Calendar
			.getInstance();
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static Date toDate(long millis) {
		return new Date(millis);
	}

	public static String formatMinuteSecond(long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		// UTC keeps the local zone offset out of the result, so 125000 ms formats as 02:05.
		// Minutes wrap past 59, so one hour reads as 00:00.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date(millis));
	}

	/*
	 * 转换为更容易辨别的时间格式
	 */
	public static String formatRelativeTime(String s) {
		ParsePosition pp = new ParsePosition(0);
		Date dt = dateTimeFormat.parse(s, pp);
		// Text that does not match the pattern gives an empty string, as in normalizeDateTime.
		if (dt == null)
			return "";

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);

		long now = System.currentTimeMillis();
		long beforeTimeMilli = calendar.getTimeInMillis();

		// Whole units come from integer division of the elapsed milliseconds: 26 hours ago gives
		// minute 1560, hour 26 and day 1, which returns the one-day label.
		long delta = now - beforeTimeMilli;
		long minute = delta / 1000 / 60;
		long hour = minute / 60;
		int day = (int) (hour / 24);
		if (day != 0) {
			switch (day) {
			case 1:
				return "昨天";
			default: {
				// Beyond 365 days the plain date is returned instead of a day count.
				if (day > 365) {
					SimpleDateFormat dayFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					String dateTime = dayFormat.format(dt);
					return dateTime;
				}

				return day + "天前";
			}
			}
		}

		if (hour > 0) {
			return hour + "小时";
		}

		if (minute > 0) {
			return minute + "分钟";
		}

		// Reached when less than a minute has passed, or for a future time under a day away, since
		// hour and minute are then not positive.
		return "刚刚";
	}

	/*
	 * 转换为标准的时间格式
	 */
	public static String normalizeDateTime(String s) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt = dateFormat.parse(s, new ParsePosition(0));
			// A failed parse leaves dt null and format throws, which the catch turns into an empty
			// string. A matching input comes back re-formatted in the same pattern.
			return dateFormat.format(dt);
		} catch (Exception e) {
			return "";
		}
	}

	/*
	 * 转换为标准的时间格式
	 */
	public static String normalizeDateTimeMinutes(String s) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dt = dateFormat.parse(s, new ParsePosition(0));
			return dateFormat.format(dt);
		} catch (Exception e) {
			return "";
		}
	}
	
	/*
	 * 根据出生日期返回当前日期的年龄
	 * @param BirthDay 出生日期(yyyy-MM-dd)
	 * @return 周岁年龄，无法解析时为"0"，出生日期在当前时间之后时为空字符串
	 */
	public static String getAge(String BirthDay) {
		int age = 0;
		Date BirthDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			BirthDate = sdf.parse(BirthDay);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		if (BirthDate != null) {
			now.setTime(new Date());// 当前时间
			birth.setTime(BirthDate);
			if (birth.after(now)) {//如果传入的时间，在当前时间的后面，返回空字符串
				Log.debugIfEnabled("DateTimeUtils", ">>>>>>>出生日期在当前时间之后了");
				return "";
			} else {
				age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
				// 按月、日比较，今年还没到生日则年龄减一
				if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
						|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < birth
								.get(Calendar.DAY_OF_MONTH))) {
					age -= 1;
				}
			}
		}
		// 返回周岁年龄
		return String.valueOf(age);

	}
	
	/**
	 * 距离指定时间还有多少毫秒
	 * @param nsecond 时间(yyyy-MM-dd HH:mm)
	 * @return 指定时间减去当前时间的毫秒数
	 */
	public static int getMillisUntil(String nsecond) {
		// Empty or unparsable input gives 0, the same as a time equal to now. A past time gives a
		// negative result.
		if (TextUtils.isEmpty(nsecond)) {
			return 0;
		}
		ParsePosition pp = new ParsePosition(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dt = sdf.parse(nsecond, pp);
		if (dt == null)
			return 0;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);

		long beforeTimeMilli = calendar.getTimeInMillis();
		long now = System.currentTimeMillis();

		// The long difference is narrowed to int, so spans beyond Integer.MAX_VALUE milliseconds,
		// about 24.8 days, wrap around.
		return (int) (beforeTimeMilli - now);
	}
}
