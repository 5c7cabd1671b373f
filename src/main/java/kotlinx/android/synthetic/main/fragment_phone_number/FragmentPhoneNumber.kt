// Replaces the retired kotlin-android-extensions plugin: views of fragment_phone_number by id.
package kotlinx.android.synthetic.main.fragment_phone_number

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.R
import com.quarinix.widget.ButtonWithProgress

/**
 * Usable only between onCreateView and onDestroyView, when requireView has a view to search;
 * otherwise it throws IllegalStateException.
 */
val Fragment.numberHeader: TextView get() = requireView().findViewById(R.id.numberHeader)!!
val Fragment.phoneNumberField: EditText get() = requireView().findViewById(R.id.phoneNumberField)!!
/**
 * The fragment_bio package declares continueButton too; wildcard-importing both makes it
 * ambiguous.
 */
val Fragment.continueButton: ButtonWithProgress get() = requireView().findViewById(R.id.continueButton)!!
val Fragment.signInButton: TextView get() = requireView().findViewById(R.id.signInButton)!!
