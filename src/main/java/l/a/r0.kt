/*
 * Base for list nodes that hold the job they belong to; each reports b() as true and c() as null.
 * a() reads the job state from e() and acts on it. If the state is this node itself, it swaps that
 * state for t0.c by CAS and retries when another thread changes it first. If the state is a k0
 * with a list, it marks its own forward link as removed and then splices itself out by walking
 * neighbouring nodes, helping along any neighbour already marked removed. Any other state leaves
 * nothing to do.
 */
package l.a

internal abstract class r0<out J : o0>(
        @JvmField val job: J
) : h(), a0, k0 {
    override fun b(): Boolean = true
    override fun c(): w0? = null

    // Unlinks this node from the job's list, or clears the job's state when this node is that state
    override fun a() {
        // Needs job to be an s0; any other o0 makes this cast throw.
        val jobSupport = job as s0
        do {
            val state = jobSupport.e()
            if (state !is r0<*>) {
                if (state is k0 && state.c() != null) {
                    var nextNode: l.a.a.j
                    // Marks the forward link by CASing _next from next to the wrapper from h(),
                    // and stops early when next is already a p_2 or points back to this node.
                    do {
                        val next = d()
                        if (next is l.a.a.p_2 || next === this) return
                        nextNode = next as l.a.a.j
                        val removed = nextNode.h()
                    } while (!l.a.a.j.a_4.compareAndSet(this, next, removed))
                    // Searches forward from prev for the node whose next is this and CASes that
                    // link to target.
                    var prev = g()
                    val removedRef = _next as l.a.a.p_2
                    var target = removedRef.a_4
                    while (true) {
                        var last: l.a.a.j? = null
                        while (true) {
                            val targetNext = target.d()
                            // A target already marked removed is helped out and replaced by its
                            // own successor.
                            if (targetNext is l.a.a.p_2) {
                                target.g()
                                target = targetNext.a_4
                                continue
                            }
                            val prevNext = prev.d()
                            // A prev that is marked removed is unlinked through last when one is
                            // known; otherwise the search steps back through _prev.
                            if (prevNext is l.a.a.p_2) {
                                if (last != null) {
                                    prev.g()
                                    l.a.a.j.a_4.compareAndSet(last, prev, prevNext.a_4)
                                    prev = last
                                    break
                                }
                                prev = l.a.a.i.a(prev._prev)
                                continue
                            }
                            if (prevNext !== this) {
                                val prevNextNode = prevNext as l.a.a.j
                                // Keeps advancing prev while it links to neither this nor target,
                                // remembering the node before it in last.
                                if (prevNextNode !== target) {
                                    last = prev
                                    prev = prevNextNode
                                    continue
                                }
                            } else if (!l.a.a.j.a_4.compareAndSet(prev, this, target)) {
                                continue
                            }
                            // After the splice, calls a on the successor with this node's _prev
                            // resolved through l.a.a.i.a.
                            nextNode.a(l.a.a.i.a(_prev), null)
                            return
                        }
                    }
                }
                return
            }
        } while (state === this && !s0.a_4.compareAndSet(jobSupport, state, t0.c))
    }
}
