@file:JvmName("ViewExtensions")
@file:JvmMultifileClass

package app.extensions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHub
import app.ui.decor.DividerItemDecoration
import com.quarinix.QuariNixApplication

// The helpers that reach the application class and app widgets (same class as ViewExtensions.kt).

fun RecyclerView.setDivider(@DrawableRes res: Int) {
    addItemDecoration(DividerItemDecoration(context, res))
}

fun getAnalytics(context: Context): AnalyticsHub =
    (context.applicationContext as QuariNixApplication).getAnalytics()
