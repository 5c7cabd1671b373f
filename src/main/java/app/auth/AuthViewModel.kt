/*
 * Handles email and password sign-in and password reset, and reports every outcome through
 * LiveData that the UI observes. signIn checks the input and posts an ERROR TypedEntry to messages
 * when a check fails. Otherwise it sets the inherited loading flag and calls Firebase sign-in. On
 * success it starts the getUserWithEmail callable, whose listeners get a UserLoader wrapping this
 * view model, and it reports the sign-in with the advertising id. sendPasswordReset fetches the
 * email's sign-in methods and passes the success or failure into the local chain function, which
 * either sends the reset email or posts a can't-reset message.
 */
package app.auth

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.ProvidersListener as SignInMethodsListener
import app.dialog.TypedEntry
import app.gender.ResultType.ERROR
import app.extensions.addFailureHandler
import app.location2.LocationViewModel
import app.util.DeviceUtils
import app.gender.ResultType.REGULAR as SUCCESS
import app.extensions.addFailureHandler as handleResult
import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.quarinix.R
import java.util.Collections

class AuthViewModel(application: Application) : LocationViewModel(application) {
    /**
     * A single stream of user-facing feedback, so each post replaces the last and observers only
     * see the latest string resource and type.
     */
    private val messages = MutableLiveData<TypedEntry>()

    /**
     * Set to true once the user lookup after sign-in has finished (UserSuccessListener or
     * ErrorCallback).
     */
    val userLoaded = MutableLiveData<Boolean>()

    /**
     * Exposes userLoaded as read-only LiveData.
     */
    fun getLoading4(): LiveData<Boolean> = userLoaded

    /**
     * Holds the view model for the Java listeners of the user lookup.
     */
    class UserLoader(@JvmField val viewModel: AuthViewModel)

    /**
     * This is an alias for the loading flag inherited from LocationViewModel, and the getter reads
     * it again on each access.
     */
    private val progress get() = loading

    companion object {
        /**
         * JvmStatic lets Java listeners call AuthViewModel.userLoadedOf(vm) directly, without
         * going through Companion.
         */
        @JvmStatic
        fun userLoadedOf(viewModel: AuthViewModel): MutableLiveData<Boolean> = viewModel.userLoaded
    }

