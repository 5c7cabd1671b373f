/*
 * Signs a user in with email and password through Firebase Auth and reports the outcome through
 * LiveData. On success signIn sends a verification email to unverified users, calls the
 * getUserWithEmail and userSignedIn cloud functions, registers the device for push messages and
 * sets signedIn; on failure it posts an error. Password reset and clearMessage share the same
 * message and loading state.
 */
package app.auth.identify

import android.app.Application
import androidx.lifecycle.LiveData
import app.dialog.TypedEntry
import app.gender.ResultType
import app.location2.LocationViewModel
import app.util.DeviceUtils
import androidx.lifecycle.MutableLiveData as s_2
import app.extensions.addFailureHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.quarinix.R
import com.quarinix.pushNotifications.FcmNotificationService
import java.util.Collections
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.functions.FirebaseFunctions

class LoginViewModel(application: Application) : LocationViewModel(application) {

    private val message = s_2<TypedEntry>()
    private val signedIn = s_2<Boolean>()

    /** The screen waits on this: true once signed in. */
    fun getSignedIn(): LiveData<Boolean> = signedIn

    fun getMessage(): LiveData<TypedEntry> = message

    /**
     * Stateless callback handed to DeviceUtils.fetchAdId; it sends the advertising ID it receives
     * to the userSignedIn callable function.
     */
    private object UserSignedInTracker : (String) -> Unit {
        override fun invoke(advertisingId: String) {
            FirebaseFunctions.getInstance().getHttpsCallable("userSignedIn").call(Collections.singletonMap("advertising_id", advertisingId)).addFailureHandler()
        }
    }

    fun clearMessage() {
        if (message.value?.messageType == ResultType.ERROR) {
            message.value = TypedEntry(R.string.password, ResultType.REGULAR)
        }
    }

    fun sendPasswordResetEmail(emailAddress: String?) {
        // A null address returns before loading is raised, so loading is never left set on this
        // path.
        if (emailAddress == null) {
            return
        }
        loading.value = true

        val firebaseAuth = FirebaseAuth.getInstance()

        firebaseAuth.sendPasswordResetEmail(emailAddress)
            .addOnCompleteListener(object: OnCompleteListener<Void> {
                // The listener does not read task: it always posts success_check_email through
                // retryCount and clears loading.
                override fun onComplete(task: Task<Void>) {
                    retryCount.value = R.string.success_check_email
                    loading.value = false
                }
            })
    }

    fun trackSignIn() {
        DeviceUtils.instance.fetchAdId(app, UserSignedInTracker)
    }

    fun signIn(email: String, password: String) {
        // A blank password such as "   " is rejected locally with invalid_password, and no auth
        // request is made.
        if (password.isBlank()) {
            message.value = TypedEntry(R.string.invalid_password, ResultType.ERROR)
            return
        }
        loading.value = true

        val firebaseAuth = FirebaseAuth.getInstance()

        firebaseAuth.signInWithEmailAndPassword(email, password)
            .addOnSuccessListener(object: OnSuccessListener<AuthResult> {
                override fun onSuccess(result: AuthResult) {
                    val currentUser = firebaseAuth.currentUser
                    // An unverified user still counts as signed in; a verification email is sent
                    // on each such sign-in.
                    if (null != currentUser && !currentUser.isEmailVerified) {
                        currentUser.sendEmailVerification()
                    }

                    FirebaseFunctions.getInstance().getHttpsCallable("getUserWithEmail")
                        .call(Collections.singletonMap("email", email.trim()))
                        .addOnSuccessListener(UserIdentifyListener<Any>())
                        .addFailureHandler(NoOpErrorCallback())

                    FcmNotificationService.registerDevice(app)

                    // signedIn and loading are set without waiting for the function calls above,
                    // so the screen moves on at once.
                    signedIn.value = true
                    loading.value = false

                    trackSignIn()
                    FirebaseApp.initializeApp(app)
                }
            })
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, object: OnFailureListener {
                override fun onFailure(error: Exception) {
                    loading.value = false
                    message.value = TypedEntry(R.string.invalid_password, ResultType.ERROR)
                }
            })
    }

}
