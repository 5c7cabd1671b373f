/*
 * Feeds link strings to the shared router and checks the intent it builds for each link kind:
 * which activity it targets, which extras carry the ids, and what is kept when no route matches.
 * Both custom-scheme links and https links with a query string are tried, and one message link is
 * built by the router itself so that it makes a full round trip through building and parsing.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import app.util.JsonMapper;

import com.quarinix.R;
import com.quarinix.entryPoint.EntryPointActivity;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.messageList.model.MatchItem;
import com.quarinix.messages.view.MessagesActivity;
import com.quarinix.waitingRoom.view.WaitingRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Routing rules of J43 (each link kind to its screen). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DeepLinkRouter router = DeepLinkRouter.INSTANCE;

    @Test
    public void eventAndWaitingRoomLinksOpenTheirScreens() {
        // For an event link the last path segment becomes the event_id extra; the request code is
        // checked as a fixed value.
        IntentTarget event = router.buildTargetIntent("quarinix://event/e1", null, app);
        assertEquals(EventDetailsActivity.class.getName(), event.intent.getComponent().getClassName());
        assertEquals("e1", event.intent.getStringExtra("event_id"));
        assertEquals(108, event.requestCode);

        // Neither the https host nor the utm query parameter may leak into the id: only the
        // segment after waiting_room is expected as event_id.
        IntentTarget room = router.buildTargetIntent("https://links.example/waiting_room/e2?utm=x", null, app);
        assertEquals(WaitingRoomActivity.class.getName(), room.intent.getComponent().getClassName());
        assertEquals("e2", room.intent.getStringExtra("event_id"));

        // The going-events link carries no id; it opens Home on the home navigation item and asks
        // for tab index 1, and the -1 defaults make a missing extra fail the check.
        IntentTarget going = router.buildTargetIntent("quarinix://static/going_events", null, app);
        assertEquals(HomeActivity.class.getName(), going.intent.getComponent().getClassName());
        assertEquals(R.id.navigation_home, going.intent.getIntExtra("nav_item_res_id", -1));
        assertEquals(1, going.intent.getIntExtra("event_tab_index", -1));
    }

    @Test
    public void messageLinkKeepsAnImageUrlWithSlashes() {
        // The image URL contains slashes, so splitting the link on every slash would cut it; it
        // must come back whole from the match JSON extra, together with the channel and other-user
        // ids.
        String link = router.buildMessageLink("chan1", "hi", null, "u2", "Robin", "https://img.example/a/b.jpg");
        IntentTarget target = router.buildTargetIntent(link, null, app);
        assertEquals(MessagesActivity.class.getName(), target.intent.getComponent().getClassName());
        MatchItem match = JsonMapper.INSTANCE.getGson().fromJson(target.intent.getStringExtra("match"), MatchItem.class);
        assertEquals("chan1", match.matchIdentifier);
        assertEquals("u2", match.otherUserId);
        assertEquals("https://img.example/a/b.jpg", match.imageUrl);
    }

    @Test
    public void unknownLinkFallsBackToEntryPointWithItsDialog() {
        Bundle extras = new Bundle();
        extras.putString("dialog_title", "News");
        extras.putString("dialog_message", "We launched");
        // No route matches this link, so the target falls back to the entry screen, takes the
        // dialog message from the extras as its text message and has no url.
        IntentTarget target = router.buildTargetIntent("quarinix://nowhere", extras, app);
        assertEquals(EntryPointActivity.class.getName(), target.intent.getComponent().getClassName());
        assertEquals("We launched", target.textMessage.message);
        assertNull(target.url);
        // An intent that holds only the dialog extras, with no link at all, still counts as a
        // deep-link intent.
        assertTrue(router.isDeepLinkIntent(new android.content.Intent().putExtras(extras)));
    }
}
