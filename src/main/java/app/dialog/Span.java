/*
 * Immutable integer range holding start, end and an inclusive flag exactly as given; no order
 * between start and end is enforced.
 */
package app.dialog;

public final class Span {
    public final int start;
    public final int end;
    public final boolean inclusive;

    public Span(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getStart() {
        return this.start;
    }
}
