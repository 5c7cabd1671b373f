/*
 * Head of a circular node list that is also a k0 state whose c() returns the head itself. a walks
 * from d() through e() back to the head and lists only r0 nodes. toString uses that walk only when
 * t_2.b is set.
 */
package l.a

internal class w0 : l.a.a.h(), k0 {
    override fun b(): Boolean = true
    override fun c(): w0 = this // serves as the list head

    fun a(state: String): String = buildString {
        append("List{")
        append(state)
        append("}[")
        var first = true
        var node = this@w0.d() as l.a.a.j
        // The walk stops on reaching the head again, so an empty list gives "List{state}[]".
        while (node != this@w0) {
            if (node is r0<*>) {
                if (first) first = false else append(", ")
                append(node)
            }
            node = node.e()
        }
        append("]")
    }

    override fun toString(): String = if (t_2.b) a("Active") else super.toString()
}
