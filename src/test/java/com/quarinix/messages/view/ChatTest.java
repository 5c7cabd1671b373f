/*
 * Robolectric tests for the chat screen. Each test starts from a signed-in user and one match with
 * no messages, then opens MessagesActivity with that match serialised into its intent. It idles
 * the main looper so the message listener delivers, and reads either the adapter's MessageRowItem
 * list or the laid-out rows. Messages pass through DocumentStore's user_messages/m1/messages
 * collection, so a test can check both what the screen shows and what was stored. One test drives
 * the GIF dialog through its test hooks, and the last calls ChatViewModel directly, with no
 * activity.
 */
package com.quarinix.messages.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.model.MessageRowItem;
import app.util.JsonMapper;

import b.b.chat.ChatViewModel;

import com.giphy.sdk.core.GifCatalog;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.ui.Giphy;
import com.giphy.sdk.ui.views.GPHMediaView;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.messageList.model.MatchItem;
import com.quarinix.profileMatch.view.MatchProfileActivity;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J69-J71: the chat screen over the stand-in Firestore/Functions/Giphy. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void seed() {
        Backend.signedInUser();
        Backend.matchWithBob(null);
        // Clears GIF search entries left by a previous test, so pickGifSendsIt searches only the
        // two it adds.
        GifCatalog.clearForTest();
    }

    /** The application configures the GIF service on start; forget it so each test's app must do it again. */
    @After
    public void forgetGifService() {
        Giphy.clearForTest();
    }

    private static Intent chatIntent() {
        // The match mirrors what Backend.matchWithBob wrote: the same other user, match id, event
        // and photo URL.
        MatchItem match = new MatchItem("Bob", Backend.BOB, Backend.MATCH, "e1", new DateTime(2024, 5, 1, 19, 0),
                "https://img.example/bob.jpg", null, null);
        return new Intent(Backend.context(), MessagesActivity.class)
                .putExtra("match", JsonMapper.INSTANCE.getGson().toJson(match));
    }

    private static MessagesActivity openChat() {
        // setup() runs create, start and resume; the idle afterwards lets queued listener
        // callbacks fill the adapter before a test reads it.
        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class, chatIntent()).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static RecyclerView rows(MessagesActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.messagesRv);
        rv.measure(0, 0);
        // A 4000-pixel height leaves room for several bubbles, so every row the tests index is
        // laid out and findViewByPosition does not return null.
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static List<MessageRowItem> items(MessagesActivity activity) {
        // Reading the adapter's items rather than views checks data even for rows not yet laid
        // out, such as the live message added after the first layout.
        return (List<MessageRowItem>) ((app.core.messages.adapter.MessagesAdapter) rows(activity).getAdapter()).getItems();
    }

    /** J69: history shows as bubbles, a new message joins live; a tap on Bob's photo opens his profile. */
    @Test
    public void chatShowsHistoryAndOpensProfile() {
        // Both are written before the chat opens, so both arrive in the initial load; the test
        // expects them in the order written, received at position 0 and sent at 1.
        Backend.message("a1", Backend.BOB, "Hi Ann!", null);
        Backend.message("a2", Backend.ME, "Hey Bob", null);
        MessagesActivity activity = openChat();

        assertEquals("Bob", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        RecyclerView rv = rows(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Which text view carries a bubble's text depends on the sender: BOB's message fills
        // otherPersonMessageTv, while ME's fills currentUserMessageTv.
        MessageRowView received = (MessageRowView) rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Hi Ann!", ((TextView) received.findViewById(R.id.otherPersonMessageTv)).getText().toString());
        MessageRowView sent = (MessageRowView) rv.getLayoutManager().findViewByPosition(1);
        assertEquals("Hey Bob", ((TextView) sent.findViewById(R.id.currentUserMessageTv)).getText().toString());

        shadowOf(activity).clearNextStartedActivities(); // the location-permission screen opened on resume
        received.findViewById(R.id.otherPersonProfileImg).performClick();
        // After the clear, the only queued intent is the one started by the photo tap, and it
        // carries BOB's id under matched_user_id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.BOB, next.getStringExtra("matched_user_id"));

        Backend.message("a3", Backend.BOB, "Dinner?", null); // arrives while the chat is open
        // The open listener sees the new document only once the main looper runs; the list then
        // grows from 2 to 3 items with the new text last.
        ShadowLooper.idleMainLooper();
        assertEquals(3, items(activity).size());
        assertEquals("Dinner?", items(activity).get(2).text);
    }

    /** J69: an empty chat shows the match card (type 2) instead of bubbles. */
    @Test
    public void emptyChatShowsMatchCard() {
        MessagesActivity activity = openChat();
        List<MessageRowItem> items = items(activity);
        assertEquals(1, items.size());
        // With no stored messages, this single card makes up the whole list.
        assertEquals(2, items.get(0).getType());
        assertEquals("Bob", items.get(0).name);
    }

    /** J70: a sent text shows at once and is replaced by the stored copy (same id), not doubled. */
    @Test
    public void sendTextShowsOnceAndIsStored() {
        MessagesActivity activity = openChat();
        ((EditText) activity.findViewById(R.id.messageEt)).setText("Dinner Friday?");
        activity.findViewById(R.id.sendMessageButton).performClick();
        // Idling lets the stored write reach the listener; the count of 1 below shows the local
        // copy and the stored copy were merged by id rather than shown twice.
        ShadowLooper.idleMainLooper();

        List<MessageRowItem> items = items(activity);
        assertEquals(1, items.size());
        assertEquals("Dinner Friday?", items.get(0).text);
        Map<String, Map<String, Object>> stored = DocumentStore.list("user_messages/" + Backend.MATCH + "/messages");
        assertEquals(1, stored.size());
        Map<String, Object> doc = stored.values().iterator().next();
        assertEquals("Dinner Friday?", doc.get("message"));
        // Sending as ME sets receiver_id to the other user in the match, BOB.
        assertEquals(Backend.BOB, doc.get("receiver_id"));
        assertEquals(items.get(0).messageId, doc.get("id"));
        // The input field is empty again after the send.
        assertEquals("", ((EditText) activity.findViewById(R.id.messageEt)).getText().toString());
    }

    /** Rule: whitespace-only input is never sent. */
    @Test
    public void blankTextIsNotSent() {
        MessagesActivity activity = openChat();
        ((EditText) activity.findViewById(R.id.messageEt)).setText("   ");
        activity.findViewById(R.id.sendMessageButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DocumentStore.list("user_messages/" + Backend.MATCH + "/messages").isEmpty());
    }

    /** J71: the GIF picker searches the GIF service, and the picked GIF is sent and shown by id. */
    @Test
    public void pickGifSendsIt() {
        // Two entries with different titles let the "cat" search show filtering: only one matches,
        // giving one result child.
        GifCatalog.add(new Media("gif-cat", MediaType.gif, "https://gifs.example/cat.gif", "dancing cat"));
        GifCatalog.add(new Media("gif-dog", MediaType.gif, "https://gifs.example/dog.gif", "sleepy dog"));
        MessagesActivity activity = openChat();

        activity.findViewById(R.id.giphyButton).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by the "giphy_dialog" tag it is shown under; a null here would
        // mean the button opened nothing.
        GiphyDialogFragment dialog = (GiphyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("giphy_dialog");
        assertNotNull(dialog);
        dialog.getSearchInputForTest().setText("cat");
        assertEquals(1, dialog.getResultsForTest().getChildCount());
        // Clicking the single result picks that GIF; the send then stores its id in giphy_id and
        // adds a row whose gifId is the same.
        dialog.getResultsForTest().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        Map<String, Object> doc = DocumentStore.list("user_messages/" + Backend.MATCH + "/messages").values().iterator().next();
        assertEquals("gif-cat", doc.get("giphy_id"));
        List<MessageRowItem> items = items(activity);
        assertEquals(1, items.size());
        assertEquals("gif-cat", items.get(0).gifId);
        MessageRowView row = (MessageRowView) rows(activity).getLayoutManager().findViewByPosition(0);
        GPHMediaView gif = row.findViewById(R.id.gifView);
        assertEquals("gif-cat", gif.getMedia().getId());
        // A tap on the GIF view sets the row's gifPlaying flag to true.
        gif.performClick();
        assertTrue(row.gifPlaying);
    }

    /** Rule: without a match no listener is attached to user_messages/null. */
    @Test
    public void noMatchNoListener() {
        // Built straight from the Application with no activity, so the view model's guard is
        // tested alone.
        ChatViewModel viewModel = new ChatViewModel(org.robolectric.RuntimeEnvironment.getApplication());
        // With a null match no listener is registered, so listenerRegistration stays null, and
        // initialLoaded stays false because no load runs.
        viewModel.subscribeToMatch(null);
        assertNull(viewModel.listenerRegistration);
        assertFalse(viewModel.initialLoaded);
    }
}
