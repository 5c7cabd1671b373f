/*
 * Immutable holder pairing a caption text with its line count; a null text throws at construction.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class Caption {
    public final String text;
    public final int lineCount;

    public Caption(String text, int lineCount) {
        if (text == null) {
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        }
        this.text = text;
        this.lineCount = lineCount;
    }
}
