/*
 * Works as a one-argument selector that casts its input to b.a.a.b.a.k and returns one of its
 * fields: mode 0, used by keySelector, returns g, and mode 1, used by valueSelector, returns i.
 */
package unnamed;

public final class FieldSelector<I, O> implements n.c.a.c.a {
    public static final FieldSelector keySelector = new FieldSelector<>(0);
    public static final FieldSelector valueSelector = new FieldSelector<>(1);
    public final int mode;

    public FieldSelector(int i) {
        this.mode = i;
    }

    @Override
    public final Object a(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                return ((b.a.a.b.a.k) obj).i;
            }
            // Any mode other than 0 or 1 throws on the first call.
            throw null;
        }
        return ((b.a.a.b.a.k) obj).g;
    }
}
