/*
 * Tests the invite screen: with a signed-in user it shows the referral code, copies the invite
 * link when the code is tapped, and shares an invite through a chooser. With a user that has no
 * code, the share button starts nothing.
 */
package com.quarinix.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.util.PrefsStore;

import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.messages.view.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J88: the invite screen shows the referral code, copies the link and shares an invite. */
@RunWith(RobolectricTestRunner.class)
public class ReferralActivityTest {

    @org.junit.Before
    public void setUp() {
        // Resets the shared click debounce so the taps in each test are not affected by clicks in
        // earlier tests.
        com.quarinix.A1TestSupport.resetClickDebounce();
    }

    @Test
    public void codeIsCopiedAndShared() {
        Backend.signedInUser();
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.invitationCode);
        assertEquals("ANN42", code.getText().toString());

        code.performClick();
        // The clipboard is read from the application context's service, where the copy is checked.
        ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invite.example/join?referral=ANN42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Drains the main looper between the copy tap and the share tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT).contains("referral=ANN42"));
    }

    /** Rule: without a code nothing is shared (no "referral=null" link). */
    @Test
    public void noCodeSharesNothing() {
        // An empty User becomes the cached user, so there is no referral code to share.
        PrefsStore.INSTANCE.saveUser(new User(), Backend.context());
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        activity.findViewById(R.id.shareButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
