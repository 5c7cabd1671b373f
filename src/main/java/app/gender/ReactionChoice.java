/*
 * Enum of reactions whose text form ("like", "dislike", "block", "unknown") is returned by
 * toString and parsed back by Companion, ignoring case.
 */
package app.gender;

import kotlin.text.StringsKt;

public enum ReactionChoice {
	LIKE("like"), DISLIKE("dislike"), BLOCK("block"), UNKNOWN("unknown");

	public static final ChoiceParser Companion = new ChoiceParser();
	public String choice;

	ReactionChoice(String choice) {
		this.choice = choice;
	}

	@Override
	public String toString() {
		return this.choice;
	}

	public static final class ChoiceParser {
		public ChoiceParser() {
		}

		/**
		 * "LIKE" gives LIKE. Null and unmatched input, including "unknown" itself, fall through to
		 * UNKNOWN.
		 */
		public final ReactionChoice parse(String choice) {
			ReactionChoice result;
			if (choice == null) {
				result = ReactionChoice.UNKNOWN;
			} else if (StringsKt.equals(choice, "like", true)) {
				result = ReactionChoice.LIKE;
			} else if (StringsKt.equals(choice, "dislike", true)) {
				result = ReactionChoice.DISLIKE;
			} else if (StringsKt.equals(choice, "block", true)) {
				result = ReactionChoice.BLOCK;
			} else {
				result = ReactionChoice.UNKNOWN;
			}

			return result;
		}
	}
}
