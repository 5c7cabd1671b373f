// Replaces the retired kotlin-android-extensions plugin: views of fragment_bio by id.
package kotlinx.android.synthetic.main.fragment_bio

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.quarinix.R
import com.quarinix.widget.ButtonWithProgress

/**
 * requireView throws IllegalStateException before onCreateView has returned a view or after that
 * view is destroyed; !! covers only a missing id.
 */
val Fragment.firstNameEt: EditText get() = requireView().findViewById(R.id.firstNameEt)!!
val Fragment.birthdayEt: EditText get() = requireView().findViewById(R.id.birthdayEt)!!
val Fragment.continueButton: ButtonWithProgress get() = requireView().findViewById(R.id.continueButton)!!
