// Replaces the retired kotlin-android-extensions plugin: the views of layout activity_video_chat
// that Kotlin code reads through `kotlinx.android.synthetic.main.activity_video_chat.*`.
package kotlinx.android.synthetic.main.activity_video_chat

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarinix.R

/**
 * Shares its name with activity_event_details's parentContainer; wildcard-importing both packages
 * makes unqualified use ambiguous.
 */
val Activity.parentContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.parentContainer)!!
val Activity.localVideoViewContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.localVideoViewContainer)!!
val Activity.remoteVideoViewContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.remoteVideoViewContainer)!!
/**
 * Each property repeats the view-tree search on every read, so code that reads one many times in a
 * row can keep it in a local.
 */
val Activity.searchHeader: TextView get() = findViewById<TextView>(R.id.searchHeader)!!
/**
 * timeRemainingTv and timeRemainingSmallTv are separate ids, each read on its own.
 */
val Activity.timeRemainingTv: TextView get() = findViewById<TextView>(R.id.timeRemainingTv)!!
val Activity.timeRemainingSmallTv: TextView get() = findViewById<TextView>(R.id.timeRemainingSmallTv)!!
val Activity.previewNameAge: TextView get() = findViewById<TextView>(R.id.previewNameAge)!!
val Activity.remoteProfileInfo: TextView get() = findViewById<TextView>(R.id.remoteProfileInfo)!!
val Activity.remoteAge: TextView get() = findViewById<TextView>(R.id.remoteAge)!!
val Activity.footerDisclaimer: TextView get() = findViewById<TextView>(R.id.footerDisclaimer)!!
/**
 * The TextView and ImageView types must match the layout's views; a mismatch throws
 * ClassCastException at the read, not at inflation.
 */
val Activity.previewImg: ImageView get() = findViewById<ImageView>(R.id.previewImg)!!
val Activity.searchHeart: ImageView get() = findViewById<ImageView>(R.id.searchHeart)!!
val Activity.searchIcon: ImageView get() = findViewById<ImageView>(R.id.searchIcon)!!
val Activity.searchIconSmall: ImageView get() = findViewById<ImageView>(R.id.searchIconSmall)!!
val Activity.timerImg: ImageView get() = findViewById<ImageView>(R.id.timerImg)!!
/**
 * From here on the views are typed only as View, so they never fail a cast, and callers reach only
 * View members such as visibility and click listeners.
 */
val Activity.startDateButton: View get() = findViewById<View>(R.id.startDateButton)!!
val Activity.switchCameraButton: View get() = findViewById<View>(R.id.switchCameraButton)!!
val Activity.exitButton: View get() = findViewById<View>(R.id.exitButton)!!
val Activity.reportProblemButton: View get() = findViewById<View>(R.id.reportProblemButton)!!
val Activity.infoMask: View get() = findViewById<View>(R.id.infoMask)!!
val Activity.controlsMask: View get() = findViewById<View>(R.id.controlsMask)!!
val Activity.controlSeparator: View get() = findViewById<View>(R.id.controlSeparator)!!
val Activity.disclaimerSeparator: View get() = findViewById<View>(R.id.disclaimerSeparator)!!
/**
 * As with every accessor here, !! throws NullPointerException if the activity's layout has no view
 * with this id.
 */
val Activity.loadingBackground: View get() = findViewById<View>(R.id.loadingBackground)!!
