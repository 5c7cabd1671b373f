/*
 * Marks a message as sent or received; the values carry no data.
 */
package app.gender;

public enum MessageDirection {
	SENT,
	RECEIVED;

	private MessageDirection() {
	}
}
