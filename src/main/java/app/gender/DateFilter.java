/*
 * Enum of date filters whose lowercase text ("past", "future", "all") is what toString returns and
 * what the Companion parser reads back.
 */
package app.gender;

import kotlin.text.StringsKt;

public enum DateFilter {
	PAST("past"),
	FUTURE("future"),
	ALL("all");

	public String filter;
	public static final DateFilterParser Companion = new DateFilterParser();

	private DateFilter(String filter) {
		this.filter = filter;
	}

	@Override
	public String toString() {
		return this.filter;
	}

	public static final class DateFilterParser {
		public DateFilterParser() {
		}

		/**
		 * Matches ignoring case, so "PAST" gives PAST; null or any unmatched text falls back to
		 * ALL.
		 */
		public final DateFilter parse(String filter) {
			DateFilter result;
			if (filter == null) {
				result = DateFilter.ALL;
			} else if (StringsKt.equals(filter, "past", true)) {
				result = DateFilter.PAST;
			} else if (StringsKt.equals(filter, "future", true)) {
				result = DateFilter.FUTURE;
			} else if (StringsKt.equals(filter, "all", true)) {
				result = DateFilter.ALL;
			} else {
				result = DateFilter.ALL;
			}

			return result;
		}
	}
}
