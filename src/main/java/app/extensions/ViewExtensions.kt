/*
 * Stateless top-level helpers for views, text, toasts, broadcasts, task failures, null defaults,
 * dates and bundles. JvmMultifileClass lets more than one Kotlin file contribute to the
 * ViewExtensions facade, and receivers become the first argument of each static method. Few
 * helpers call one another: the vararg show and hide use the single-view forms, isToday uses
 * isSameDay, and getInputText uses getText.
 */
@file:JvmName("ViewExtensions")
@file:JvmMultifileClass

package app.extensions

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.log.Logger
import app.ui.decor.DividerItemDecoration
import app.video.state.VideoChatState
import com.quarinix.apiModel.ProfileResponse
import com.quarinix.videoDateRating.model.RatingProfile
import com.google.android.gms.tasks.Task
import com.quarinix.R
import com.squareup.picasso.Picasso
import lib.app.image.ProfileImageTransformation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.net.UnknownHostException
import java.util.Locale

// Shared view, text, collection and date helpers (Java: ViewExtensions.f(receiver, args)).

fun View.show() {
    visibility = View.VISIBLE
}

fun show(vararg views: View) {
    for (view in views) view.show()
}

fun View.hide() {
    visibility = View.GONE
}

fun hide(vararg views: View) {
    for (view in views) view.hide()
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    // False means GONE, so the view also gives up its layout space; invisible() keeps the space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.hideKeyboard() {
    // The as? cast leaves imm null if the service is missing, and then nothing happens.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Paints a solid [color] background with rounded corners. Bit k (1..5) of [defaultsMask] set means
 * the k-th float (top-left, top-right, bottom-right, bottom-left, radius) takes its default: a
 * corner defaults to [radius]; a defaulted radius makes the shape fully round.
 */
@JvmOverloads
fun View.setRoundedBackground(
    @ColorInt color: Int,
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f,
    radius: Float = 0f,
    // Without a mask, each value left at 0f takes its default.
    defaultsMask: Int = (if (topLeft == 0f) 2 else 0) or (if (topRight == 0f) 4 else 0) or
        (if (bottomRight == 0f) 8 else 0) or (if (bottomLeft == 0f) 16 else 0) or (if (radius == 0f) 32 else 0)
) {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    // 30 is the four corner bits together, so an oval needs both a defaulted radius and four
    // defaulted corners. Example: setRoundedBackground(color) with no other values gets mask 62
    // and becomes an oval.
    if (defaultsMask and 32 != 0 && defaultsMask and 30 == 30) {
        drawable.shape = GradientDrawable.OVAL
    } else {
        // A defaulted radius is half the larger side. Before layout, width and height are 0, so
        // this gives square corners. Example: mask 56 with topLeft and topRight at 8 on a 100 by
        // 40 view gives 8, 8, 50, 50.
        val r = if (defaultsMask and 32 != 0) Math.max(width, height) / 2f else radius
        val tl = if (defaultsMask and 2 != 0) r else topLeft
        val tr = if (defaultsMask and 4 != 0) r else topRight
        val br = if (defaultsMask and 8 != 0) r else bottomRight
        val bl = if (defaultsMask and 16 != 0) r else bottomLeft
        drawable.shape = GradientDrawable.RECTANGLE
        // GradientDrawable takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value is repeated.
        drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    }
    background = drawable
}

fun RecyclerView.setDivider(@DrawableRes res: Int) {
    addItemDecoration(DividerItemDecoration(context, res))
}

fun ViewPager.showNextPage() {
    setCurrentItem(currentItem + 1, true)
}

fun RecyclerView.scrollToBottom(smooth: Boolean) {
    // A missing adapter counts as empty, and an empty list does not scroll.
    val count = adapter?.itemCount ?: 0
    if (count == 0) return
    if (smooth) smoothScrollToPosition(count - 1) else scrollToPosition(count - 1)
}

fun ImageView.loadImage(url: String, sizePx: Int) {
    // The image is resized to a sizePx square before the transformation runs.
    Picasso.get().load(url).resize(sizePx, sizePx).transform(ProfileImageTransformation()).into(this)
}

/**
 * A null view or null text gives an empty string.
 */
fun getText(view: TextView?): String = view?.text?.toString() ?: ""

fun hasText(view: EditText): Boolean = !view.text.isNullOrEmpty()

fun getInputText(dialog: DialogInterface, @IdRes id: Int): String =
    getText((dialog as Dialog).findViewById<TextView>(id))

fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

/**
 * Keeps only ASCII digits, for example "(555) 123-4567" becomes "5551234567".
 */
fun digitsOnly(text: CharSequence): String = text.filter { it in '0'..'9' }.toString()

fun colorLast(text: CharSequence, @ColorInt color: Int, part: String): CharSequence {
    // Only the last occurrence is coloured; when part is absent the original text is returned
    // without spans.
    val start = text.toString().lastIndexOf(part)
    if (start < 0) return text
    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/** Turns a place name into a Firebase Messaging topic name, or null when nothing is left. */
fun toTopicName(text: String): String? {
    // Lowercases first, then replaces each character outside the allowed set with an underscore,
    // so " New York " gives "new_york" and "São Paulo" gives "s_o_paulo"; blank input trims to
    // empty and gives null.
    val topic = text.trim().lowercase(Locale.US).replace(Regex("[^a-z0-9\\-_.~%]"), "_")
    return if (topic.isEmpty()) null else topic
}

/**
 * For other errors the localized message is returned, which can be null.
 */
fun authErrorMessage(e: Exception, context: Context): String? =
    if (e is UnknownHostException || e.cause is UnknownHostException) context.getString(R.string.error_internet)
    else e.localizedMessage

fun showToast(context: Context, text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, @StringRes res: Int) {
    Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
}

fun Context.toastLong(@StringRes res: Int) {
    Toast.makeText(this, res, Toast.LENGTH_LONG).show()
}

/** Unregisters [receiver] whether it was registered locally or with the context. */
fun Context.unregisterBroadcast(receiver: BroadcastReceiver) {
    // The local unregister comes first; Context.unregisterReceiver throws IllegalArgumentException
    // for a receiver it does not hold, which is caught below.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    try {
        unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
        // was only registered locally
    }
}

fun sendLocalBroadcast(context: Context, action: String) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
}

