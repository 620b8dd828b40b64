/*
 * Converts between second counts and text: parseTime reads a compact duration such as "90m" into
 * seconds, and getTimeString spells seconds out with the Lang labels, largest unit first. Both use
 * the fixed unit sizes below, and the last two methods read today's day and month from the default
 * calendar.
 */
package net.galrevan.christmas.util;

import java.util.Calendar;

import net.galrevan.christmas.config.Lang;

public class TimeUtils {

	public static final long SEC_IN_MINUTE = 60;
	public static final long SEC_IN_HOUR = 60 * SEC_IN_MINUTE;
	public static final long SEC_IN_DAY = 24 * SEC_IN_HOUR;
	public static final long SEC_IN_WEEK = 7 * SEC_IN_DAY;
	/**
	 * An approximation used only by getTimeString; parseTime has no month suffix, since 'm' means
	 * minutes.
	 */
	public static final long SEC_IN_MONTH = 30 * SEC_IN_DAY;
	public static final long SEC_IN_YEAR = 365 * SEC_IN_DAY;

	/**
	 * Expects digits followed by one unit letter, and returns -1 for text under two characters,
	 * any other final letter, or a non-digit before it.
	 */
	public static long parseTime(String time) {
		if(time.length() < 2) return -1;
		char timeFormat = time.charAt(time.length() - 1);
		if(timeFormat != 'y' && timeFormat != 'w' && timeFormat != 'd' && timeFormat != 'm' && timeFormat != 'h' && timeFormat != 's') return -1;
		int multiplier = 1;
		long returnVal = 0;

		// Reads the digits right to left, each weighted by the next power of ten, so "90m" gives
		// 0*1 + 9*10 = 90 and then 90 * 60 = 5400.
		for(int i = time.length() - 2; i >= 0; i--) {
			char currentChar = time.charAt(i);
			// 48 to 57 are the codes of '0' to '9', so signs, spaces and decimal points are
			// rejected.
			if(currentChar < 48 || currentChar > 57) return -1;
			returnVal += multiplier * (currentChar - 48);
			multiplier *= 10;
		}
		switch(timeFormat) {
			case 's':
				return returnVal;
			case 'm':
				return returnVal * SEC_IN_MINUTE;
			case 'h':
				return returnVal * SEC_IN_HOUR;
			case 'd':
				return returnVal * SEC_IN_DAY;
			case 'w':
				return returnVal * SEC_IN_WEEK;
			case 'y':
				return returnVal * SEC_IN_YEAR;
			default:
				return returnVal;
		}
	}

	/**
	 * Splits the count greedily from years down, adding each non-zero unit with its singular or
	 * plural label and subtracting its share first; 90061 becomes 1 day, 1 hour, 1 minute and 1
	 * second, while 0 or a negative count yields an empty string.
	 */
	public static String getTimeString(long seconds) {
		String timeString = "";

		//Years
		long years = seconds / SEC_IN_YEAR;
		if(years > 1) {
			timeString += years + " " + Lang.TIME_YEARS_PLURAL.toString() + " ";
			seconds -= SEC_IN_YEAR * years;
		} else if(years == 1) {
			timeString += years + " " + Lang.TIME_YEARS_SINGULAR.toString() + " ";
			seconds -= SEC_IN_YEAR * years;
		}

		//Months
		long months = seconds / SEC_IN_MONTH;
		if(months > 1) {
			timeString += months + " " + Lang.TIME_MONTHS_PLURAL.toString() + " ";
			seconds -= SEC_IN_MONTH * months;
		} else if(months == 1) {
			timeString += months + " " + Lang.TIME_MONTHS_SINGULAR.toString() + " ";
			seconds -= SEC_IN_MONTH * months;
		}

		//Weeks
		long weeks = seconds / SEC_IN_WEEK;
		if(weeks > 1) {
			timeString += weeks + " " + Lang.TIME_WEEKS_PLURAL.toString() + " ";
			seconds -= SEC_IN_WEEK * weeks;
		} else if(weeks == 1) {
			timeString += weeks + " " + Lang.TIME_WEEKS_SINGULAR.toString() + " ";
			seconds -= SEC_IN_WEEK * weeks;
		}

		//Days
		long days = seconds / SEC_IN_DAY;
		if(days > 1) {
			timeString += days + " " + Lang.TIME_DAYS_PLURAL.toString() + " ";
			seconds -= SEC_IN_DAY * days;
		} else if(days == 1) {
			timeString += days + " " + Lang.TIME_DAYS_SINGULAR.toString() + " ";
			seconds -= SEC_IN_DAY * days;
		}

		//Hours
		long hours = seconds / SEC_IN_HOUR;
		if(hours > 1) {
			timeString += hours + " " + Lang.TIME_HOURS_PLURAL.toString() + " ";
			seconds -= SEC_IN_HOUR * hours;
		} else if(hours == 1) {
			timeString += hours + " " + Lang.TIME_HOURS_SINGULAR.toString() + " ";
			seconds -= SEC_IN_HOUR * hours;
		}

		//Minutes
		long minutes = seconds / SEC_IN_MINUTE;
		if(minutes > 1) {
			timeString += minutes + " " + Lang.TIME_MINUTES_PLURAL.toString() + " ";
			seconds -= SEC_IN_MINUTE * minutes;
		} else if(minutes == 1) {
			timeString += minutes + " " + Lang.TIME_MINUTES_SINGULAR.toString() + " ";
			seconds -= SEC_IN_MINUTE * minutes;
		}

		//Seconds
		if(seconds > 1) {
			timeString += seconds + " " + Lang.TIME_SECONDS_PLURAL.toString() + " ";
		} else if(seconds == 1) {
			timeString += seconds + " " + Lang.TIME_SECONDS_SINGULAR.toString() + " ";
		}

		// Removes the space left after the last unit.
		return timeString.trim();
	}

	public static int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar.get(Calendar.DATE);
	}

	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar months count from zero, so January becomes 1 and December 12.
		return calendar.get(Calendar.MONTH) + 1;
	}
}
