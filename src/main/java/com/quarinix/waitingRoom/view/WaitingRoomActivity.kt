/*
 * Shows a waiting room for the event whose id comes in the launching intent. It asks the view
 * model to check that event, fills a pager with one instruction page for each entry in the stored
 * remote config, and links tab dots to that pager. After that, values the screen observes drive
 * the screen: countdown text, a loading flag, and event details that either report the event as
 * over or open the video chat. Without an event id the screen shows a toast and closes at once.
 * The companion builds the launching intent with the same "event_id" key that onCreate reads.
 */
package com.quarinix.waitingRoom.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.dialog.FragmentRequest
import app.extensions.setVisible
import app.extensions.show
import app.extensions.toastLong
import app.pager.PreviewPagerAdapter
import app.util.JsonMapper
import app.util.PrefsStore
import app.viewmodel.event.WaitingRoomViewModel

import butterknife.ButterKnife

import com.google.android.material.tabs.TabLayoutMediator
import com.quarinix.R
import com.quarinix.base.BaseActivity
import com.quarinix.video.view.VideoChatActivity
import com.quarinix.waitingRoom.model.DateInstructions

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_waiting_room.*

import org.joda.time.DateTime

private val PrefsStore = app.util.PrefsStore.INSTANCE

class WaitingRoomActivity : BaseActivity<WaitingRoomViewModel>() {

    private var pagerAdapter: PreviewPagerAdapter? = null

    fun onClickBackButton() {
        onBackPressed()
    }

    /**
     * Moves the pager forward one page and wraps from the last page back to the first, so with
     * three pages item 2 goes to 0; with no adapter attached it does nothing.
     */
    fun onClickNext() {
        val pager = dateInfoVp
        var currentItem = pager.currentItem
        val adapter = pager.adapter
        if (adapter != null) {
            currentItem =
                if (currentItem == adapter.itemCount - 1) 0 else currentItem + 1
            pager.currentItem = currentItem
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_waiting_room)
        ButterKnife.bind(this)

        val intent = intent
        val extras = intent?.extras
        // A missing bundle and a missing key both give null, which sends control to the else
        // branch that closes the screen.
        val eventId : String? = extras?.getString("event_id");
        if (eventId != null) {
            // Uses a safe call, so nothing is requested if the base class has no view model at
            // this point.
            viewModel?.checkUserEvent(eventId)

            pagerAdapter = PreviewPagerAdapter(
                    supportFragmentManager,
                    lifecycle
            )

            val pager = dateInfoVp
            pager.adapter = pagerAdapter
                // Each remote-config instruction becomes a page request for
                // DateInstructionsFragment whose "instructions" argument holds the title and body
                // as JSON, with missing fields set to empty strings; a null instruction list
                // leaves the pager with no pages.
                val instructionsList = ArrayList<FragmentRequest>()
                val remoteConfig = PrefsStore.getRemoteConfig(this)
                remoteConfig.instructions
                    ?.forEach {
                        instructionsList.add(
                            FragmentRequest(
                               DateInstructionsFragment::class.java.name, null, null,
                                mapOf("instructions" to
                                        JsonMapper.gson.toJson(
                                            DateInstructions(
                                                it.title
                                                    ?: "",
                                                it.body ?: ""
                                            )
                                        )
                                ), null, 22
                            )
                        )
                    }
            // Pages are assigned after the adapter is attached to the pager, so
            // notifyDataSetChanged is needed before the pager shows them.
            pagerAdapter?.apply {
                fragments = instructionsList.toTypedArray()
                notifyDataSetChanged()
            }

            // The tab configuration lambda is empty, so the tabs carry no text and only mark the
            // pager position as dots.
            TabLayoutMediator(waitingRoomTabDots,
                    dateInfoVp
            ) { _, _ -> }.attach()
        } else {
            toastLong(R.string.cant_load_event)
            finish()
        }
    }

    override fun createViewModel(): WaitingRoomViewModel =
        ViewModelProvider(this).get(WaitingRoomViewModel::class.java)

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.countdownText
                ?.observe(this, Observer {
                    timeLeft.text = it
                    // Timer and footer are revealed only when the timer is not yet visible; later
                    // countdown values just replace the text.
                    if ((timeLeft.visibility == View.VISIBLE).not()) {
                        timeLeft.show()
                        timeFooter.show()
                    }
                })

        viewModel?.loading
                ?.observe(this, Observer {
                    progressIndicator.setVisible(it)
                })

        viewModel?.eventDetails
                ?.observe(this, Observer {
                    // An event whose end time equals the current instant still counts as running,
                    // because isAfter is strict; finishing after starting video chat keeps back
                    // navigation from returning here.
                    if (DateTime().isAfter(it.endDate)) {
                        showMessageDialog("Event ended",
                            "Sorry, looks like you missed the event", true)
                    } else {
                        VideoChatActivity.start(it, this)
                        finish()
                    }
                })
    }

    companion object {
        private const val EXTRA_EVENT_ID = "event_id"

        /**
         * Only forwards to start, so both names build the same intent.
         */
        fun launch(eventId: String, context: Activity) = start(eventId, context)

        fun start(eventId: String, context: Activity) {
            Intent(context, WaitingRoomActivity::class.java)
                    .apply {
                        putExtra(EXTRA_EVENT_ID, eventId)
                    }
                    .also(context::startActivity)
        }
    }
}
