/*
 * Picks the app's first screen at launch: the wait list, home (optionally carrying a deep link
 * path) or the intro. A user counts as signed in only when Firebase has a current user, the
 * completed_sign_up flag is set and a stored user exists. onCreate routes plain deep links and
 * push messages itself, hands Firebase dynamic links to an asynchronous lookup, and otherwise
 * starts the next screen. onStart opens a Branch session whose callback routes Branch links, saves
 * referral codes and finishes the activity. Every launch goes through the overridden
 * startActivity, which sets activityStarted so goToStartScreen can skip starting a second screen.
 */
package com.quarinix.entryPoint

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.auth.verify.EmailLinkHandler
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.DeepLinkRouter
import app.log.Logger
import app.util.PrefsStore
import app.user.sync.version.Version
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.quarinix.QuariNixApplication
import com.quarinix.R
import com.quarinix.home.view.HomeActivity
import com.quarinix.calroNo.view.IntroActivity
import com.quarinix.waitlist.view.WaitListActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

/**
 * Shadows the imported class names with their INSTANCE objects, so calls such as
 * PrefsStore.getUser in this file go to those singletons.
 */
private val PrefsStore = app.util.PrefsStore.INSTANCE
private val DeepLinkRouter = app.deeplink.DeepLinkRouter.INSTANCE

class EntryPointActivity : AppCompatActivity() {

    companion object {
        /**
         * Kept in the companion, so it outlives a single activity instance. It holds the
         * google.message_id of the last push message routed to home, so a repeat of the same id is
         * not routed again.
         */
        private var lastMessageId: String? = null

        /**
         * Opens the entry point from the given activity in a fresh task.
         */
        @JvmStatic
        fun start(activity: Activity?) {
            // A null activity is ignored and nothing starts.
            if (activity != null) {
                val intent = Intent(activity, EntryPointActivity::class.java)
                // NEW_TASK with CLEAR_TASK makes the entry point the root of an emptied task, and
                // NO_HISTORY keeps it off the back stack once the user leaves it.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
            }
        }

        private fun EntryPointActivity.isPageLinkIntent(intent: Intent?): Boolean {
            // Despite the variable name this reads the host of the intent data, and any null
            // intent, data or host yields false.
            val scheme = intent?.data?.host ?: return false
            return scheme == "dynamic-links.example"
        }

        @JvmStatic
        fun EntryPointActivity.goToStartScreen() {
            // If onCreate or the Branch callback has already launched a screen, this does nothing,
            // so the fallback paths cannot open a second screen. It does not finish the activity.
            if (!activityStarted) {
                val context = applicationContext
                val user = FirebaseAuth.getInstance().currentUser
                val storedUser = PrefsStore.getUser(context)
                val isSignedIn = user != null && PrefsStore
                    .getBoolean("completed_sign_up", false, context) &&
                        storedUser != null
                startActivity(buildNextIntent(isSignedIn))
            }
        }

        /**
         * After Firebase email link verification, open the app on home with the
         * email verified deeplink path.
         */
        @JvmStatic
        fun EntryPointActivity.goToHomeAfterVerify() {
            // The deep link path is fixed here rather than read from the link, and the entry point
            // finishes after launching home.
            val nextIntent = Intent(applicationContext, HomeActivity::class.java).apply {
                putExtra("com.quarinix.home.view.extras.hasDeeplink", true)
                putExtra("com.quarinix.home.view.extras.deepLinkPath", "static/email_verified")
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            startActivity(nextIntent)
            finish()
        }

        private fun EntryPointActivity.hasPageLink(intent: Intent): Boolean =
            isPageLinkIntent(intent)
    }

    /**
     * Set by every startActivity call on this activity, including those made by the companion
     * extension functions; it is never reset.
     */
    private var activityStarted = false

    override fun startActivity(intent: Intent?) {
        activityStarted = true
        super.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry_point)
        QuariNixApplication.setEntryPointCreated(true)
        // finish when launched from the launcher into an existing task
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent.action

            val main = intentAction != null && intentAction == Intent.ACTION_MAIN
            val launcher = intent.hasCategory(Intent.CATEGORY_LAUNCHER)

            if (launcher && main) {
                finish()
                return
            }
        }
        // start login intro if no user, or call home

