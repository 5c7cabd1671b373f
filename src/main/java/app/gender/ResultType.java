/*
 * Three outcome kinds, error, regular and success, with no attached data.
 */
package app.gender;

public enum ResultType {
	ERROR,
	REGULAR,
	SUCCESS;

	private ResultType() {
	}
}
