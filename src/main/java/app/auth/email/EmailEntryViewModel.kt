/*
 * Checks an address typed for sign-up, then asks Firebase Auth whether any sign-in method already
 * uses it. Callers pass text to checkEmail and observe getEmail for an accepted address and
 * getError for a message. The inherited loading flag brackets each lookup.
 */
package app.auth.email

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import app.dialog.TypedEntry
import app.gender.ResultType
import app.location2.LocationViewModel
import androidx.lifecycle.MutableLiveData as s_2
import app.extensions.addFailureHandler
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.quarinix.R
import java.util.Locale
import com.google.firebase.auth.SignInMethodQueryResult

class EmailEntryViewModel(application: Application) :
    LocationViewModel(application) {

    private val email = s_2<String>()
    private val error = s_2<TypedEntry>()

    fun getEmail(): LiveData<String> = email

    fun getError(): LiveData<TypedEntry> = error

    fun checkEmail(email: String) {
        // Comparing with true treats a null loading value as idle; while a lookup is pending,
        // repeat calls are dropped.
        if (true == loading.value) {
            return
        }
        val trimmedEmail = email.trim()
        val emailToTest = trimmedEmail.trim().lowercase(Locale.US)
        if (emailToTest.contains("+")
            || (emailToTest.endsWith("yahoo.com") && emailToTest.contains("-"))
            || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
            error.value = TypedEntry(R.string.invalid_email, ResultType.ERROR)
            return
        }

        loading.value = true

        if (trimmedEmail.isEmpty()) {
            this.email.value = trimmedEmail
            loading.value = false
        } else {
            FirebaseAuth.getInstance().fetchSignInMethodsForEmail(trimmedEmail)
                .addOnSuccessListener(object : OnSuccessListener<SignInMethodQueryResult> {
                    override fun onSuccess(result: SignInMethodQueryResult) {
                        val signInMethods = result.signInMethods
                        // A null or empty method list means the address is free, so it is
                        // published; any method yields email_taken.
                        if (signInMethods.isNullOrEmpty()) {
                            this@EmailEntryViewModel.email.value = trimmedEmail
                        } else {
                            this@EmailEntryViewModel.error.value = TypedEntry(R.string.email_taken, ResultType.ERROR)
                        }
                        this@EmailEntryViewModel.loading.value = false
                    }
                }).addFailureHandler {
                    // A failed lookup still publishes the address, skipping the taken check.
                    this@EmailEntryViewModel.email.value = trimmedEmail
                    loading.value = false
                }
        }
    }

    fun clearError() {
        if (error.value?.messageType == ResultType.ERROR) {
            error.value = TypedEntry(R.string.email, ResultType.REGULAR)
        }
    }
}
