/*
 * Immutable message value with an optional label, a required message text and a highlight flag.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class TextMessage {
    public final String label;
    public final String message;
    public final boolean highlighted;

    public TextMessage(String label, String message, boolean highlighted) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(message, "message");
            throw null;
        }
        this.label = label;
        this.message = message;
        this.highlighted = highlighted;
    }

    /**
     * Bit 4 of mask forces highlighted to false and the other bits are ignored. The three-argument
     * constructor still rejects a null message.
     */
    public TextMessage(String label, String message, boolean highlighted, int mask) {
        this(label, message, (mask & 4) != 0 ? false : highlighted);
    }
}
