/*
 * Shows the chat with one match. It hands the match from the intent to the view model, then keeps
 * a MessagesAdapter in step with two LiveData streams: full reloads and incremental changes. An
 * empty chat shows a single placeholder row of type 2, which is removed once a real message
 * arrives. Text and Giphy picks go to the view model for sending. A broadcast receiver, live only
 * between onResume and onPause, marks new-message broadcasts that belong to the open chat.
 */
package com.quarinix.messages.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.messages.adapter.MessagesAdapter
import app.messages.model.MessageRowItem
import b.b.chat.ChatViewModel as MessagesViewModel
import app.extensions.scrollToBottom
import app.util.JsonMapper
import app.extensions.getText
import app.extensions.isBlank
import app.extensions.unregisterBroadcast
import butterknife.ButterKnife
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.google.firebase.firestore.DocumentChange
import com.quarinix.R
import com.quarinix.base.BaseActivity
import com.quarinix.messageList.model.MatchItem

class MessagesActivity : BaseActivity<MessagesViewModel>(){

    /**
     * Null until onCreate creates it; every use goes through a safe call.
     */
    private var messageAdapter: MessagesAdapter? = null

    /**
     * Registered with priority 999, so in an ordered broadcast it runs before lower-priority
     * receivers.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == "com.quarinix.receiver.new_message_receiver") {
                val channelName = intent.getStringExtra("channel") ?: return
                // A message for the match on screen sets the broadcast result code to 0 for later
                // receivers to read. Other channels, or a missing action or channel, leave the
                // result code unchanged.
                if (channelName == viewModel?.currentMatch?.matchIdentifier) {
                    resultCode = 0
                }
            }
        }
    }

    companion object {
        /**
         * One class serves both streams. Action 0 applies incremental changes and scrolls smoothly
         * to the end. Action 1 replaces the whole list, jumps to the end and shows the placeholder
         * only when the list is empty. The value is cast to a list of MessageRowItem without a
         * check.
         */
        class MessagesObserver(private val action: Int, private val activity: MessagesActivity) : Observer<Any?> {
            override fun onChanged(p0: Any?) {
                when (action) {
                    0 -> {
                        (p0 as List<MessageRowItem>).apply {
                            activity.applyMessageChanges(this)
                            activity.findViewById<RecyclerView>(R.id.messagesRv).scrollToBottom(true)
                        }
                    }
                    1 -> {
                        (p0 as List<MessageRowItem>).apply {
                            // toMutableList gives the adapter its own copy, so later adapter edits
                            // leave the observed list unchanged.
                            activity.messageAdapter?.items = this.toMutableList()
                            activity.findViewById<RecyclerView>(R.id.messagesRv).scrollToBottom(false)
                            activity.setGiphyPreview(this.isEmpty())
                        }
                    }
                }
            }
        }
    }

    @JvmField var colorDisabled = 0
    @JvmField var colorEnabled = 0
    @JvmField var profileImgSize = 0

    private fun updateSendButton(enabled: Boolean) {
        // Returns early when the state already matches, so the color filter is reapplied only on a
        // real change.
        if (findViewById<ImageView>(R.id.sendMessageButton).isEnabled == enabled) return
        findViewById<ImageView>(R.id.sendMessageButton).isEnabled = enabled
        findViewById<ImageView>(R.id.sendMessageButton).setColorFilter(if (enabled) colorEnabled else colorDisabled)
    }

    /**
     * When true, every adapter item is replaced by one placeholder built from the match (messageId
     * "preview", type 2, sent from the other user). When false, only the first type-2 row is
     * removed; for example, [placeholder, msg] drops index 0. If there is no such row, it returns.
     */
    private fun setGiphyPreview(preview: Boolean) {
        if (preview) {
            val previewMessage = MessageRowItem(
                    viewModel?.currentMatch?.imageUrl,
                    viewModel?.currentMatch?.name ?: "",
                    viewModel?.currentMatch?.dateMatched,
                    null,
                    null,
                    null,
                    messageId = "preview",
                    messageFrom = viewModel?.currentMatch?.otherUserId,
                    type = 2
            )
            messageAdapter?.items = mutableListOf(previewMessage)
        } else {
            val index = messageAdapter?.items?.indexOfFirst { it.type == 2 } ?: -1
            if (index < 0) return
            messageAdapter?.removeItem(index)
        }
    }

    fun onClickGiphyButton() {
        val settings = GPHSettings()
        val dialog = GiphyDialogFragment.newInstance(settings)
        dialog.gifSelectionListener = object : GiphyDialogFragment.GifSelectionListener {
            override fun onGifSelected(media: Media, searchTerm: String?) {
                // Only the media id is passed to the view model.
                viewModel?.sendGiphyMessage(media.id)
            }
        }
        dialog.show(supportFragmentManager, "giphy_dialog")
    }

    fun onClickSendMessage() {
        val message = getText(findViewById<EditText>(R.id.messageEt))
        // Whitespace-only input is ignored; otherwise the field is cleared and the untrimmed text
        // is sent.
        if (message.trim().isEmpty()) return
        findViewById<EditText>(R.id.messageEt).setText("")
        viewModel?.sendTextMessage(message)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_messages)
        ButterKnife.bind(this)
        // The match comes from the intent's "match" extra and reaches the view model before
        // currentMatch is read for the title.
        viewModel?.subscribeToMatch(JsonMapper.INSTANCE.fromIntent(intent, "match", MatchItem::class.java))
        setSupportActionBar(findViewById(R.id.messagesToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        findViewById<TextView>(R.id.toolbarTitle).text = viewModel?.currentMatch?.name ?: ""
        messageAdapter = MessagesAdapter()
        findViewById<RecyclerView>(R.id.messagesRv).adapter = messageAdapter
        findViewById<RecyclerView>(R.id.messagesRv).layoutManager = LinearLayoutManager(this@MessagesActivity.applicationContext)
        // The send button starts off and turns on only when onTextChanged sees non-blank text.
        updateSendButton(false)
    }

    override fun onPause() {
        // Unregistered here and registered again in onResume, so the receiver only hears
        // broadcasts while the chat is in the foreground.
        unregisterBroadcast(messageReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("com.quarinix.receiver.new_message_receiver").apply { priority = 999 }
        registerReceiver(messageReceiver, filter)
    }

    fun onTextChanged(text: CharSequence) {
        updateSendButton(!isBlank(text))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.newMessages?.observe(this, MessagesObserver(0, this))
        viewModel?.allMessages?.observe(this, MessagesObserver(1, this))
    }

    override fun createViewModel(): MessagesViewModel? {
        return ViewModelProvider(this).get(MessagesViewModel::class.java)
    }

    /**
     * Changes are applied in list order according to their reaction. ADDED or null first tries to
     * replace the last equal item; otherwise it appends the message and reports an insert at the
     * old count (4 items: insert at 4), then removes the placeholder. MODIFIED replaces, and
     * REMOVED removes, at the first equal item's index; that index is -1 when nothing matches.
     */
    fun applyMessageChanges(messages: List<MessageRowItem>) {
        messages.forEach { message ->
            when (message.reaction) {
                DocumentChange.Type.ADDED, null -> {
                    messageAdapter?.apply {
                        if (!replaceItem(message, items.lastIndexOf(message))) {
                            val adapterCount = itemCount
                            items.add(message)
                            notifyItemInserted(adapterCount)
                        }
                    }
                    setGiphyPreview(false)
                }
                DocumentChange.Type.MODIFIED -> {
                    messageAdapter?.replaceItem(message, messageAdapter?.items?.indexOf(message) ?: -1)
                }
                DocumentChange.Type.REMOVED -> {
                    messageAdapter?.removeItem(messageAdapter?.items?.indexOf(message) ?: -1)
                }
            }
        }
    }

}