fun IntentFilter.addPriority(priority: Int) {
    this.priority = priority
}

/** Logs a failure of the task, or hands it to [handler] when there is one. */
@JvmOverloads
fun <T> Task<T>.addFailureHandler(handler: ((Exception) -> Unit)? = null): Task<T> =
    addOnFailureListener { e -> if (handler != null) handler(e) else Logger.logException(e) }

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Int?.orDefault(default: Int): Int = this ?: default

fun Long?.orDefault(default: Long): Long = this ?: default

fun <T> listOf(vararg items: T): List<T> = items.toList()

/**
 * Keeps the pairs' order; a repeated key keeps its first position but takes the last value.
 */
fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    val map = LinkedHashMap<K, V>()
    for (pair in pairs) map[pair.first] = pair.second
    return map
}

fun <K, V> toMutableMap(map: Map<K, V>): MutableMap<K, V> = LinkedHashMap(map)

fun isSameDay(a: DateTime?, b: DateTime?): Boolean {
    if (a == null || b == null) return false
    val zone = DateTimeZone.getDefault()
    // Compares calendar dates in the device's default zone. Example: 23:30 and 00:30 UTC on
    // consecutive days are the same day for a device at UTC−5, where they are 18:30 and 19:30.
    return a.withZone(zone).toLocalDate() == b.withZone(zone).toLocalDate()
}

fun isToday(date: DateTime?): Boolean = isSameDay(date, DateTime.now())

fun DateTime?.formatDate(pattern: String): String = this?.toString(pattern) ?: ""

/**
 * The simple class name, so two fragments of the same class share one tag.
 */
val Fragment.fragmentTag: String
    get() = javaClass.simpleName

/** Puts [value] into the bundle under the type that fits it. */
fun putAny(bundle: Bundle, key: String, value: Any?) {
    // Ints are stored as longs and floats as doubles, so readers must use getLong and getDouble;
    // null and any other type are stored as their string form, so null becomes "null".
    when (value) {
        is String -> bundle.putString(key, value)
        is Int -> bundle.putLong(key, value.toLong())
        is Long -> bundle.putLong(key, value)
        is Double -> bundle.putDouble(key, value)
        is Float -> bundle.putDouble(key, value.toDouble())
        else -> bundle.putString(key, value.toString())
    }
}

/** Names the state and the data it carries, for the log. */
fun VideoChatState.toLogString(): String = when (this) {
    is VideoChatState.ShowRating -> "${javaClass.simpleName}(profile=${profile?.firstName})"
    is VideoChatState.Failed -> "${javaClass.simpleName}(code=$code, message=$message)"
    else -> javaClass.simpleName
}

/**
 * Copies only image URL, first name and age from the profile response.
 */
fun toRatingProfile(response: ProfileResponse): RatingProfile =
    RatingProfile(response.imageUrl, response.firstName, response.age)

/**
 * Uses identity rather than equals and hashCode, so equal objects give different keys, and
 * distinct objects can still share one.
 */
fun hashKey(o: Any): Any = System.identityHashCode(o)
