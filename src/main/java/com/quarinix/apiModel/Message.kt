/*
 * Holds a chat message whose identity is its id alone: equals and hashCode ignore every other
 * field, so two messages with the same id are equal.
 */
package com.quarinix.apiModel

import com.google.firebase.firestore.DocumentChange
import org.joda.time.DateTime

class Message(val senderId: String?,
    val receiverId: String?,
    val message: String?,
    val timestamp: DateTime?,
    val id: String?,
    var changeType: DocumentChange.Type? = null,
    val giphyId: String?,
    val matchId: String?,
    val senderName: String?,
    val senderImgUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as Message
        return id == that.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, and two null ids compare equal.
        return id.hashCode()
    }

    /**
     * Changes this instance and returns it, so the type can be set inside an expression.
     */
    fun setType(type: DocumentChange.Type?): Message {
        changeType = type
        return this
    }
}
