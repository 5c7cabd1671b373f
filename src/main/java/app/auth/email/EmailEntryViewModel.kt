package app.auth.email

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import app.dialog.TypedEntry
import app.gender.ResultType
import app.location2.LocationViewModel
import b.h.a.c.o.e
import b.h.d.q.k
import b.h.d.q.m.a.t1
import com.google.firebase.auth.FirebaseAuth
import com.quarinix.R
import java.util.Locale
import n.o.s_2

class EmailEntryViewModel(application: Application) :
    LocationViewModel(application) {

    private val email = s_2<String>()
    private val error = s_2<TypedEntry>()

    fun getEmail(): LiveData<String> = email

    fun getError(): LiveData<TypedEntry> = error

    fun checkEmail(email: String) {
        // While loading is true the call is ignored, so a repeated tap can't start a second
        // lookup.
        if (true == loading.a()) {
            return
        }
        val trimmedEmail = email.trim()
        // This lowercased copy is used only for the rules below. The pattern match and the
        // published value use trimmedEmail with its case kept.
        val emailToTest = trimmedEmail.trim().toLowerCase(Locale.US)
        // Any address containing "+" is rejected, as are yahoo.com addresses containing "-", even
        // when the pattern accepts them.
        if (emailToTest.contains("+")
            || (emailToTest.endsWith("yahoo.com") && emailToTest.contains("-"))
            || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
            error.b(TypedEntry(R.string.invalid_email, ResultType.ERROR))
            return
        }

        loading.b(true)

        if (trimmedEmail.isEmpty()) {
            this.email.b(trimmedEmail)
            loading.b(false)
        } else {
            t1.a(FirebaseAuth.getInstance().b(trimmedEmail)
                .a(object : e<k> {
                    override fun a(result: k) {
                        val signInMethods = result.a()
                        // A null or empty signInMethods publishes the address. Any entry shows
                        // email_taken instead.
                        if (signInMethods.isNullOrEmpty()) {
                            this@EmailEntryViewModel.email.b(trimmedEmail)
                        } else {
                            this@EmailEntryViewModel.error.b(TypedEntry(R.string.email_taken, ResultType.ERROR))
                        }
                        this@EmailEntryViewModel.loading.b(false)
                    }
                }), {
                    this@EmailEntryViewModel.email.b(trimmedEmail)
                    loading.b(false)
                })
        }
    }

    fun clearError() {
        if (error.a()?.messageType == ResultType.ERROR) {
            error.b(TypedEntry(R.string.email, ResultType.REGULAR))
        }
    }
}
