package app.dialog;

import u.r.c.j;

public final class Caption {
    public final String text;
    public final int lineCount;

    /**
     * text must be non-null; lineCount is stored without a range check.
     */
    public Caption(String text, int lineCount) {
        if (text == null) {
            j.a("text");
            throw null;
        }
        this.text = text;
        this.lineCount = lineCount;
    }
}
