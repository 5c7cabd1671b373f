/*
 * Drives the video speed-dating screen: it starts a session from launch extras, then redraws the
 * search, connecting, live-call and timer layouts as the view model emits states and texts. The
 * view model's LiveData feeds observeViewModel, which routes each VideoChatState to one layout
 * method; those methods share the isPreview flag, two ConstraintSets and two path animators, so
 * switching between preview and live layout only happens on a real change. loadEventDetails must
 * run before the first layout swap because it fills both ConstraintSets. Two broadcast receivers
 * live from onStart to onStop/onDestroy, and the companion builds the launch intents.
 */
package com.quarinix.video.view

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Path
import android.graphics.Point
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.transition.TransitionManager
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.extensions.addPriority
import app.extensions.setRoundedBackground as applyShape
import app.extensions.hide as gone
import app.extensions.invisible
import app.extensions.isNullOrEmpty as isEmpty
import app.extensions.toLogString
import app.extensions.unregisterBroadcast
import app.extensions.show as visible
import app.gender.ReportOption
import app.log.Logger
import app.util.JsonMapper
import app.video.geometry.EdgeInsets
import app.video.state.VideoChatState
import app.video.ui.tasks.HideControlsTask
import app.video.ui.tasks.LocalVideoPaddingTask
import app.video.ui.tasks.SetFooterVisibilityTask
import app.video.ui.tasks.SetLoadingVisibilityTask
import app.video.ui.tasks.StartAnimatorTask
import app.video.ui.tasks.StartOtherAnimatorTask
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quarinix.R
import com.quarinix.apiModel.request.RateMatch
import com.quarinix.permission.CameraMicPermissionActivity
import com.quarinix.video.base.BaseVideoActivity
import com.quarinix.video.viewModel.VideoChatViewModel
import com.quarinix.videoDateRating.model.RatingProfile
import com.quarinix.videoDateRating.view.DateRatingActivity
import com.quarinix.waitingRoom.model.EventDetails
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_video_chat.*
import lib.app.image.ProfileImageTransformation as ImageTransformation

// JsonMapper is a Java singleton; the calls below go to its one instance.
private val JsonMapper = app.util.JsonMapper.INSTANCE

class VideoChatActivity : BaseVideoActivity<VideoChatViewModel>() {

    /**
     * Exposed as plain Java fields with no getters; none of the three is assigned in this class,
     * so they stay 0 unless set from outside.
     */
    @JvmField var colorPrimary = 0
    @JvmField var previewImgSize = 0
    @JvmField var videoMargin = 0

    /**
     * Cached by getSearchIconAnimator so the large search icon keeps one looping animator; set to
     * null to force a rebuild at the icon's current position.
     */
    @JvmField var searchIconAnimator: ObjectAnimator? = null
    private var smallIconAnimator: ObjectAnimator? = null

    /**
     * previewConstraints holds the layout with the local video shrunk into a corner box, and
     * liveConstraints the layout as inflated; both are filled in loadEventDetails.
     */
    private val previewConstraints = ConstraintSet()
    private val liveConstraints = ConstraintSet()
    /**
     * True while the local video fills the screen. onRemoteVideoReady sets it to false and
     * showPreview sets it back, so each layout swap runs once per change.
     */
    private var isPreview = true

    private var uiHandler: Handler? = null
    /**
     * Last queue position seen, other than -1; onQueuePositionChanged compares against it to
     * detect the step from 2 to 1.
     */
    private var previousState = -1

    override fun onPermissionGranted() {
    }

    override fun onPermissionDenied() {
        startActivity(Intent(applicationContext, CameraMicPermissionActivity::class.java))
    }

    /**
     * Clears the view model and rejoins or reloads from the same launch intent, as onPostResume
     * also does.
     */
    override fun reloadVideoChat() {
        viewModel?.reset()
        loadEventDetails()
    }

    override fun createViewModel(): VideoChatViewModel {
        return ViewModelProvider(this).get(VideoChatViewModel::class.java)
    }

