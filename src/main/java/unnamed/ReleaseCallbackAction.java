/*
 * Works as a no-argument action on a b.a.a.b.a.i holder whose field a yields the current entry;
 * each branch returns n_2.a and does nothing more when the entry is null. Id 0 takes the entry's
 * pending callback f, clears it, and passes it wrapped in m_2 to n.execute. Id 1 switches the
 * entry's flag a from false to true with compareAndSet, and only on success calls b() on the outer
 * object of each callback in the entry's list.
 */
package unnamed;

import b.a.a.b.a.m_2;

import java.util.concurrent.CopyOnWriteArrayList;

import u.n_2;

public final class ReleaseCallbackAction extends u.r.c.k implements u.r.b.a {
    public final int $r8$classId;
    public final Object holder;

    public ReleaseCallbackAction(int i, Object obj) {
        super(0);
        this.$r8$classId = i;
        this.holder = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        if (i != 0) {
            if (i != 1) {
                // Ids other than 0 and 1 throw.
                throw null;
            }
            n.s.e entry = (b.a.a.b.a.k) ((b.a.a.b.a.i) this.holder).a.a();
            // notify the registered callbacks only on the first switch of the flag
            if (entry != null && entry.a.compareAndSet(false, true)) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks that change the
                // list during the loop do not disturb this pass.
                for (n.s.e.b_2 callback : (CopyOnWriteArrayList<n.s.e.b_2>) (CopyOnWriteArrayList) entry.b_4) {
                    callback.this$0.b();
                }
            }
            return n_2.a;
        }
        b.a.a.b.a.k resource = ((b.a.a.b.a.i) this.holder).a.a();
        if (resource != null) {
            // take the pending callback once and run it on the resource's executor
            u.r.b.a pending = resource.f;
            // Clearing f before submitting means a later call finds null and submits nothing until
            // f is set again.
            resource.f = null;
            if (pending != null) {
                resource.n.execute(new m_2(pending));
            }
        }
        return n_2.a;
    }
}
