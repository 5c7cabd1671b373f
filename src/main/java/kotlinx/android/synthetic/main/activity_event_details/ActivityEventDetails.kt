// Replaces the retired kotlin-android-extensions plugin: the view accessors of activity_event_details.xml.
package kotlinx.android.synthetic.main.activity_event_details

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarinix.R
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Each read runs findViewById afresh, and !! throws NullPointerException when the current layout
 * lacks the id, as before setContentView. The activity_video_chat package declares a property with
 * the same name, so a file that wildcard-imports both must qualify parentContainer.
 */
val Activity.parentContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.parentContainer)!!
val Activity.contentText: TextView get() = findViewById<TextView>(R.id.contentText)!!
val Activity.header: TextView get() = findViewById<TextView>(R.id.header)!!
val Activity.subHeader: TextView get() = findViewById<TextView>(R.id.subHeader)!!
val Activity.clockInfoText: TextView get() = findViewById<TextView>(R.id.clockInfoText)!!
val Activity.eventDateText: TextView get() = findViewById<TextView>(R.id.eventDateText)!!
val Activity.locationText: TextView get() = findViewById<TextView>(R.id.locationText)!!
val Activity.priceText: TextView get() = findViewById<TextView>(R.id.priceText)!!
val Activity.rsvpAdditionalCount: TextView get() = findViewById<TextView>(R.id.rsvpAdditionalCount)!!
/**
 * Typed TextView, so the layout's buyButton must be a TextView or subclass, or the read throws
 * ClassCastException.
 */
val Activity.buyButton: TextView get() = findViewById<TextView>(R.id.buyButton)!!
val Activity.purchaseProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.purchaseProgressBar)!!
val Activity.favButton: ImageView get() = findViewById<ImageView>(R.id.favButton)!!
/**
 * KonfettiView comes from the konfetti library; a type mismatch in the layout fails only when this
 * property is read.
 */
val Activity.konfettiView: KonfettiView get() = findViewById<KonfettiView>(R.id.konfettiView)!!
/**
 * The three preview images are separate ids, looked up one by one.
 */
val Activity.previewImg1: ImageView get() = findViewById<ImageView>(R.id.previewImg1)!!
val Activity.previewImg2: ImageView get() = findViewById<ImageView>(R.id.previewImg2)!!
val Activity.previewImg3: ImageView get() = findViewById<ImageView>(R.id.previewImg3)!!