        val context = applicationContext
        val user = FirebaseAuth.getInstance().currentUser
        val storedUser = PrefsStore.getUser(context)
        val isSignedIn = user != null && PrefsStore.getBoolean(
            "completed_sign_up", false, context) && storedUser != null

        // Used only by the final else branch below.
        val next = buildNextIntent(isSignedIn)

        val isAppDeepLinked = DeepLinkRouter.isDeepLinkIntent(intent)
        val isWaitListed = PrefsStore.getBoolean(
            "wait_listed", false, applicationContext
        )

        // the installed version is older than the remote minimum version
        val version = "1.3.1"
        val minAppVersion = PrefsStore.getRemoteConfig(applicationContext).minAppVersion
        val isForceInstallApp = version.isNotEmpty() && !minAppVersion.isNullOrEmpty() &&
                Version(minAppVersion.trim()) > Version(version.trim())

        // Checked before force install and deep links, so a signed-in wait-listed user always
        // lands on the wait list in a cleared task.
        if (isWaitListed && isSignedIn) {
            startActivity(Intent(this, WaitListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
            return
        }

        // Signed in and deep-linked: route the link to home
        if (isSignedIn && isAppDeepLinked && !isForceInstallApp) {
            if (isAppDeepLinked) {
                val isBranchAppLink = intent.data?.host == "app-links.example"
                // Branch app links are handled in onStart, dynamic links below; anything else goes to home here
                if (!isBranchAppLink && !isPageLinkIntent(intent)) {
                    val intent = intent
                    val messageId: String? = intent?.extras?.getString("google.message_id")
                    if (intent != null) {
                        val currentUser = FirebaseAuth.getInstance().currentUser
                        val storedUserForProcess = PrefsStore.getUser(applicationContext)
                        val isSignedInForProcess = currentUser != null && PrefsStore
                            .getBoolean("completed_sign_up", false, applicationContext) &&
                                storedUserForProcess != null
                        // a push message is routed only once
                        if (isSignedInForProcess && (messageId != lastMessageId || messageId == null)) {
                            lastMessageId = messageId
                            val extras = intent.extras
                            // Prefer the intent data over the $deeplink_path extra.
                            val finalDeepLink = intent.data?.toString()
                                ?: extras?.getString("\$deeplink_path")
                            val nextIntent =
                                Intent(applicationContext, HomeActivity::class.java).apply {
                                    putExtra("com.quarinix.home.view.extras.hasDeeplink", true)
                                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                    if (extras != null) {
                                        // Incoming extras are copied after hasDeeplink is set, so
                                        // an extra with the same key would replace it. The
                                        // deepLinkPath written next overrides any copied extra of
                                        // that name.
                                        putExtras(extras)
                                    }

                                    if (finalDeepLink != null) {
                                        putExtra("com.quarinix.home.view.extras.deepLinkPath", finalDeepLink)
                                    }
                                }
                            startActivity(nextIntent)
                            finish()
                            return
                        }
                    }
                    // Reached when the message was already routed or the user no longer passes the
                    // sign-in check; no deep link extras are passed on.
                    val currentUser = FirebaseAuth.getInstance().currentUser
                    val storedUserForProcess = PrefsStore.getUser(applicationContext)
                    val isSignedInForProcess = currentUser != null && PrefsStore
                        .getBoolean("completed_sign_up", false, applicationContext) &&
                            storedUserForProcess != null
                    startActivity(buildNextIntent(isSignedInForProcess))
                    finish()
                    return
                }
            }
            // The result arrives asynchronously, so onCreate returns without starting anything.
            // The Branch callback in onStart returns early for these intents and leaves the
            // routing to the listeners below.
            if (isPageLinkIntent(intent)) {
                // pending email verification?
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                        var deepLink: Uri? = null
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.link
                        }

                        // A link with verified=true opens home on the email verified path.
                        // Anything else, including no link data at all, goes to EmailLinkHandler
                        // with the raw result.
                        if (deepLink?.getBooleanQueryParameter("verified", false) == true) {
                            goToHomeAfterVerify()
                        } else {
                            EmailLinkHandler<PendingDynamicLinkData>(this@EntryPointActivity).onSuccess(pendingDynamicLinkData)
                        }
                    }
                    .addOnFailureListener(object : OnFailureListener {
                        // On failure the stack trace is logged and goToStartScreen runs, which
                        // does nothing if a screen was already launched.
                        override fun onFailure(p0: Exception) {
                            Logger.logEvent("EntryPointActivity, FirebaseDynamicLinks failure: " + Log.getStackTraceString(p0))
                            goToStartScreen()
                        }
                    })
            }
        } else {
            // Covers signed-out users, launches without a deep link, and forced installs. The
            // entry point is not finished here.
            startActivity(next)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the later Branch callback and the page link checks read
        // the newest launch data.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // The session is opened with the current intent's data, and the listener runs once Branch
        // finishes initialising.
        Branch.getInstance().initSession(object : Branch.BranchReferralInitListener {
            override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
                if (error == null) {
                    val scheme = DeepLinkRouter.getLinkScheme(referringParams)
                    val isBranchDeepLink = DeepLinkRouter.isClickedBranchLink(referringParams)

                    val version = "1.3.1"
                    val minAppVersion = PrefsStore.getRemoteConfig(applicationContext).minAppVersion
                    val isForceInstallApp = version.isNotEmpty() && !minAppVersion.isNullOrEmpty() &&
                            Version(minAppVersion.trim()) > Version(version.trim())

                    // The referral code is saved before any sign-in, force install or page link
                    // check, so it is stored even when no routing follows.
                    val referredByCode = DeepLinkRouter.getReferral(referringParams)
                    if (referredByCode != null) {
                        PrefsStore.putString("referred_by_code", referredByCode, applicationContext)
                    }

                    // dynamic links are handled in onCreate
                    if (hasPageLink(intent)) return

                    if (!isForceInstallApp) {
                        val currentUser = FirebaseAuth.getInstance().currentUser
                        val storedUser = PrefsStore.getUser(applicationContext)
                        val isSignedIn = currentUser != null && PrefsStore
                            .getBoolean("completed_sign_up", false, applicationContext) &&
                                storedUser != null
                        // Any one of a clicked Branch link, a supported scheme or a deep link
                        // intent is enough, but only for a signed-in user.
                        if (isSignedIn && (isBranchDeepLink || DeepLinkRouter.isSupportedScheme(scheme) ||
                                    DeepLinkRouter.isDeepLinkIntent(intent))
                        ) {
                            val deeplinkFromParams = DeepLinkRouter.getDeeplinkPath(referringParams)
                            // The Branch parameters take priority; the intent data string is used
                            // only when they give no path.
                            val deeplinkPath =
                                deeplinkFromParams
                                    ?: if (intent?.data != null) intent?.data?.toString() else null
                            // An empty or missing path falls to the plain next screen below, which
                            // starts without finishing this activity.
                            if (deeplinkPath != null && deeplinkPath.isNotEmpty()) {
                                val nextIntent = Intent(applicationContext, HomeActivity::class.java).apply {
                                    putExtra("com.quarinix.home.view.extras.hasDeeplink", true)
                                    putExtra("com.quarinix.home.view.extras.deepLinkPath", deeplinkPath)
                                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                }
                                startActivity(nextIntent)
                                finish()
                                return
                            }
                            startActivity(buildNextIntent(isSignedIn))
                            return
                        }
                    }
                    // Reached on a forced install, a signed-out user or a launch with no link. It
                    // closes the entry point, including after onCreate has already started the
                    // next screen.
                    finish()
                } else {
                    Logger.logEvent(error.message)
                    Logger.logMessage("EntryPointActivity.onStart() - branch error! " +
                            error.message
                    )
                    // After a Branch error, page links are still left to the dynamic link
                    // listeners, and other launches use the guarded fallback.
                    if (hasPageLink(intent)) {
                        return
                    }
                    goToStartScreen()
                }
            }
        }, intent?.data)
    }

    /**
     * Builds the intent to navigate to the correct next screen.
     */
    private fun buildNextIntent(isSignedIn: Boolean) =
        if (isSignedIn) {
            Intent(applicationContext, HomeActivity::class.java)
        } else {
            Intent(applicationContext, IntroActivity::class.java)
        }
}
