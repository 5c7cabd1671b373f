/*
 * Runs the signed-in home screen and decides which screen fills the single fragmentContainer.
 * onCreate sends the user to EntryPointActivity when the application's entry point isn't created
 * yet. Otherwise it wires navigation, push registration, the Play services check and a remote
 * config fetch, then picks a screen in priority order: a required update, then location search,
 * then the event container. Deep links and tab choices are read from the launching Intent and
 * again from onNewIntent. onPostResume re-runs a deferred update check, the gated sync calls, the
 * ground rules dialog and the user reload, and observeViewModel swaps location search back to
 * events.
 */
package com.quarinix.home.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.deeplink.DeepLinkRouter
import app.deeplink.IntentTarget
import app.home.listeners.GroundRulesDialogRunnable
import app.home.listeners.LogoutClickListener
import app.home.listeners.NavigationItemListener
import app.home.listeners.NoOpExceptionHandler
import app.home.listeners.RemoteConfigErrorHandler
import app.home.listeners.RemoteConfigSuccessListener
import app.home.listeners.UserSyncSuccessListener
import app.startup.StartupGate as HomeViewModel
import app.log.Logger
import app.util.IgnoreFailureListener
import app.util.PrefsStore
import app.util.TokenRefreshListener
import app.util.VoidResultListener
import app.extensions.addFailureHandler as addErrorHandler
import app.extensions.fragmentTag
import app.extensions.hide
import app.extensions.orDefault as intOrDefault
import app.extensions.isSyncDue
import app.extensions.show
import app.user.sync.version.Version
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.quarinix.QuariNixApplication
import com.quarinix.R
import com.quarinix.base.BaseActivity
import com.quarinix.entryPoint.EntryPointActivity
import com.quarinix.eventsTab.eventContainer.view.EventContainerFragment
import com.quarinix.locationSearch.view.LocationSearchFragment
import com.quarinix.pushNotifications.FcmNotificationService
import com.quarinix.update.AppUpdateFragment
import kotlinx.android.synthetic.main.activity_home.*

private val PrefsStore = app.util.PrefsStore.INSTANCE
/**
 * Together with the PrefsStore above, these file-level vals shadow the imported class names with
 * their singleton instances, so unqualified uses below refer to the instances.
 */
private val DeepLinkRouter = app.deeplink.DeepLinkRouter.INSTANCE
private val VoidResultListener = app.util.VoidResultListener.INSTANCE
private val IgnoreFailureListener = app.util.IgnoreFailureListener.instance
private val RemoteConfigErrorHandler = app.home.listeners.RemoteConfigErrorHandler.INSTANCE

/**
 * StartupGate is imported as HomeViewModel. viewModel is always read with ?., so a missing view
 * model falls back to the elvis defaults below.
 */
class HomeActivity : BaseActivity<HomeViewModel>() {

    companion object {
        /**
         * Exposes showFragment as a JVM static so callers holding only the activity reach the same
         * tag-deduplicating swap.
         */
        @JvmStatic
        fun showFragmentFor(activity: HomeActivity, fragment: Fragment) = activity.showFragment(fragment)
    }

    @JvmField var hasPendingEvent = false
    /**
     * Stays null until onCreate gets past the entry point check.
     */
    @JvmField var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Set by showUpdateIfNeeded while the activity is paused, so onPostResume repeats the check
     * once fragments can be changed.
     */
    private var updateCheckPending: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Returning here skips every step below, so no navigation listener, remote config fetch or
        // fragment is set up on this path.
        if (!QuariNixApplication.isEntryPointCreated()) {
            EntryPointActivity.start(this)
            return
        }

        bottomNavigation.setOnNavigationItemSelectedListener(NavigationItemListener(this))

        // On a fresh start this runs before the event container is added, so the lookup by tag
        // finds nothing and only the bottom navigation item changes.
        selectTabFromIntent(intent)
        FcmNotificationService.registerDevice(applicationContext)
        checkGoogleApiAvailability()
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Remote config won't fetch again within 1800 seconds (30 minutes) of the last fetch.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1800L)
            .build()
        remoteConfig?.setConfigSettingsAsync(settings)

        // The XML defaults apply until a fetched config is activated.
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

        // The fetch is asynchronous. Success goes to RemoteConfigSuccessListener with this
        // activity, and failure goes to the shared RemoteConfigErrorHandler.
        val latestConfigTask = remoteConfig?.fetchAndActivate()
        latestConfigTask?.addOnSuccessListener(RemoteConfigSuccessListener<Boolean>(this))
            ?.addErrorHandler(RemoteConfigErrorHandler)

