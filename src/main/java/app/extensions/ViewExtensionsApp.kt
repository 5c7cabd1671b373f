@file:JvmName("ViewExtensions")
@file:JvmMultifileClass

package app.extensions

import android.content.Context
import app.analytics.AnalyticsHub
import app.util.PrefsStore
import com.quarinix.QuariNixApplication

// The helpers that reach the application class and app widgets (same class as ViewExtensions.kt).

/** True when [key] holds no time yet or one at least [intervalMs] old; a due check records now. */
fun isSyncDue(store: PrefsStore, key: String, intervalMs: Long, context: Context?): Boolean {
    val now = System.currentTimeMillis()
    val last = store.getLong(key, -1L, context)
    val due = last == -1L || now - last >= intervalMs
    if (due) store.putLong(key, now, context)
    return due
}

fun getAnalytics(context: Context): AnalyticsHub =
    (context.applicationContext as QuariNixApplication).getAnalytics()
