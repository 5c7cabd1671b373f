/*
 * Enum of report reasons, each tied to the text that toString returns. BLOCK_REPORT's text is
 * "block_and_report", not its constant name.
 */
package app.gender;

import kotlin.text.StringsKt;

public enum ReportOption {
	RUDENESS("rudeness"), SPAM("spam"), NUDITY("nudity"), BLOCK_REPORT("block_and_report"), UNKNOWN("");

	public String optionName;
	public static final ReportOptionParser Companion = new ReportOptionParser();

	ReportOption(String optionName) {
		this.optionName = optionName;
	}

	@Override
	public String toString() {
		return this.optionName;
	}

	public static final class ReportOptionParser {
		public ReportOptionParser() {
		}

		/**
		 * Matching ignores case. Null and any unlisted string give UNKNOWN, so the constant name
		 * "BLOCK_REPORT" gives UNKNOWN too; only "block_and_report" in any case maps to
		 * BLOCK_REPORT.
		 */
		public final ReportOption parse(String optionName) {
			ReportOption result;
			if (optionName == null) {
				result = ReportOption.UNKNOWN;
			} else if (StringsKt.equals(optionName, "rudeness", true)) {
				result = ReportOption.RUDENESS;
			} else if (StringsKt.equals(optionName, "spam", true)) {
				result = ReportOption.SPAM;
			} else if (StringsKt.equals(optionName, "nudity", true)) {
				result = ReportOption.NUDITY;
			} else if (StringsKt.equals(optionName, "block_and_report", true)) {
				result = ReportOption.BLOCK_REPORT;
			} else {
				result = ReportOption.UNKNOWN;
			}

			return result;
		}
	}
}
