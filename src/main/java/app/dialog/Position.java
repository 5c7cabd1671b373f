/*
 * Mutable triple of ints where -1 marks an unset slot. The no-argument constructor passes mask 7,
 * so all three slots start at -1.
 */
package app.dialog;

public final class Position {
    public int first;
    public int third;
    public int second;

    public Position() {
        this(0, 0, 0, 7);
    }

    public Position(int playOnStart, int volumeLevel, int scrollToEnd) {
        this.first = playOnStart;
        this.second = volumeLevel;
        this.third = scrollToEnd;
    }

    // Each set bit of mask replaces the matching argument with -1
    public Position(int playOnStart, int volumeLevel, int scrollToEnd, int mask) {
        // Example: mask 5 (bits 1 and 4) with arguments 3, 8 and 9 gives first -1, second 8 and
        // third -1.
        this((mask & 1) != 0 ? -1 : playOnStart, (mask & 2) != 0 ? -1 : volumeLevel, (mask & 4) != 0 ? -1 : scrollToEnd);
    }
}
