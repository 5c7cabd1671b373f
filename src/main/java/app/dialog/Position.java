package app.dialog;

/**
 * A value of -1 marks a field the masked constructor left unset.
 */
public final class Position {
    public int first;
    public int third;
    public int second;

    public Position() {
        // Mask 7 sets all three bits, so this gives -1, -1, -1.
        this(0, 0, 0, 7);
    }

    public Position(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Each set bit of mask replaces the matching argument with -1
    public Position(int first, int second, int third, int mask) {
        this((mask & 1) != 0 ? -1 : first, (mask & 2) != 0 ? -1 : second, (mask & 4) != 0 ? -1 : third);
    }
}
