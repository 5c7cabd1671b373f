/*
 * Singleton of Joda-Time date helpers. It parses "MM/dd/yyyy" text, formats timestamps relative to
 * today and computes age in years. It also turns millisecond counts into duration text, clock text
 * and localized "time ago" phrases. Methods that take a String or DateTime return null, "" or -1
 * for null input rather than throwing. The shared formatter and INSTANCE are both set in the
 * static initializer when the class loads.
 */
package app.util;

import android.content.res.Resources;

import app.extensions.ViewExtensions;
import com.quarinix.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateFormatter {
	/**
	 * Parses month/day/year text such as "03/14/1990"; it is assigned in the static block.
	 */
	public static final DateTimeFormatter dateFormatter;
	private static final String DATE_FORMAT = "MM/dd/yyyy";
	private static final String FAKE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	private static final String TIME_FORMAT = "h:mm a";
	private static final String DATE_TIME_FORMAT = "MMM d, h:mm a";
	public static final DateFormatter INSTANCE;

	/**
	 * Returns null both for null input and for text that does not match the pattern, such as
	 * "1990-03-14", so callers get the same result in either case.
	 */
	public final DateTime parseDate(String dateStr) {
		DateTime result;
		if (dateStr == null) {
			result = null;
		} else {
			try {
				result = dateFormatter.parseDateTime(dateStr);
			} catch (Exception e) {
				result = null;
			}
		}

		return result;
	}

	/**
	 * Picks one of three shapes by comparing against the current time. The same day gives "3:05
	 * PM", the previous calendar day gives "Yesterday, 3:05 PM", and anything else gives "Mar 4,
	 * 3:05 PM".
	 */
	public final String formatTimestamp(DateTime date) {
		String result;
		if (date == null) {
			result = "";
		} else {
			if (ViewExtensions.isSameDay(new DateTime(), date)) {
				return date.toString(TIME_FORMAT);
			}

			DateTime yesterday = (new DateTime()).minusDays(1);
			if (ViewExtensions.isSameDay(yesterday, date)) {
				StringBuilder builder = new StringBuilder();
				builder.append("Yesterday, ");
				return builder.append(date.toString(TIME_FORMAT)).toString();
			}

			result = date.toString(DATE_TIME_FORMAT);
		}

		return result;
	}

	public final int ageInYears(DateTime birthday) {
		int age;
		if (birthday == null) {
			age = -1;
		} else {
			// Counts whole years only, so a birthday one day short of its anniversary still gives
			// the lower age.
			Years years = Years.yearsBetween(birthday, new DateTime());
			age = years.getYears();
		}

		return age;
	}

	public final String formatDuration(long millis) {
		// The sign is dropped, so both -5400000 and 5400000 ms give "1 hour 30 min". The unit word
		// is never pluralised: 7200000 ms gives "2 hour".
		long abs = Math.abs(millis);
		StringBuilder sb = new StringBuilder();
		long hours = TimeUnit.MILLISECONDS.toHours(abs);
		long hoursMillis = TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(abs - hoursMillis);
		if (hours > 0L) {
			sb.append(hours);
			sb.append(" hour");
		}

		// The space is added only after hour text. Seconds are discarded, so any value under one
		// minute yields an empty string.
		if (minutes > 0L) {
			boolean hasText;
			if (sb.length() > 0) {
				hasText = true;
			} else {
				hasText = false;
			}

			if (hasText) {
				sb.append(' ');
			}

			sb.append(minutes);
			sb.append(" min");
		}

		String result = sb.toString();
		return result;
	}

	/**
	 * Minutes are not wrapped at 60: 3725000 ms gives "62:05". Locale.US keeps the digits ASCII.
	 */
	public final String formatClock(long millis) {
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
		Locale locale = Locale.US;
		Object[] args = new Object[]{minutes, seconds};
		String result = String.format(locale, "%d:%02d", Arrays.copyOf(args, args.length));
		return result;
	}

	/**
	 * Works on the difference now minus date. A date after now gives ago_not_yet, and a null now
	 * or date gives "".
	 */
	public final String timeAgo(DateTime now, DateTime date, Resources res) {
		if (now != null && date != null) {
			long diff = now.getMillis() - date.getMillis();
			if (diff < 0L) {
				return res.getString(R.string.ago_not_yet);
			}

			// Splits diff into whole days, hours, minutes and seconds; for example, 90061000 ms
			// becomes 1 day, 1 hour, 1 minute and 1 second.
			long days = TimeUnit.MILLISECONDS.toDays(diff);
			long afterDays = diff - TimeUnit.DAYS.toMillis(days);
			long hours = TimeUnit.MILLISECONDS.toHours(afterDays);
			long afterHours = afterDays - TimeUnit.HOURS.toMillis(hours);
			long minutes = TimeUnit.MILLISECONDS.toMinutes(afterHours);
			long afterMinutes = afterHours - TimeUnit.MINUTES.toMillis(minutes);
			long seconds = TimeUnit.MILLISECONDS.toSeconds(afterMinutes);

			// Years and months are approximated as 365 and 30 days. So 800 days gives "2 " plus
			// ago_some_years, 400 days gives ago_one_year, and 65 days gives "2 " plus
			// ago_some_months.
			if (days >= 365) {
				int years = (int) Math.floor(days / 365.0);
				if (years <= 1) {
					return res.getString(R.string.ago_one_year);
				}
				return years + " " + res.getString(R.string.ago_some_years);
			}

			if (days >= 30) {
				int months = (int) Math.floor(days / 30.0);
				if (months <= 1) {
					return res.getString(R.string.ago_one_month);
				}
				return months + " " + res.getString(R.string.ago_some_months);
			}

			// This runs before the day count, so a date on the previous calendar day reads as
			// yesterday even when it is under 24 hours old. A date 30 hours back but two calendar
			// days earlier reads as "1 " plus ago_some_days.
			DateTime yesterday = now.minusDays(1);
			if (ViewExtensions.isSameDay(yesterday, date)) {
				return res.getString(R.string.ago_yesterday);
			}

			if (days > 0L) {
				return days + " " + res.getString(R.string.ago_some_days);
			}

			// Here hours is below 24 and minutes below 60, so the int casts keep the value;
			// exactly one unit uses the singular string.
			if ((int) hours == 1) {
				return res.getString(R.string.ago_one_hour);
			}

			if (hours > 0L) {
				return String.valueOf(hours) + " " + res.getString(R.string.ago_some_hours);
			}

			if ((int) minutes == 1) {
				return res.getString(R.string.ago_one_minute);
			}

			if (minutes > 0L) {
				return String.valueOf(minutes) + " " + res.getString(R.string.ago_some_minutes);
			}

			// A difference under one minute ends here with just_now.
			if (seconds >= 0L) {
				return res.getString(R.string.just_now);
			}

			return res.getString(R.string.ago_not_yet);
		}

		return "";
	}

	static {
		DateFormatter instance = new DateFormatter();
		INSTANCE = instance;
		dateFormatter = DateTimeFormat.forPattern(DATE_FORMAT);
		// This formatter is built but never kept.
		DateTimeFormat.forPattern(FAKE_DATE_FORMAT).withLocale(Locale.US);
	}
}