    /**
     * Every observer is bound to this activity's lifecycle, so updates stop while it is inactive;
     * a null view model registers nothing.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        val datingStartReceiver = viewModel?.getRateMatch()
        datingStartReceiver?.observe(this, Observer { item -> openDateRating(item) })

        val timeRemainingReceiver = viewModel?.getTimeRemaining()
        timeRemainingReceiver?.observe(this, Observer { item ->
            timeRemainingTv.text = item
            timeRemainingSmallTv.text = item
        })

        val positionStringReceiver = viewModel?.getSearchHeaderText()
        positionStringReceiver?.observe(this, Observer { item -> searchHeader.text = item })

        val previewReceiver = viewModel?.getRemoteProfile()
        previewReceiver?.observe(this, Observer { item -> showRemoteProfile(item) })

        val envReceiver = viewModel?.getVideoState()
        // Each state maps to exactly one layout method, then the state is logged; the layout
        // methods only toggle visibility and animators, so a repeated state just redraws the same
        // screen.
        envReceiver?.observe(this, Observer { event ->
            when (event) {
                is VideoChatState.Idle -> onSearchScreenShown()
                is VideoChatState.Loading -> showPreview()
                is VideoChatState.Started -> showConnecting()
                is VideoChatState.ShowRating -> showConnectingProfile(event.profile)
                is VideoChatState.Failed -> onRemoteVideoReady(event.remoteUid)
                is VideoChatState.Reset -> goToDatesCompleted()
                is VideoChatState.Disconnected -> showCompactTimer()
                is VideoChatState.Connected -> showSmallSearchIcon()
                is VideoChatState.Stopped -> showFullTimer()
                is VideoChatState.Paused -> showSearchIconAnimation()
            }

            Logger.logMessage("${javaClass.simpleName} received video state ${event.toLogString()}")
        })
    }

    private fun showConnecting() {
        searchHeader.setText(R.string.connecting)
    }

    /**
     * With a null profile the image load is skipped and the header falls back to "Connecting to
     * user...".
     */
    private fun showConnectingProfile(profile: RatingProfile?) {
        searchHeart.gone()
        searchIcon.gone()
        searchIconAnimator?.cancel()
        smallIconAnimator?.cancel()

        previewImg.visible()
        previewNameAge.visible()

        profile?.imageUrl?.let {
            Picasso.get().load(it).resize(previewImgSize, previewImgSize)
                    .transform(ImageTransformation()).into(previewImg)
        }
        val previewNameAgeText = "${profile?.firstName} ${profile?.age}y"
        previewNameAge.text = previewNameAgeText
        val connectingText = "Connecting to ${profile?.firstName ?: "user"}..."
        searchHeader.text = connectingText
    }

    /**
     * Returns from the live call layout to the search layout. liveConstraints are reapplied with a
     * transition only when isPreview was false, and the call-only controls are hidden at the same
     * moment.
     */
    private fun showPreview() {
        postStatusUpdate(false)
        remoteVideoViewContainer.removeAllViews()
        if (!isPreview) {
            isPreview = true
            TransitionManager.beginDelayedTransition(parentContainer)
            liveConstraints.applyTo(parentContainer)
            postStatusUpdate(false)

            localVideoViewContainer.setPadding(0, 0, 0, 0)

            timeRemainingTv.gone()
            switchCameraButton.gone()
            reportProblemButton.gone()
            remoteProfileInfo.gone()
            remoteAge.gone()
            infoMask.gone()
            controlSeparator.gone()
            timerImg.gone()
            controlsMask.gone()
            exitButton.invisible()
            startDateButton.invisible()
        }

        previewImg.gone()
        previewNameAge.gone()
        startDateButton.invisible()
        footerDisclaimer.invisible()
        disclaimerSeparator.gone()

        // Header text comes from the view model's current queue position; a null view model leaves
        // the header empty.
        val searchText = viewModel?.let { it.positionText(it.queuePosition) }
        searchHeader.text = searchText

        searchHeart.visible()
        searchIcon.visible()
        searchHeader.visible()
        exitButton.visible()
        controlSeparator.visible()

        // The cached animator is dropped because its path was built from the icon's old screen
        // position; posting defers the rebuild until the icon has been laid out.
        searchIconAnimator?.cancel()
        searchIconAnimator = null
        searchIcon.post { getSearchIconAnimator()?.start() }
    }

