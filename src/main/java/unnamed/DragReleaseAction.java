package unnamed;

import u.n_2;

public final class DragReleaseAction extends u.r.c.k implements u.r.b.a {
    public static final DragReleaseAction dragReleaseLoggerAlt = new DragReleaseAction(1);
    public static final DragReleaseAction dragReleaseLogger = new DragReleaseAction(0);
    public final int $r8$classId;

    public DragReleaseAction(int i) {
        super(0);
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke() {
        // Both ids log "dragRelease" with no arguments and return n_2.a; any other id throws.
        if (this.$r8$classId != 0) {
            if (this.$r8$classId != 1) {
                throw null;
            }
            z.a.a.d.a("dragRelease", new Object[0]);
            return n_2.a;
        }
        z.a.a.d.a("dragRelease", new Object[0]);
        return n_2.a;
    }
}
