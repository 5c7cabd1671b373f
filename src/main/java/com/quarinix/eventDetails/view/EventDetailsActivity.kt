/*
 * Shows one event's details and drives the actions a user can take on it: buying, opening the
 * waiting room, favoriting, sharing, opening the map and expanding the description. Data comes
 * from EventDetailsViewModel, which is seeded in onCreate either from an event passed in the
 * intent or from an event id. observeViewModel binds each of its LiveData streams to a view
 * update, a billing flow, an analytics event or a dialog. Click handlers call back into the view
 * model, and onBackPressed reports the purchase and favorite outcome to the caller. The two
 * ConstraintSets hold the collapsed and expanded layouts that setDescriptionExpanded switches
 * between.
 */
package com.quarinix.eventDetails.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import event.model.EventListing
import event.details.text.ContentEllipsizer
import event.details.text.ExpandSpan
import app.core.details.viewmodel.EventDetailsViewModel
import app.core.dialog.LoadingDialog
import app.gender.ConfirmAction as ConfirmActionState
import app.util.DocumentsWriteListener
import app.util.ForwardingClickableSpan
import app.util.JsonMapper
import app.util.NoOpExceptionHandler
import app.util.PrefsStore
import app.util.SilentFailureHandler
import app.extensions.addFailureHandler
import app.extensions.getAnalytics
import app.extensions.loadImage
import app.extensions.setVisible
import app.extensions.show
import app.extensions.showToast
import butterknife.ButterKnife
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.google.firebase.firestore.FirebaseFirestore
import com.quarinix.R
import com.quarinix.apiModel.EventState
import com.quarinix.apiModel.UserAttendance
import com.quarinix.base.BaseActivity
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem
import com.quarinix.waitingRoom.view.WaitingRoomActivity
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_event_details.*
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * File-level handles to the app.util singletons, reached by their full names so that every call in
 * this file shares one instance.
 */
private val PrefsStore = app.util.PrefsStore.INSTANCE
private val JsonMapper = app.util.JsonMapper.INSTANCE
private val DocumentsWriteListener = app.util.DocumentsWriteListener.INSTANCE
/**
 * The two handlers are wrapped as (Exception) -> Unit lambdas so they can be passed to
 * addFailureHandler in onClickFavorite.
 */
private val NoOpExceptionHandler: (Exception) -> Unit = { app.util.NoOpExceptionHandler.INSTANCE.invoke(it) }
private val SilentFailureHandler: (Exception) -> Unit = { app.util.SilentFailureHandler.INSTANCE.invoke(it) }

class EventDetailsActivity : BaseActivity<EventDetailsViewModel>() {

    companion object {
        @JvmStatic
        fun launch(context: Context?, userId: String?, eventId: String) {
            context?.startActivity(Intent(context, EventDetailsActivity::class.java).putExtra("event_id", eventId))
        }
    }

    /**
     * labelExpand and labelCollapse are lateinit, so setDescriptionExpanded(true) throws if
     * labelCollapse has not been assigned first.
     */
    lateinit var labelExpand: String

    lateinit var labelCollapse: String

    @JvmField var profileImgSize = 0

    /**
     * Both sets are cloned from parentContainer in onCreate; only the expanded copy is then
     * changed.
     */
    val collapsedConstraints = ConstraintSet()

    val expandedConstraints = ConstraintSet()

    /**
     * expandedText is built on the first expand and reused after that; collapsedText is what a
     * collapse restores.
     */
    var expandedText: CharSequence? = null

    var collapsedText: CharSequence? = null