    /**
     * Hides every search element and shows the footer disclaimer, both directly and through a task
     * posted with no delay.
     */
    fun onSearchScreenShown() {
        postStatusUpdate(false)
        uiHandler?.postDelayed(SetFooterVisibilityTask(this, true), 0)

        footerDisclaimer.visible()

        getSmallIconAnimator()?.cancel()

        searchHeart.gone()
        searchIcon.gone()
        searchHeader.gone()
        exitButton.gone()
        searchIconSmall.gone()
        controlSeparator.invisible()
    }

    fun showSmallSearchIcon() {
        searchIconSmall.visible()

        exitButton.gone()
        searchHeader.gone()
        reportProblemButton.gone()
        switchCameraButton.gone()
        controlSeparator.gone()
        searchHeart.gone()
        searchIcon.gone()

        // The animator is cleared so getSmallIconAnimator recomputes the path from current view
        // sizes; the start itself is posted 100 ms later through StartAnimatorTask.
        smallIconAnimator?.cancel()
        smallIconAnimator = null
        searchIconSmall.postDelayed(StartAnimatorTask(this), 100)
    }

    /**
     * Builds the looping path animation once and caches it; later calls return the same instance
     * until it is nulled.
     */
    fun getSmallIconAnimator(): ObjectAnimator? {
        smallIconAnimator?.let { return it }

        val localContWidth: Int = localVideoViewContainer.width
        val localContHeight: Int = localVideoViewContainer.height
        val searchIconSmallWidth: Int = searchIconSmall.width
        val searchIconSmallHeight: Int = searchIconSmall.height

        // Centres the icon horizontally and places it a quarter of the height up from the
        // container's bottom. Example: a 1080×1920 container and a 60×60 icon give x = 540 − 30 =
        // 510 and y = 1920 − 480 − 30 = 1410.
        val xStartPosition: Float = (localContWidth / 2 - searchIconSmallWidth / 2f)
        val yStartPosition: Float = (localContHeight - (localContHeight / 4) - searchIconSmallHeight / 2f)

        // Small circle around the start position for the icon to travel along
        val radius = 20f
        val ellipticalPath = Path()
        // A 359° arc (a full 360° would collapse to nothing) inside the 40×40 square around the
        // start point; with the numbers above the bounds are 490..530 by 1390..1430. forceMoveTo
        // starts a new contour at the arc's start.
        ellipticalPath.arcTo(xStartPosition - radius,
                yStartPosition - radius, xStartPosition + radius,
                yStartPosition + radius, 0.0f, 359.0f, true)

        // ofFloat with two properties and a Path drives View.X and View.Y from the path's x and y,
        // taking 1.5 s per loop and restarting forever until it is cancelled.
        smallIconAnimator =
                ObjectAnimator.ofFloat(searchIconSmall, View.X, View.Y, ellipticalPath)
                .apply {
                    duration = 1500
                    interpolator = LinearInterpolator()
                    setEvaluator(FloatEvaluator())
                    repeatMode = ObjectAnimator.RESTART
                    repeatCount = ObjectAnimator.INFINITE
                }

        return smallIconAnimator
    }

    /**
     * The reverse of showSmallSearchIcon: the small icon stops and hides, and the full search
     * header, icons and exit controls return, with the large animation started through a task
     * posted to the icon.
     */
    private fun showSearchIconAnimation() {
        searchIconSmall.gone()
        getSmallIconAnimator()?.cancel()

        exitButton.visible()
        controlSeparator.visible()
        searchHeader.visible()
        searchHeart.visible()
        searchIcon.visible()

        searchIcon.post(StartOtherAnimatorTask(this))
    }

    /**
     * Request code 109 is matched in onActivityResult. The profile travels as a JSON string under
     * "profile_data" and is omitted when the match has none.
     */
    private fun openDateRating(match: RateMatch) {
        val dateRatingIntent = Intent(applicationContext, DateRatingActivity::class.java)
        dateRatingIntent.putExtra("event_id", match.getEventId())
        dateRatingIntent.putExtra("user_id", match.getTargetUserId())
        match.getProfile()?.let { profile -> dateRatingIntent.putExtra("profile_data", JsonMapper.gson.toJson(profile)) }
        startActivityForResult(dateRatingIntent, 109)
    }

    /**
     * The completion screen is started before finish so the user lands there rather than on the
     * previous activity.
     */
    private fun goToDatesCompleted() {
        startActivity(Intent(applicationContext, DatesCompletedActivity::class.java))
        viewModel?.onDatesCompleted()
        finish()
    }

