/*
 * Formats and parses hour:minute strings with the separator taken from string resources, and
 * converts between a single minute count and days, hours and minutes. For example, 1565 splits
 * into 1 day, 2 hours and 5 minutes, and getFullTime(1, 2, 5) gives 1565 back.
 */
package lanratia.breathalyzer.model;

import android.content.Context;

import lanratia.breathalyzer.R;

public class MyTime {
	
	/**
	 * Pads to two digits when the absolute value is under 10; e.g. 7 gives 07.
	 */
	public static String getHours(int hours) {
		String tmp = String.valueOf(hours);
		return Math.abs(hours) < 10 ? "0" + tmp : tmp;
	}
	
	public static String getMinutes(int minutes) {
		String tmp = String.valueOf(minutes);
		return Math.abs(minutes) < 10 ? "0" + tmp : tmp;
	}
	
	public static String getTime(int hours, int minutes, Context context) {
		return getHours(hours) + context.getString(R.string.time_separator) + getMinutes(minutes);
	}
	
	/**
	 * split treats the separator as a regular expression, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static int getHours(String time, Context context) {
		return Integer.valueOf(time.split(context.getString(R.string.time_separator))[0]);
	}
	
	public static int getMinutes(String time, Context context) {
		return Integer.valueOf(time.split(context.getString(R.string.time_separator))[1]);
	}
	
	public static int getDaysFromFullTime(int fullTime) {
		return fullTime / (24 * 60);
	}
	
	public static int getHoursFromFullTime(int fullTime) {
		return (fullTime - getDaysFromFullTime(fullTime) * 24 * 60) / 60;
	}
	
	public static int getMinutesFromFullTime(int fullTime) {
		return fullTime - getDaysFromFullTime(fullTime) * 24 * 60 - getHoursFromFullTime(fullTime) * 60;
	}
	
	public static int getFullTime(int days, int hours, int minutes) {
		return days * 24 * 60 + hours * 60 + minutes;
	}
	
}
