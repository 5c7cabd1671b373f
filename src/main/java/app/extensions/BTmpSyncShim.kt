// TEMPORARY (helper B, private build only; listed in build/out-of-build.txt): stands in for F's isSyncDue until it lands.
package app.extensions

import android.content.Context
import app.util.PrefsStore

fun isSyncDue(store: PrefsStore, key: String, intervalMs: Long, context: Context?): Boolean {
    if (context == null) return false
    val last = store.getLong(key, -1L, context)
    val now = System.currentTimeMillis()
    val due = last == -1L || now - last >= intervalMs
    if (due) store.putLong(key, now, context)
    return due
}
