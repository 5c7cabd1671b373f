/*
 * Two-valued choice, confirm or cancel, carrying no extra data.
 */
package app.gender;

public enum ConfirmAction {
	CONFIRM, CANCEL
}
