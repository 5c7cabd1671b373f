package app.messages.model

import app.gender.MessageDirection
import b.h.d.y.d.a
import org.joda.time.DateTime

class MessageRowItem(
    val id: String? = null,
    val text: String? = null,
    val timestamp: DateTime? = null,
    val senderName: String? = null,
    val media: MessageDirection? = null,
    val reaction: a? = null,
    val threadId: String? = null,
    val extra: String? = null,
    val type: Int = 1,
    val attachmentUrl: String? = null
) {
    /**
     * Only threadId decides equality and hash, so rows from one thread are equal whatever their
     * other fields; two null threadIds match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as MessageRowItem
        return threadId == other.threadId
    }

    override fun hashCode(): Int {
        return threadId?.hashCode() ?: 0
    }
}
