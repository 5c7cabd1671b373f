/*
 * Immutable pair of a non-null title and an integer count; a null title makes the constructor
 * throw.
 */
package event.model;

import kotlin.jvm.internal.Intrinsics;

public final class EventCount {
	public final String title;
	public final int count;
	
	public EventCount(String title, int count) {
		if (title == null) {
			Intrinsics.checkNotNullParameter(title, "title");
			throw null;
		}
		
		this.title = title;
		this.count = count;
	}
}