    private fun isValidEmail(email: String): Boolean {
        /* if this email contains a '+' or, we don't allow it */
        if(email.contains("+")){
            return false
        }
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    /**
     * Returns the same result as isValidEmail and also posts an error when it is false. The input
     * is not trimmed here, unlike in signIn.
     */
    fun checkEmail(email: String): Boolean {
        return isValidEmail(email).also { it ->
            if(!it) {
                messages.value = TypedEntry(R.string.enter_valid_email_first, ERROR)
            }
        }
    }

    fun getMessages(): LiveData<TypedEntry> = messages
    
    /**
     * The checks run in a fixed order: blank email, then blank password, then a malformed trimmed
     * email. The first one that fails posts its message and returns before progress is touched.
     */
    fun signIn(email: String, password: String){
        if (email.isBlank()) {
            messages.value = TypedEntry(R.string.invalid_email, ERROR)
            return
        }
        if (password.isBlank()) {
            messages.value = TypedEntry(R.string.invalid_password, ERROR)
            return
        }
        // The email is trimmed for both the check and the sign-in call, but the password is passed
        // as typed.
        if (!isValidEmail(email.trim())) {
            messages.value = TypedEntry(R.string.invalid_email, ERROR)
            return
        }

        // Progress is only raised after every check has passed.
        progress.value = true
        /* sign in with email and password */

        with(FirebaseAuth.getInstance().signInWithEmailAndPassword(email.trim(), password)) {
            addOnSuccessListener { _ ->
                val user = FirebaseAuth.getInstance().currentUser
                user?.let {
                    // A verification email goes out on each sign-in while the address is
                    // unverified, and it does not hold up the lookup.
                    if(!it.isEmailVerified) { it.sendEmailVerification() }
                }
                val data = Collections.singletonMap("email", email.trim())
                // The callable receives a one-entry map, {"email": trimmed email}.
                val userTask = FirebaseFunctions.getInstance().getHttpsCallable("getUserWithEmail").call(data)
                // One UserLoader is shared by the success listener and the failure listener.
                val loader = UserLoader(this@AuthViewModel)
                userTask.addOnSuccessListener(UserSuccessListener<Any>(loader))
                userTask.addFailureHandler { ErrorCallback(loader).invoke(it) }
                // Sign-in reporting and FirebaseApp.initializeApp run as soon as the lookup has
                // started, without waiting for its result.
                notifyUserSignedIn()
                FirebaseApp.initializeApp(app)

            }
            // Progress is cleared. Too-many-requests maps to too_many_tries, and any other
            // exception maps to wrong_email_or_password.
            addOnFailureListener { e: Exception? ->
                progress.value = false
                var messageId: Int? = null
                e?.let {
                    messageId =
                            if (it is FirebaseTooManyRequestsException) {
                                R.string.too_many_tries
                            } else {
                                R.string.wrong_email_or_password
                            }
                }
                messages.value = TypedEntry(messageId!!, ERROR)
            }
        }
    }

    /* register event info device info */
    private fun notifyUserSignedIn() {
        // fetchAdId is given the application and SignInReporter, which is invoked with the
        // advertising id it finds.
        DeviceUtils.instance.fetchAdId(app, SignInReporter)
    }

    /**
     * A stateless singleton that sends {"advertising_id": id} to the userSignedIn callable. The
     * resulting task only gets handleResult, which is the addFailureHandler extension under
     * another name.
     */
    private object SignInReporter: Function1<String?, Unit> {
        override fun invoke(p1: String?) {
            val body = Collections.singletonMap("advertising_id", p1!!)
            val res = FirebaseFunctions.getInstance().getHttpsCallable("userSignedIn").call(body)
            res.handleResult()
        }
    }

    /**
     * An empty email skips the provider lookup and posts an invalid-email message. If the
     * lookup fails, an unknown-error message is posted, then chain(false) replaces it with the
     * can't-reset message and clears progress.
     */
    fun sendPasswordReset(email: String) {
        // Progress is raised before the empty check, so the empty branch has to clear it again.
        progress.value = true
        /* start chain */
        fun chain(hasPassword: Boolean) {
            // chain(true) sends the reset email. On success ResetReqListener posts the
            // confirmation, and on failure the lambda posts a generic error.
            if (hasPassword) {
                val authUser = FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                authUser.addOnSuccessListener(ResetReqListener())
                authUser.addOnFailureListener { _ ->
                    messages.value = TypedEntry(R.string.unknown_error_try_again, ERROR)
                    progress.value = false
                }
            } else {
                messages.value = TypedEntry(R.string.cant_reset_use_other_medium, ERROR)
                progress.value = false
            }
        }

        if (email.isEmpty()) {
            messages.value = TypedEntry(R.string.invalid_email, ERROR)
            progress.value = false
        } else {
            // The email is not format-checked here, only tested for emptiness.
            val providers = FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email)
            providers.addOnSuccessListener(SignInMethodsListener<Any>(::chain))
            providers.addOnFailureListener(FailureMsgHandler(::chain))
        }

    }

    /**
     * Calls reference(true) for any success result, without looking at the value it receives.
     */
    inner class ProvidersListener(val reference: Function1<Boolean, Unit>) :
            OnSuccessListener<Any> {
        override fun onSuccess(p1: Any?) {
            reference(true)
        }
    }

    /**
     * Posts the check-your-email message as SUCCESS and clears progress.
     */
    inner class ResetReqListener : OnSuccessListener<Void> {
        override fun onSuccess(p2: Void?) {
            messages.value = TypedEntry(R.string.check_email_for_reset_link,
                    SUCCESS)
            progress.value = false
        }

    }

    /**
     * onFailure always posts the unknown-error message first and then calls handle. The default
     * handle calls reference(false) when it is set. With a null reference only the message is
     * posted and progress stays raised. Subclasses may override handle.
     */
    open inner class FailureMsgHandler(val reference: Function1<Boolean, Unit>? = null) : OnFailureListener {
        override fun onFailure(e: Exception) {
            messages.value = TypedEntry(R.string.unknown_error_try_again, ERROR)
            handle(reference, e)
        }

        protected open fun handle(default: Function1<Boolean, Unit>?, e: Exception?) {
            default?.invoke(false)
        }
    }
}
