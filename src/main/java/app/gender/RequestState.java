/*
 * Enum of request states with lowercase text, used both by toString and by the Companion parser.
 */
package app.gender;

import kotlin.text.StringsKt;

public enum RequestState {
	PENDING("pending"),
	RESOLVED("resolved"),
	UNKNOWN("unknown");

	public String state;
	public static final RequestStateParser Companion = new RequestStateParser();

	private RequestState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return this.state;
	}

	public static final class RequestStateParser {
		public RequestStateParser() {
		}

		/**
		 * Matching ignores case: "Resolved" gives RESOLVED, while null or any other text,
		 * "unknown" included, gives UNKNOWN.
		 */
		public final RequestState parse(String state) {
			RequestState result;
			if (state == null) {
				result = RequestState.UNKNOWN;
			} else if (StringsKt.equals(state, "pending", true)) {
				result = RequestState.PENDING;
			} else if (StringsKt.equals(state, "resolved", true)) {
				result = RequestState.RESOLVED;
			} else {
				result = RequestState.UNKNOWN;
			}

			return result;
		}
	}
}
