package app.auth.identify

import android.app.Application
import androidx.lifecycle.LiveData
import app.dialog.TypedEntry
import app.gender.ResultType
import app.location2.LocationViewModel
import app.util.DeviceUtils
import b.h.a.c.o.d
import b.h.a.c.o.e
import b.h.a.c.o.h
import b.h.a.c.o.j
import b.h.d.q.m.a.t1
import b.h.d.z.g
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.quarinix.R
import com.quarinix.pushNotifications.FcmNotificationService
import java.util.Collections
import n.o.s_2

/**
 * Signs a user in by email and password and reports the outcome through signedIn, message and the
 * inherited loading state.
 */
class LoginViewModel(application: Application) : LocationViewModel(application) {

    private val message = s_2<TypedEntry>()
    private val signedIn = s_2<Boolean>()

    fun getSignedIn(): LiveData<Boolean> = signedIn

    fun getMessage(): LiveData<TypedEntry> = message

    /**
     * A single stateless object that is reused on every sign-in. It sends the advertising id under
     * the key advertising_id with the name userSignedIn.
     */
    private object UserSignedInTracker : (String) -> Unit {
        override fun invoke(advertisingId: String) {
            t1.a(g.a().a("userSignedIn").a(Collections.singletonMap("advertising_id", advertisingId)), null, 1)
        }
    }

    fun clearMessage() {
        // Only an ERROR message is reset to the regular password prompt. Any other message is left
        // as it is.
        if (message.a()?.messageType == ResultType.ERROR) {
            message.b(TypedEntry(R.string.password, ResultType.REGULAR))
        }
    }

    fun sendPasswordResetEmail(emailAddress: String?) {
        // A null address returns before loading is set, so the progress state never starts.
        if (emailAddress == null) {
            return
        }
        loading.b(true)

        val firebaseAuth = FirebaseAuth.getInstance()

        firebaseAuth.c(emailAddress)
            .a(object: b.h.a.c.o.c<Void> {
                override fun a(task: h<Void>) {
                    retryCount.b(R.string.success_check_email)
                    loading.b(false)
                }
            })
    }

    fun trackSignIn() {
        DeviceUtils.getInstance().track(requireApp(), UserSignedInTracker)
    }

    fun signIn(email: String, password: String) {
        // A blank password is rejected without a network call, and loading is never turned on.
        if (password.isBlank()) {
            message.b(TypedEntry(R.string.invalid_password, ResultType.ERROR))
            return
        }
        loading.b(true)

        val firebaseAuth = FirebaseAuth.getInstance()

        firebaseAuth.a(email, password)
            .a(object: e<AuthResult> {
                override fun a(result: AuthResult) {
                    val currentUser = firebaseAuth.currentUser
                    // currentUser can still be null inside the success callback, so it is checked
                    // before use.
                    if (null != currentUser && !currentUser.B()) {
                        currentUser.J()
                    }

                    t1.a(
                        g.a().a("getUserWithEmail")
                            .a(Collections.singletonMap("email", email.trim()))
                            .a(UserIdentifyListener()),
                        NoOpErrorCallback()
                    )

                    FcmNotificationService.subscribe(requireApp())

                    signedIn.b(true)
                    loading.b(false)

                    trackSignIn()
                    b.h.d.d.a(requireApp())
                }
            })
            .a(j.a, object: d{
                // Every failure shows invalid_password, whatever the exception was.
                override fun a(error: Exception) {
                    loading.b(false)
                    message.b(TypedEntry(R.string.invalid_password, ResultType.ERROR))
                }
            })
    }

}
