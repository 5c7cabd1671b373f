/*
 * Robolectric tests for the match list fragment. Each test seeds a signed-in user through Backend,
 * hosts a fresh MessageListFragment in a plain AppCompatActivity via host, and checks the laid-out
 * RecyclerView rows and the empty-state title. The first test also seeds one match. It taps that
 * match's row and decodes the JSON match carried by the started intent to confirm which chat would
 * open.
 */
package com.quarinix.messageList.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.JsonMapper;

import com.quarinix.R;
import com.quarinix.messageList.model.MatchItem;
import com.quarinix.messages.view.Backend;
import com.quarinix.messages.view.MessagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J68: the messages tab lists the user's matches from the backend; a tap opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class MatchesListTest {

    @Before
    public void seed() {
        // Runs before every test, so each one starts from the same signed-in account with no
        // matches; a test that needs a match adds it itself before hosting the fragment.
        Backend.signedInUser();
    }

    private static AppCompatActivity host(MessageListFragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment synchronously, but work it posts to the main looper,
        // such as delivering loaded matches, runs only when the looper is idled here.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void matchesShowAndOpenChat() {
        Backend.matchWithBob("See you soon");
        MessageListFragment fragment = new MessageListFragment();
        AppCompatActivity activity = host(fragment);

        RecyclerView rv = fragment.getView().findViewById(R.id.messagesRv);
        // Without an explicit measure and layout the RecyclerView has no size, so the layout
        // manager binds no children and findViewByPosition(0) would return null; 1080 by 2000
        // pixels is room enough for the single row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("See you soon", ((TextView) row.findViewById(R.id.lastMessage)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.emptyTitle).getVisibility());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), next.getComponent().getClassName());
        // The chat screen receives the match as a Gson JSON string under the "match" extra, so
        // decoding it with the app's own mapper checks the identifiers MessagesActivity will read.
        MatchItem match = JsonMapper.INSTANCE.getGson().fromJson(next.getStringExtra("match"), MatchItem.class);
        assertEquals(Backend.MATCH, match.getMatchIdentifier());
        assertEquals(Backend.BOB, match.getOtherUserId());
    }

    /** Rule: with no matches the empty state shows. */
    @Test
    public void noMatchesShowsEmptyState() {
        MessageListFragment fragment = new MessageListFragment();
        // With no matchWithBob call the match collection holds nothing, so the list stays empty
        // and the title must show.
        host(fragment);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.emptyTitle).getVisibility());
    }
}