    private fun showRemoteProfile(item: RatingProfile?) {
        val name = item?.firstName
        val age = item?.age
        remoteProfileInfo.text = name
        remoteAge.text = "\u2014 ${age}y"
    }

    /**
     * Collapses to the small timer and hides the local video and call controls; showFullTimer
     * undoes exactly these changes.
     */
    private fun showCompactTimer() {
        localVideoViewContainer.gone()
        exitButton.gone()
        remoteProfileInfo.gone()
        remoteAge.gone()
        reportProblemButton.gone()
        switchCameraButton.gone()
        controlSeparator.gone()

        timerImg.gone()
        timeRemainingTv.gone()
        timeRemainingSmallTv.visible()
    }

    private fun showFullTimer() {
        localVideoViewContainer.visible()
        exitButton.visible()
        remoteProfileInfo.visible()
        remoteAge.visible()
        reportProblemButton.visible()
        switchCameraButton.visible()
        controlSeparator.visible()

        timerImg.visible()
        timeRemainingTv.visible()
        timeRemainingSmallTv.gone()
    }

    /**
     * Attaches the remote stream to its container. On the first call after a preview, the local
     * video shrinks to the corner box via previewConstraints (no transition here) and its padding
     * is set 300 ms later by a posted task.
     */
    private fun onRemoteVideoReady(userId: Int) {
        viewModel?.setupRemoteVideo(userId, remoteVideoViewContainer)
        if (isPreview) {
            isPreview = false
            previewConstraints.applyTo(parentContainer)
            postStatusUpdate(false)
            postPreviewUpdate(false)

            uiHandler?.postDelayed(LocalVideoPaddingTask(this), 300)
        }

        searchHeart.gone()
        searchIcon.gone()
        searchHeader.gone()
        searchIconAnimator?.cancel()
        // Controls are hidden through a task posted after 300 ms, not straight away.
        uiHandler?.postDelayed(HideControlsTask(this), 300)
    }

    /**
     * Returns without doing anything when requestVideoPermissions reports false. Otherwise it
     * picks a launch path: both "event_id" and "chat_room_name" extras mean joining a room, with
     * the screen shown over the lock screen and controls marked ready; otherwise the event is
     * parsed from the "video_event_details" JSON.
     */
    private fun loadEventDetails() {
        if (!requestVideoPermissions()) return

        if (intent.hasExtra("event_id") && intent.hasExtra("chat_room_name")) {
            setShowOverLock(true)
            viewModel?.setControlsReady(true)
            val eventId = intent.getStringExtra("event_id")
            val roomName = intent.getStringExtra("chat_room_name")
            viewModel?.joinRoom(eventId, roomName)
        } else {
            viewModel?.loadEvent(JsonMapper.fromIntent(intent, "video_event_details", EventDetails::class.java))
        }

        // Both sets are cloned from the layout as it stands now. Only the preview set is then
        // edited: the local container gets test_width × test_height, loses its bottom and left
        // constraints, and takes test_margin_bottom as top margin and test_margin as end margin.
        liveConstraints.clone(parentContainer)
        previewConstraints.clone(parentContainer)
        val previewWidth = resources.getDimensionPixelSize(R.dimen.test_width)
        val previewHeight = resources.getDimensionPixelSize(R.dimen.test_height)
        previewConstraints.constrainWidth(R.id.localVideoViewContainer, previewWidth)
        previewConstraints.constrainHeight(R.id.localVideoViewContainer, previewHeight)

        val marginLeft = resources.getDimensionPixelSize(R.dimen.test_margin)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.test_margin_bottom)
        previewConstraints.clear(R.id.localVideoViewContainer, ConstraintSet.BOTTOM)
        previewConstraints.clear(R.id.localVideoViewContainer, ConstraintSet.LEFT)
        previewConstraints.setMargin(R.id.localVideoViewContainer, ConstraintSet.TOP, marginBottom)
        previewConstraints.setMargin(R.id.localVideoViewContainer, ConstraintSet.END, marginLeft)