    @JvmField var colorPurple = 0

    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_details)
        ButterKnife.bind(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An "event" extra takes priority over "event_id". If neither is present the activity
        // finishes and returns before any view setup.
        val event = JsonMapper.fromIntent(intent, "event", EventItem::class.java)
        val eventId = intent?.extras?.getString("event_id")
        if (event != null) {
            viewModel?.setEvent(event)
        } else if (eventId != null) {
            viewModel?.loadEvent(eventId)
        } else {
            finish()
            return
        }
        // LinkMovementMethod makes links in the HTML description and the ClickableSpan added in
        // setDescriptionExpanded respond to taps.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.setLinkTextColor(ContextCompat.getColor(applicationContext, R.color.bostonBlue))
        contentText.setHighlightColor(ContextCompat.getColor(applicationContext, R.color.black5))
        collapsedConstraints.clone(parentContainer)
        expandedConstraints.clone(parentContainer)
        // The expanded layout pins the card's top to the parent's top; the collapsed set keeps
        // whatever the XML layout defined.
        expandedConstraints.connect(R.id.eventCardContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    }

    override fun onDestroy() {
        // Dismisses and drops the dialog, which was built with this activity as its context.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so changes made elsewhere, such as a purchase in
        // another screen, reach the view model again.
        viewModel?.refresh()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.purchaseLoading()?.observe(this, Observer<Boolean> { setPurchaseInProgress(it) })
        // The pair is destructured into the billing client and the SKU details. ITEM_ALREADY_OWNED
        // gets its own message; any other non-OK code, or a null result when the client is
        // missing, shows the debug message or a generic error.
        viewModel?.purchaseResult()?.observe(this, Observer { (iabClient, skuDetailsDomain) ->
            val result = iabClient?.launchBillingFlow(this, skuDetailsDomain)
            if (result != null && result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                showToast(this, R.string.item_already_owned_error_msg)
            } else if (result == null || result.responseCode != BillingClient.BillingResponseCode.OK) {
                showToast(this, result?.debugMessage ?: getString(R.string.something_went_wrong))
            }
        })
        // The button label is refreshed before binding, and a view event is sent on every
        // emission, so each refresh that re-emits logs another view.
        this.viewModel?.eventDetails()?.observe(this, Observer {
            updateBuyButton()
            bindEventDetails(it)
            trackItemViewed(viewModel?.eventItem())
        })
        // bookedEvent is tracked as a paid purchase (isFree false) and attendance as a free one.
        // Both set the "has_booked_event" flag only after refreshAttendance, whose first-booking
        // check must still see the old value.
        this.viewModel?.bookedEvent()?.observe(this, Observer<Boolean> {
            if (it) {
                refreshAttendance()
                trackItemEvent(viewModel?.eventItem(), false)
                PrefsStore.putBoolean("has_booked_event", true, applicationContext)
            }
        })
        this.viewModel?.attendance()?.observe(this, Observer<Boolean> {
            if (it) {
                refreshAttendance()
                trackItemEvent(viewModel?.eventItem(), true)
                PrefsStore.putBoolean("has_booked_event", true, applicationContext)
            }
        })
        this.viewModel?.loading()?.observe(this, Observer<Boolean> { show ->
            if (show) {
                // The dialog is created once and then shown and dismissed as the loading flag
                // changes.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(this)
                }
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
            }
        })
        // Each SKU emission opens a new confirmation sheet.
        this.viewModel?.skuDetails()?.observe(this, Observer { skuDetails ->
            showCreditConfirmation(skuDetails)
        })
    }

    private fun trackItemViewed(event: EventItem?) {
        event ?: return
        getAnalytics(this).dispatch(ViewEventDetailsEvent(
                itemId = event.eventId,
                itemName = event.name,
                itemPrice = event.priceDollars,
                seatCount = event.orderedAttendance?.size,
                duration = event.secondsPerSession,
                state = viewModel?.state()?.name
        ))
    }

    fun onClickBackButton() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The caller gets the purchase flag, the favorite change flag and the current event as
        // JSON, so it can update its own list without reloading.
        setResult(RESULT_OK, Intent().apply {
            putExtra("event_purchased", viewModel?.purchased())
            putExtra("favorite_changed", viewModel?.favoriteChanged())
            putExtra("event", JsonMapper.gson.toJson(viewModel?.eventItem()))
        })
        super.onBackPressed()
    }

    private fun refreshAttendance() {
        updateBuyButton()
        showAttendeeAvatars(viewModel?.eventItem()?.orderedAttendance)
        // Celebrate only the first booking on this device
        if (!PrefsStore.hasBookedEvent(applicationContext)) {
            // Posting defers the animation until the current main-thread message, which includes
            // the button and avatar updates, has finished.
            Handler().post { showConfetti() }
        }
    }

    fun showConfetti() {
        konfettiView.build()
                .addColors(colorPurple, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square, Shape.Circle)
                .addSizes(Size(10))
                .setPosition(-50f, konfettiView.width + 50f, -50f, -50f)
                .streamFor(300, 2000L)
    }

    private fun updateBuyButton() {
        // The label object's title becomes the button text and its count value is used as the
        // background resource id.
        viewModel?.buyButtonLabel()?.apply {
            buyButton.text = title
            buyButton.setBackgroundResource(count)
        }
    }

    private fun setPurchaseInProgress(show: Boolean) {
        purchaseProgressBar.setVisible(show)
        when {
            // Clearing the text leaves room for the progress bar; hiding it restores the label
            // from the view model.
            show -> buyButton.text = ""
            else -> updateBuyButton()
        }
    }

    fun onClickFavorite() {
        val userId = PrefsStore.getUserId(applicationContext)
        // A null item counts as not favorite, so a tap on it takes the add path.
        val isFavorite = viewModel?.eventItem()?.isFavorite == true
        if (isFavorite) {
            // The local flag and the icon change at once, without waiting for Firestore. Removal
            // queries documents matching both event_id and user_id and hands the snapshot to
            // DocumentsWriteListener; failures go to the no-op handler.
            viewModel?.eventItem()?.isFavorite = false
            val eventId = viewModel?.eventItem()?.eventId
            FirebaseFirestore.getInstance().collection("favorite_events")
                    .whereEqualTo("event_id", eventId)
                    .whereEqualTo("user_id", userId)
                    .get()
                    .addOnSuccessListener(DocumentsWriteListener)
                    .addFailureHandler(NoOpExceptionHandler)
            updateFavoriteIcon(false)
        } else {
            // Adding writes a new document pairing event id and user id; a failure is passed to
            // SilentFailureHandler and the icon stays selected.
            viewModel?.eventItem()?.isFavorite = true
            val eventId = viewModel?.eventItem()?.eventId
            FirebaseFirestore.getInstance().collection("favorite_events")
                    .add(mapOf(
                            "event_id" to eventId,
                            "user_id" to userId
                    ))
                    .addFailureHandler(SilentFailureHandler)
            updateFavoriteIcon(true)
        }
    }

    private fun updateFavoriteIcon(isSelected: Boolean) {
        val drawable = if (isSelected) R.drawable.fav_heart_solid_ic else R.drawable.fav_heart_ic
        favButton.setImageResource(drawable)
    }

    fun onClickBuy() {
        when (viewModel?.state()) {
            EventState.PURCHASABLE -> {
                // Progress is shown before the purchase starts; it is cleared by purchaseLoading
                // or by a cancel in the confirmation sheet. Inside run, event refers to the view
                // model's event.
                setPurchaseInProgress(true)
                viewModel?.run { startPurchase(event?.productId) }
                viewModel?.eventItem()?.let {
                    getAnalytics(this).dispatch(PreviewPriceEvent(
                            itemId = it.eventId,
                            itemName = it.name,
                            itemPrice = it.priceDollars,
                            seatCount = it.orderedAttendance?.size,
                            duration = it.secondsPerSession,
                            state = viewModel?.state()?.name))
                }
            }
            EventState.CHECK_IN_NOW, EventState.HAPPENING_NOW -> {
                // Inside run, this is the event id string, so the qualified
                // this@EventDetailsActivity supplies the context.
                viewModel?.eventItem()?.eventId?.run {
                    WaitingRoomActivity.launch(this, this@EventDetailsActivity)
                }
            }
            // States where the button has no action fall through without doing anything.
            EventState.PAST, EventState.GOING, EventState.SOLD_OUT -> {

            }
            else -> {
            }
        }
    }

    override fun createViewModel(): EventDetailsViewModel = ViewModelProvider(this).get(EventDetailsViewModel::class.java)

    /**
     * isFree selects which of the two analytics events is sent; both carry the same fields.
     */
    private fun trackItemEvent(event: EventItem?, isFree: Boolean) {
        event ?: return
        getAnalytics(this).run {
            when {
                isFree ->
                    dispatch(PurchasedFreeEvent(
                            itemId = event.eventId,
                            itemName = event.name,
                            itemPrice = event.priceDollars,
                            seatCount = event.orderedAttendance?.size,
                            duration = event.secondsPerSession,
                            state = viewModel?.state()?.name
                    ))
                else ->
                    dispatch(PurchaseEvent(
                            itemId = event.eventId,
                            itemName = event.name,
                            itemPrice = event.priceDollars,
                            seatCount = event.orderedAttendance?.size,
                            duration = event.secondsPerSession,
                            state = viewModel?.state()?.name
                    ))
            }
        }
    }

    private fun bindEventDetails(eventListing: EventListing?) {
        eventListing ?: return
        header.text = eventListing.title
        subHeader.text = eventListing.subTitle
        updateFavoriteIcon(eventListing.isFavorite)
        // Integer division truncates: 5400 seconds shows 90 minutes, and 90 seconds shows 1.
        clockInfoText.text = getString(R.string.minutes_per_session, eventListing.secondsPerSession / 60)
        eventDateText.text = eventListing.date
        locationText.text = eventListing.region
        priceText.text = eventListing.price
        showAttendeeAvatars(eventListing.attendees)
        contentText.text = HtmlCompat.fromHtml(eventListing.fullDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The ellipsizer runs on the view's thread 100 ms later, after this binding has returned.
        contentText.postDelayed(ContentEllipsizer(this, 3), 100)
    }

    /**
     * Up to three avatar slots are filled. With five attendees, three avatars show and the
     * extra-count label gets 2. With two attendees, no extra-count label is set and the third slot
     * is left as it was.
     */
    private fun showAttendeeAvatars(attendees: List<UserAttendance>?) {
        if (attendees == null) {
            return
        }
        val attendeeAvatars = arrayOf(previewImg1, previewImg2, previewImg3)
        val attendeeLength = attendees.size
        val max = min(attendeeLength, attendeeAvatars.size)
        val imgSize = resources.getDimensionPixelSize(R.dimen.message_img_size)
        if (attendeeLength > attendeeAvatars.size) {
            rsvpAdditionalCount.text = getString(R.string.plus_going, attendeeLength - attendeeAvatars.size)
            rsvpAdditionalCount.show()
        }
        for (i in 0 until max) {
            // Attendees without an image URL leave their slot unchanged, so a slot is shown only
            // when an image is loaded.
            attendees[i].imageUrl?.let {
                attendeeAvatars[i].loadImage(it, imgSize)
                attendeeAvatars[i].show()
            }
        }
    }

    /**
     * Cancel clears the purchase spinner. Every other confirm action passes the same SkuDetails on
     * to confirmCredit.
     */
    private fun showCreditConfirmation(skuDetails: SkuDetails) {
        CreditConfirmationSheet()
                .setPriceText(skuDetails.price)
                .setInfoText(viewModel?.infoText())
                .setInfoSuffixText(viewModel?.infoSuffix())
                .setInfoTextSize(viewModel?.infoTextSize())
                .setListener { state: ConfirmActionState ->
                    when (state) {
                        ConfirmActionState.CANCEL -> setPurchaseInProgress(false)
                        else -> viewModel?.confirmCredit(skuDetails)
                    }
                }
                .apply { show(supportFragmentManager, this::class.java.name) }
    }

    fun onClickLocation() {
        val location = viewModel?.location() ?: return
        // The location goes URL-encoded into a geo query, so "Main St & 5th" becomes
        // "Main+St+%26+5th". If the encoding is unsupported the raw text is used.
        val gmmUri = Uri.parse("geo:0,0?q=${try { URLEncoder.encode(location, "UTF-8") } catch (e: UnsupportedEncodingException) { location }}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmUri)
        // Prefer Google Maps when it is installed
        var isGoogleMapsInstalled = true
        // getApplicationInfo throws NameNotFoundException when that package is absent. The intent
        // is then left open to any app that handles geo URIs.
        try {
            packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            isGoogleMapsInstalled = false
        }
        if (isGoogleMapsInstalled) {
            mapIntent.setPackage("com.google.android.apps.maps")
        }
        startActivity(mapIntent)
    }

    fun onClickShare() {
        // A null event id ends up as the text "null" in the shared link.
        val eventId = viewModel?.eventItem()?.eventId
        var encodedDomail = "$"
        try {
            encodedDomail = URLEncoder.encode(encodedDomail, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
        }
        val domainLink = "https://links.example/share?${encodedDomail}deeplink_path=event/$eventId"
        startActivity(Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, domainLink)
            type = "text/plain"
        }.run {
            // The chooser lets the user pick the target app for the plain-text link.
            Intent.createChooser(this, getString(R.string.share_text))
        })
    }

    /**
     * Each call goes straight to findViewById, so the view tree is searched every time.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    fun setDescriptionExpanded(isExpanded: Boolean) {
        // The transition must begin before the constraints change so that the layout swap
        // animates.
        TransitionManager.beginDelayedTransition(parentContainer)
        if (isExpanded) {
            expandedConstraints.applyTo(parentContainer)
            if (this.expandedText == null) {
                // The collapse label is appended after the description and located again in the
                // parsed text. With description "Hi" and label "Less", the text is "Hi Less" and
                // the span covers indices 3 to 7.
                val html = HtmlCompat.fromHtml("${viewModel?.eventItem()?.description ?: ""} $labelCollapse", HtmlCompat.FROM_HTML_MODE_LEGACY)
                val expandLabelStartIndex = html.indexOf(labelCollapse)
                val expandSpan = ExpandSpan(this)
                val spanIndices = intArrayOf(expandLabelStartIndex, expandLabelStartIndex + labelCollapse.length)
                var text: SpannableString? = null
                // Indices come in start/end pairs, one span per pair
                if (!TextUtils.isEmpty(html) && spanIndices.isNotEmpty()) {
                    // Each start/end pair gets one ForwardingClickableSpan wrapping the same
                    // ExpandSpan.
                    if (spanIndices.size % 2 != 0) {
                        throw RuntimeException("Must have an even number of span indices")
                    }
                    text = SpannableString(html)
                    for (i in spanIndices.indices step 2) {
                        text.setSpan(ForwardingClickableSpan(expandSpan), spanIndices[i], spanIndices[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // The text is cached, so later expands reuse it; a description changed after the
                // first expand does not reach this text.
                this.expandedText = text
                contentText.text = this.expandedText
            } else {
                contentText.text = this.expandedText
            }
        } else {
            collapsedConstraints.applyTo(parentContainer)
            // Collapsing restores collapsedText, which this class never assigns, so whatever has
            // set it is what appears.
            contentText.text = collapsedText
        }
    }
}
