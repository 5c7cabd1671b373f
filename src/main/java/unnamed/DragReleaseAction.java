/*
 * Works as a no-argument function that logs "dragRelease" at debug level through Timber and
 * returns Unit; the two shared instances differ only in their id, and ids 0 and 1 take identical
 * logging paths.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class DragReleaseAction extends Lambda implements Function0 {
    public static final DragReleaseAction dragReleaseLoggerAlt = new DragReleaseAction(1);
    public static final DragReleaseAction dragReleaseLogger = new DragReleaseAction(0);
    /**
     * Picks the branch in invoke: 0 and 1 are the only ids handled, and any other id throws.
     */
    public final int $r8$classId;

    public DragReleaseAction(int i) {
        super(0);
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke() {
        if (this.$r8$classId != 0) {
            if (this.$r8$classId != 1) {
                throw null;
            }
            Timber.d("dragRelease", new Object[0]);
            return Unit.INSTANCE;
        }
        Timber.d("dragRelease", new Object[0]);
        return Unit.INSTANCE;
    }
}
