/*
 * Holds three optional strings, id, email and name, and writes them as one JSON object through
 * Bugsnag's JsonStream; equality and hashing compare all three fields.
 */
package b.e.a

import com.bugsnag.android.JsonStream
import java.io.IOException

class f2(
    val id: String? = null,
    val email: String? = null,
    val name: String? = null
) : JsonStream.Streamable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as f2

        if (id != other.id) return false
        if (email != other.email) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and each step multiplies by 31, so with all fields null the result
        // is 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    @Throws(IOException::class)
    override fun toStream(writer: JsonStream) {
        writer.beginObject()
        writer.name("id");
        writer.value(id)
        writer.name("email");
        writer.value(email)
        writer.name("name");
        writer.value(name)
        writer.endObject()
    }
}