        previewImg.applyShape(-1)
    }

    /**
     * From API 27 the activity methods are used; the window flags are also set or cleared on every
     * version.
     */
    private fun setShowOverLock(show: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(show)
            setTurnScreenOn(show)
        }

        if (show) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    /**
     * Any result from the rating screen, including cancel, resumes searching.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 109) {
            viewModel?.startSearching()
        }
    }

    /**
     * During a call, back opens the exit confirmation instead of leaving directly.
     */
    override fun onBackPressed() {
        if (viewModel?.isInCall == true) {
            onClickExit()
        } else {
            super.onBackPressed()
        }
    }

    @OnClick(R.id.exitButton)
    fun onClickExit() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle("End speed dating?")
            setMessage("Are you sure you want to leave the speed dating event?")
            setPositiveButton("Exit") { _, _ -> finish() }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }

    @OnClick(R.id.reportProblemButton)
    fun onClickReportProblem() {
        val reportReasons = arrayOf("Rudeness", "Spam", "Nudity", "Block & report")
        var reportReason = ReportOption.RUDENESS
        MaterialAlertDialogBuilder(this).apply {
            setTitle("Report user")
            // The chosen row index selects the ReportOption at that ordinal; RUDENESS stays
            // selected if the user picks no other row.
            setSingleChoiceItems(reportReasons, 0) { _, which -> reportReason = ReportOption.values()[which] }
            setPositiveButton("Report") { _, _ -> viewModel?.report(reportReason) }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }

    @OnClick(R.id.startDateButton)
    fun onClickStartDate() {
        // Does nothing once controls are marked ready, which happens on the join-room launch path.
        if (viewModel?.isControlsReady() == true) return

        viewModel?.startSearching()
        viewModel?.startDate()
    }

    @OnClick(R.id.switchCameraButton)
    fun onSwitchCameraClicked() {
        viewModel?.toggleCamera()
    }

    /**
     * Both helpers post to uiHandler, so they run after the current frame's work; before onCreate
     * sets the handler they do nothing.
     */
    private fun postPreviewUpdate(show: Boolean, delay: Long = 0) {
        uiHandler?.postDelayed(SetFooterVisibilityTask(this, show), delay)
    }

    private fun postStatusUpdate(show: Boolean, delay: Long = 0) {
        uiHandler?.postDelayed(SetLoadingVisibilityTask(this, show), delay)
    }

    private fun getSearchIconAnimator(): ObjectAnimator? {
        searchIconAnimator?.let { return it }

        // The path box is taken from the icon's on-screen location, 50 px up and left and 30 px
        // down and right of it. Example: an icon at (100, 200) gives bounds 50, 150, 130, 230.
        val points = IntArray(2)
        searchIcon.getLocationOnScreen(points)
        val startPoint = Point(points[0], points[1])
        val imageViewCoordinates = EdgeInsets(
                startPoint.x.toFloat() - 50f,
                startPoint.y.toFloat() - 50f,
                startPoint.x.toFloat() + 30f,
                startPoint.y.toFloat() + 30f)

        searchIconAnimator = animateAlongPath(searchIcon, imageViewCoordinates)

        return searchIconAnimator
    }

    /**
     * Same 359° looping arc animation as the small icon, but it also overwrites
     * searchIconAnimator, so the latest built animator is the one cached.
     */
    private fun animateAlongPath(targetView: View?, coordinates: EdgeInsets): ObjectAnimator? {
        val ellipticalPath = Path()
        ellipticalPath.arcTo(coordinates.left, coordinates.top,
                coordinates.right, coordinates.bottom, 0.0f, 359.0f, true)

        searchIconAnimator =
                ObjectAnimator.ofFloat(targetView, View.X, View.Y, ellipticalPath).apply {
                    duration = 1500
                    interpolator = LinearInterpolator()
                    setEvaluator(FloatEvaluator())
                    repeatMode = ObjectAnimator.RESTART
                    repeatCount = ObjectAnimator.INFINITE
                }

        return searchIconAnimator
    }

    /**
     * Position -1 is ignored and leaves previousState untouched. The alert fires only on a step
     * from 2 to 1: 3 → 2 → 1 plays the notification sound, vibrates for 300 ms and shows a toast,
     * while 3 → 1 does not.
     */
    override fun onQueuePositionChanged(position: Int) {
        super.onQueuePositionChanged(position)

        if (position == -1) return

        searchHeader.text = viewModel?.positionText(position)

        if (position == 1 && previousState == 2) {
            val ringTone =
                    RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            ringTone?.play()

            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                // API 26 and up need a VibrationEffect; older versions use the deprecated duration
                // overload.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(300)
                }
            }

            Toast.makeText(this, "Position 1!", Toast.LENGTH_LONG).show()
        }
        previousState = position
    }

    /**
     * Registered with priority 999 so it sees the broadcast early; during a call it sets the
     * result code to RESULT_CANCELED, which the sender and later receivers of an ordered broadcast
     * can read.
     */
    private val dateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "com.quarinix.receiver.new_date_receiver" -> {
                    viewModel?.let {
                        if (it.isInCall) {
                            setResultCode(Activity.RESULT_CANCELED)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * close the screen.
     */
    private val exitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "dating_exited" -> {
                    finish()
                }
            }
        }
    }

    /**
     * Receivers are registered before super.onStart, so a broadcast can arrive as soon as the
     * activity starts.
     */
    override fun onStart() {
        val filter = IntentFilter("com.quarinix.receiver.new_date_receiver")
        filter.addPriority(999)
        registerReceiver(dateReceiver, filter)

        val exitFilter = IntentFilter("dating_exited")
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, exitFilter)
        super.onStart()
    }

    /**
     * When controls are ready (the join-room launch), lock-screen display is cleared before
     * super.onStop, and afterwards the flag is reset and the activity finishes, so that session
     * does not survive being stopped.
     */
    override fun onStop() {
        unregisterBroadcast(dateReceiver)
        if (viewModel?.isControlsReady() == true) {
            setShowOverLock(false)
        }
        super.onStop()
        if (viewModel?.isControlsReady() == true) {
            viewModel?.setControlsReady(false)
            finish()
        }
    }

    /**
     * A session is reloaded only when permission is held, the loading background is still visible
     * and the view model reports an inactive session; a null view model makes the check false.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (hasCameraPermissions() && loadingBackground.visibility == View.VISIBLE && viewModel?.isSessionActive() == false) {
            viewModel?.reset()
            loadEventDetails()
        }
    }

    /**
     * Failures while unregistering the local receiver are logged rather than thrown, so the
     * animator cleanup and super.onDestroy still run.
     */
    override fun onDestroy() {
        unregisterBroadcast(dateReceiver)
        if (exitReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver)
            } catch (e: Exception) {
                Logger.logError(e, e.message)
            }
        }
        searchIconAnimator?.cancel()
        smallIconAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * uiHandler must exist before loadEventDetails, since later layout methods post through it;
     * the view model is added as a lifecycle observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_chat)
        ButterKnife.bind(this)

        uiHandler = Handler()
        viewModel?.let { lifecycle.addObserver(it) }
        loadEventDetails()
    }

    companion object {
        // The names the incoming-call and waiting-room screens call.
        fun start(eventId: String?, roomName: String?, context: Context?) = startWithEvent(eventId, roomName, context)

        fun start(details: EventDetails?, context: Context?) = startWithDetails(details, context)

        // For the posted animator tasks.
        @JvmStatic
        fun smallIconAnimatorOf(activity: VideoChatActivity) = activity.getSmallIconAnimator()

        @JvmStatic
        fun getSearchIconAnimator(activity: VideoChatActivity) = activity.getSearchIconAnimator()

        /**
         * Returns without launching if either string is null or empty; FLAG_ACTIVITY_NEW_TASK lets
         * a non-activity context start the screen.
         */
        fun startWithEvent(roomName: String?, eventId: String?, context: Context?) {
            if (isEmpty(roomName) || isEmpty(eventId)) return

            val intent = Intent(context, VideoChatActivity::class.java)
            intent.putExtra("event_id", roomName)
            intent.putExtra("chat_room_name", eventId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }

        /**
         * The details are serialized to JSON under "video_event_details", which loadEventDetails
         * reads back when the room extras are absent.
         */
        fun startWithDetails(details: EventDetails?, context: Context?) {
            details ?: return

            val intent = Intent(context, VideoChatActivity::class.java)
            intent.putExtra("video_event_details", JsonMapper.gson.toJson(details))
            context?.startActivity(intent)
        }
    }
}
