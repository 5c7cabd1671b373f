/*
 * Enum whose lowercase text is both the toString result and what the Companion parser accepts, so
 * parse(x.toString()) returns x for every value.
 */
package app.gender;

import kotlin.text.StringsKt;

public enum Orientation {
	STRAIGHT("straight"),
	GAY("gay"),
	BI("bi");

	public final String orientation;
	public static final OrientationParser Companion = new OrientationParser();

	private Orientation(String orientation) {
		this.orientation = orientation;
	}

	@Override
	public String toString() {
		return this.orientation;
	}

	public static final class OrientationParser {
		public OrientationParser() {
		}

		/**
		 * Matching ignores case: "Bi" gives BI, while null and any unmatched string such as
		 * "other" both become STRAIGHT.
		 */
		public final Orientation parse(String value) {
			Orientation result;
			if (value == null) {
				result = Orientation.STRAIGHT;
			} else if (StringsKt.equals(value, "straight", true)) {
				result = Orientation.STRAIGHT;
			} else if (StringsKt.equals(value, "gay", true)) {
				result = Orientation.GAY;
			} else if (StringsKt.equals(value, "bi", true)) {
				result = Orientation.BI;
			} else {
				result = Orientation.STRAIGHT;
			}

			return result;
		}
	}
}
