/*
 * Lookup array from SwipeDirection ordinal to switch case number: RIGHT gives 1, LEFT gives 2, and
 * any other direction keeps 0.
 */
package app.phone.flow;

import app.gender.SwipeDirection;

public final class DirectionSwitchMap {
	// Case index for each swipe direction
	public static final int[] $SwitchMap$app$gender$SwipeDirection = new int[SwipeDirection.values().length];

	static {
		$SwitchMap$app$gender$SwipeDirection[SwipeDirection.RIGHT.ordinal()] = 1;
		$SwitchMap$app$gender$SwipeDirection[SwipeDirection.LEFT.ordinal()] = 2;
	}
}