        // A required or deferred update wins. Otherwise location search is shown when the view
        // model asks for it, or when there is no view model at all (?: true).
        var locationSearchShown = showUpdateIfNeeded()
        if (!locationSearchShown) {
            locationSearchShown = viewModel?.needsLocationUpdate() ?: true
            if (locationSearchShown) {
                hide(gradientSeparator)
                hide(bottomNavigation)
                showFragment(LocationSearchFragment())
            }
        }

        // With saved state, the fragment manager restores the previous fragments, so the event
        // container is added only on a fresh start with no other screen shown.
        if (!locationSearchShown && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, EventContainerFragment(), EventContainerFragment::class.java.simpleName)
                .commit()
        }

        handleDeepLink(intent)

        QuariNixApplication.companion.subscribeToFcmChannels2(applicationContext)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest one, and not the one
        // that first created the activity.
        this.intent = intent
        handleDeepLink(intent)
        selectTabFromIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the log-out item is handled here. The positive button runs LogoutClickListener and
        // cancel just dismisses the dialog.
        return if (item.itemId == R.id.item_log_out) {
            val dialogBuilder = MaterialAlertDialogBuilder(this)
                .setTitle("Sign out")
                .setMessage("Are you sure?")
                .setPositiveButton("Sign out", LogoutClickListener(this))
                .setNegativeButton(R.string.cancel, null)
            dialogBuilder.show()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (updateCheckPending) {
            showUpdateIfNeeded()
        }
        // When isSyncDue allows, this calls the getMyUserAccount callable. UserSyncSuccessListener
        // handles the result and NoOpExceptionHandler takes errors.
        if (isSyncDue(PrefsStore, "last_user_sync_time", 86400000L, applicationContext)) {
            applicationContext?.let {
                FirebaseFunctions.getInstance()
                    .getHttpsCallable("getMyUserAccount")
                    .call()
                    .addOnSuccessListener(UserSyncSuccessListener<HttpsCallableResult>(it))
                    .addErrorHandler(NoOpExceptionHandler(it))
            }
        }

        // Records the app_version field on users/{userId}. It is skipped when no user id is
        // stored, and both listeners leave the result unused.
        if (isSyncDue(PrefsStore, "last_data_sync_time", 86400000L, applicationContext)) {
            val userId = PrefsStore.getUserId(applicationContext)
            if (userId != null) {
                FirebaseFirestore.getInstance().document("users/$userId")
                    .update("app_version", "1.3.1-86")
                    .addOnSuccessListener(VoidResultListener)
                    .addOnFailureListener(IgnoreFailureListener)
            }
        }

        // A missing view model means no dialog. The dialog is posted 2000 ms later and is not
        // shown while location search covers the screen.
        val needsGroundRulesDialog = viewModel?.shouldShowGroundRules() ?: false
        if (needsGroundRulesDialog && !isLocationSearchShown()) {
            Handler(Looper.getMainLooper()).postDelayed(GroundRulesDialogRunnable(this), 2000L)
        }

        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            // Reloads the Firebase user, and TokenRefreshListener runs on completion whether or
            // not the reload succeeded.
            user.reload()?.addOnCompleteListener(TokenRefreshListener<Void>(user))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Acts only on a true value while location search is visible. It brings the navigation
        // back and swaps in the event container.
        viewModel?.observeOutOfServiceArea()?.observe(this, androidx.lifecycle.Observer {
            if (it == true && isLocationSearchShown()) {
                show(bottomNavigation)
                show(gradientSeparator)
                showFragment(EventContainerFragment())
            }
        })
    }

    /**
     * Scoped to this activity, so the same instance is returned across configuration changes.
     */
    override fun createViewModel(): HomeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

    private fun isLocationSearchShown(): Boolean = supportFragmentManager.findFragmentByTag(LocationSearchFragment::class.java.simpleName) is LocationSearchFragment

    // An update is required when the remote minimum version is newer than this build.
    private fun isUpdateRequired(context: Context): Boolean {
        // Equal versions need no update because the test is strictly greater, and an empty or
        // missing minimum also returns false.
        val currentVersion = "1.3.1"
        val minAppVersion = PrefsStore.getRemoteConfig(context).minAppVersion
        if (currentVersion.isEmpty() || minAppVersion.isNullOrEmpty()) {
            return false
        }
        val current = Version(currentVersion.trim())
        return Version(minAppVersion.trim().toString()) > current
    }

    /**
     * Returns true when an update is due, whether the screen was shown or deferred, so onCreate
     * skips location search and events. While paused it only sets updateCheckPending for
     * onPostResume.
     */
    fun showUpdateIfNeeded(): Boolean {
        if (isUpdateRequired(applicationContext)) {
            if (isPaused) {
                updateCheckPending = true
                return true
            }
            hide(gradientSeparator)
            hide(bottomNavigation)
            val remoteConfig = PrefsStore.getRemoteConfig(applicationContext)
            showFragment(AppUpdateFragment.newInstance(remoteConfig.updateConfig))
            return true
        }
        return false
    }

    /**
     * SUCCESS returns at once. The three resolvable statuses show the library's error dialog,
     * SIGN_IN_REQUIRED starts a resolution, and any other status is ignored. Exceptions from
     * either path are logged, not thrown.
     */
    private fun checkGoogleApiAvailability() {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(this)
        if (status == ConnectionResult.SUCCESS) {
            return
        }
        if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
            status == ConnectionResult.SERVICE_MISSING ||
            status == ConnectionResult.SERVICE_DISABLED) {
            try {
                availability.getErrorDialog(this, status, 201)?.show()
                Logger.logWarning("Play services status = $status. Showing dialog.")
            } catch (e: Exception) {
                Logger.logError(e)
            }
        } else if (status == ConnectionResult.SIGN_IN_REQUIRED) {
            try {
                val result = ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null)
                result.startResolutionForResult(this, 202)
                Logger.logWarning("Play services status = $status. Showing dialog.")
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    /**
     * Opens url with ACTION_VIEW in a new task.
     */
    private class OpenUrlAction(val url: String, val targetActivity: Activity, target: IntentTarget): Runnable {
        override fun run() {
            val viewIntent =
                Intent("android.intent.action.VIEW",
                    Uri.parse(url))
            viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            targetActivity.startActivity(viewIntent)
        }
    }

    /**
     * Runs only for a Firebase user who has completed_sign_up set and a stored user, and only when
     * the hasDeeplink extra is true. It is skipped while an update is required.
     */
    private fun handleDeepLink(intent: Intent?) {
        if (intent == null) {
            return
        }
        val user = FirebaseAuth.getInstance().currentUser
        val lsUser = PrefsStore.getUser(this)
        val userSignedIn = user != null && PrefsStore.getBoolean("completed_sign_up", false, this) && lsUser != null
        if (userSignedIn && intent.getBooleanExtra("com.quarinix.home.view.extras.hasDeeplink", false)) {
            if (isUpdateRequired(applicationContext)) {
                return
            }
            val path = intent.getStringExtra("com.quarinix.home.view.extras.deepLinkPath")
            // The router's target can carry a text message, an intent and a url, and each one
            // present is handled independently in that order.
            val target = DeepLinkRouter.buildTargetIntent(path,
                intent.extras, applicationContext)
            val textMessage = target.textMessage
            if (textMessage != null) {
                val title = textMessage.label
                val message = textMessage.message
                val dialogBuilder = AlertDialog.Builder(this)
                if (title != null) {
                    dialogBuilder.setTitle(title)
                }
                dialogBuilder.setMessage(message)
                dialogBuilder.setPositiveButton(getString(R.string.ok), null)
                dialogBuilder.create().show()
            }
            val targetIntent = target.intent
            if (targetIntent != null) {
                // A positive requestCode launches for a result, and zero or a negative value does
                // a plain start.
                if (target.requestCode > 0) {
                    startActivityForResult(targetIntent, target.requestCode)
                } else {
                    startActivity(targetIntent)
                }
            }
            val action = target.url
            if (action != null) {
                // Add a slight delay if there is an activity to be launched.
                val delay = if (targetIntent == null) 0L else 300L
                // With both an intent and a url, the intent starts now and the url opens 300 ms
                // later. With only a url, it is posted with 0 delay and still runs after the
                // current main-thread message.
                Handler(Looper.getMainLooper()).postDelayed(OpenUrlAction(action, this, target), delay)
            }
        }
    }

    /**
     * Both extras default to -1, meaning absent. For example, nav_item_res_id set with
     * event_tab_index 2 selects that item and then calls selectTab(2), but only if the event
     * container is found by its simpleName tag.
     */
    private fun selectTabFromIntent(intent: Intent?) {
        val extras = intent?.extras
        val eventTabIndex = extras?.getInt("event_tab_index", -1).intOrDefault(-1)
        val navItemResId = extras?.getInt("nav_item_res_id", -1).intOrDefault(-1)
        if (navItemResId != -1) {
            bottomNavigation.selectedItemId = navItemResId
            if (eventTabIndex != -1) {
                val fragment = supportFragmentManager.findFragmentByTag(EventContainerFragment::class.java.simpleName)
                (fragment as? EventContainerFragment)?.selectTab(eventTabIndex)
            }
        }
    }

    /**
     * Ignores a fragment whose tag is already present, which prevents duplicate screens. Otherwise
     * it replaces the container with fade animations and no back stack entry, so Back doesn't
     * return to the previous screen.
     */
    fun showFragment(fragment: Fragment) {
        val tag = fragment.fragmentTag
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.fragmentContainer, fragment, tag)
            .commit()
    }
}
