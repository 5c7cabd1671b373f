/*
 * Keeps a weighted use count and a lazily created ring-buffer queue of y_2 tasks. a(task) enqueues
 * a task, and d dequeues and runs one task, returning false when none is waiting. c(Boolean) and
 * a(Boolean) add and subtract the same weight from b, so their calls must pair up. When the count
 * drops to zero after a non-unconfined use has been recorded, the object casts itself to d0,
 * closes that pending queue, spins on w, and reschedules its delayed tasks.
 */
package l.a

internal abstract class c0 : l_2() {

    // Use count; each unconfined use adds 2^32, any other use adds 1
    @JvmField
    var a_4: Long = 0L

    // Set once a non-unconfined use has been counted
    @JvmField
    var b_4: Boolean = false

    /**
     * Stays null until a(task) first creates it; d treats null as an empty queue.
     */
    @JvmField
    var g: l.a.a.c<y_2<*>>? = null

    fun a(task: y_2<*>) {
        var queue = g
        if (queue == null) {
            queue = l.a.a.c()
            g = queue
        }
        // Appends at the tail of the ring buffer and doubles it when it becomes full
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Wraps by masking with size minus one, so tail 7 in an 8-slot array becomes 0; this needs
        // a power-of-two capacity, and doubling keeps the capacity a power of two.
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // Tail reaching head right after an insert means full, so the buffer grows at once; that
        // way head equal to tail always means empty in d.
        if (queue.c == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Puts the oldest task at index 0: with size 8 and head 3, slots 3 to 7 move to 0 to 4
            // and slots 0 to 2 move to 5 to 7.
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            current.copyInto(grown, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    fun c(unconfined: Boolean) {
        a_4 += b(unconfined)
        if (!unconfined) b_4 = true
    }

    fun d(): Boolean {
        val queue = g ?: return false
        val head = queue.b
        val tail = queue.c
        var first: Any? = null
        if (head != tail) {
            val elements = queue.a
            first = elements[head]
            // Clears the slot so the array holds no reference to the dequeued task.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
        }
        val task = first as y_2<*>? ?: return false
        task.run()
        return true
    }

    fun a(unconfined: Boolean) {
        a_4 -= b(unconfined)
        val count = a_4
        if (count > 0L) return
        // When t_2.a is set, a negative count after the early return raises AssertionError.
        if (t_2.a && count != 0L) throw AssertionError()
        if (b_4) {
            val loop = this as d0
            b1.b.b()
            loop.isCompleted = true
            if (t_2.a && !loop.isCompleted) throw AssertionError()
            // Closes the pending task queue
            while (true) {
                val queued = loop._queue
                if (queued == null) {
                    // An empty queue field is replaced by the g0.b marker; a failed CAS means the
                    // field changed, so the loop reads it again.
                    if (!d0.h.compareAndSet(loop, null, g0.b)) continue
                } else if (queued is l.a.a.l_2<*>) {
                    queued.a()
                } else if (queued !== g0.b) {
                    // A single queued Runnable is wrapped in a new l.a.a.l_2 that holds it, and
                    // the CAS is retried if the field changed meanwhile.
                    val core = l.a.a.l_2<Runnable>(8, true)
                    core.a(queued as Runnable)
                    if (!d0.h.compareAndSet(loop, queued, core)) continue
                }
                break
            }
            // Busy-waits, calling w repeatedly until it returns a positive value.
            while (loop.w() <= 0L) { }
            val now = System.nanoTime()
            // Reschedules the remaining delayed tasks
            while (true) {
                // Returns when there is no delayed structure, and breaks once c yields no further
                // task.
                val delayed = loop._delayed as d0.b_2? ?: return
                val task = delayed.c() as d0.a? ?: break
                loop.a(now, task)
            }
        }
    }

    /**
     * Keeps the two kinds of use in separate halves of the Long: two unconfined uses and three
     * other uses give 2·2^32+3.
     */
    fun b(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L
}
