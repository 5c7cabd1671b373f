// Replaces the retired kotlin-android-extensions plugin: the view accessors of activity_home.xml.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarinix.R

val Activity.bottomNavigation: BottomNavigationView get() = findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
val Activity.gradientSeparator: View get() = findViewById<View>(R.id.gradientSeparator)!!
