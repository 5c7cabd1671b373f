/*
 * Holds one chat message row with every field optional and type defaulting to 1. The extra
 * constructor lets Java callers pick defaults by bitmask: mask 257 (1 or 256) passes imageUrl as
 * null and type as 1 and keeps the other arguments. Equality and hashing use only messageId, so
 * rows for the same message match even when text or reaction differ.
 */
package app.messages.model

import app.gender.MessageDirection
import com.google.firebase.firestore.DocumentChange.Type as a
import org.joda.time.DateTime

class MessageRowItem(
    @JvmField val imageUrl: String? = null,
    @JvmField val name: String? = null,
    @JvmField val timestamp: DateTime? = null,
    @JvmField val text: String? = null,
    @JvmField val direction: MessageDirection? = null,
    val reaction: a? = null,
    @JvmField val messageId: String? = null,
    val messageFrom: String? = null,
    val type: Int = 1,
    @JvmField val gifId: String? = null
) {
    /** Java callers pass a Kotlin default-arguments mask: bit k set means argument k takes its default. */
    constructor(
        imageUrl: String?, name: String?, timestamp: DateTime?, text: String?, direction: MessageDirection?,
        reaction: a?, messageId: String?, messageFrom: String?, type: Int, gifId: String?, mask: Int
    ) : this(
        if (mask and 1 != 0) null else imageUrl,
        if (mask and 2 != 0) null else name,
        if (mask and 4 != 0) null else timestamp,
        if (mask and 8 != 0) null else text,
        if (mask and 16 != 0) null else direction,
        if (mask and 32 != 0) null else reaction,
        if (mask and 64 != 0) null else messageId,
        if (mask and 128 != 0) null else messageFrom,
        if (mask and 256 != 0) 1 else type,
        if (mask and 512 != 0) null else gifId
    )

    /**
     * matchId copies messageFrom once, at construction.
     */
    @JvmField val matchId: String? = messageFrom
    val threadId: String? get() = messageId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain MessageRowItem.
        if (other?.javaClass != javaClass) return false
        other as MessageRowItem
        // Two rows whose messageId is null compare equal.
        return threadId == other.threadId
    }

    override fun hashCode(): Int {
        return threadId?.hashCode() ?: 0
    }
}
