// Replaces the retired kotlin-android-extensions plugin: the view accessors of activity_waiting_room.xml.
package kotlinx.android.synthetic.main.activity_waiting_room

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarinix.R

/**
 * ViewPager2 is the androidx pager whose adapter is a RecyclerView.Adapter.
 */
val Activity.dateInfoVp: ViewPager2 get() = findViewById<ViewPager2>(R.id.dateInfoVp)!!
val Activity.waitingRoomTabDots: TabLayout get() = findViewById<TabLayout>(R.id.waitingRoomTabDots)!!
val Activity.timeLeft: TextView get() = findViewById<TextView>(R.id.timeLeft)!!
val Activity.timeFooter: TextView get() = findViewById<TextView>(R.id.timeFooter)!!
/**
 * Each read searches the views again; !! throws NullPointerException when the layout set on the
 * activity has no such id.
 */
val Activity.progressIndicator: ProgressBar get() = findViewById<ProgressBar>(R.id.progressIndicator)!!
