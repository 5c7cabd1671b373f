/*
 * Immutable on/off flag; the name argument is accepted but not stored.
 */
package app.dialog;

public final class ToggleState {
    public final boolean enabled;

    public ToggleState(boolean enabled, String name) {
        this.enabled = enabled;
    }
}
