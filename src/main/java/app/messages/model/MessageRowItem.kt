package app.messages.model

import app.gender.MessageDirection
import com.google.firebase.firestore.DocumentChange
import org.joda.time.DateTime

class MessageRowItem(
    @JvmField val imageUrl: String? = null,
    @JvmField val name: String? = null,
    @JvmField val timestamp: DateTime? = null,
    @JvmField val text: String? = null,
    @JvmField val direction: MessageDirection? = null,
    val reaction: DocumentChange.Type? = null,
    @JvmField val messageId: String? = null,
    @JvmField val matchId: String? = null,
    val type: Int = 1,
    @JvmField val gifId: String? = null
) {
    /**
     * Only messageId decides equality and hash, so rows of one message are equal whatever their
     * other fields; two null messageIds match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as MessageRowItem
        return messageId == other.messageId
    }

    override fun hashCode(): Int {
        return messageId?.hashCode() ?: 0
    }
}
