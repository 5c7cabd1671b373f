/*
 * Checks what starting the application class named in the manifest leaves behind: analytics, a
 * global app context, a configured Giphy client, no video engine yet, and the set of notification
 * channels.
 */
package com.quarinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.giphy.sdk.ui.Giphy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: process start through the manifest's application class. */
@RunWith(RobolectricTestRunner.class)
public class QuariNixApplicationTest {

    @Test
    public void startSetsUpServicesAndFiveChannels() {
        // The cast works only because Robolectric builds the manifest's application class for the
        // test.
        QuariNixApplication app = (QuariNixApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAnalytics());
        assertEquals(app.getApplicationContext(), QuariNixApplication.companion.getAppContext());
        assertTrue(Giphy.INSTANCE.isConfigured());
        // No camera/microphone permission at start: no video engine yet.
        assertNull(app.getRtcEngine());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> ids = new ArrayList<>();
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            ids.add(channel.getId());
        }
        // The order in which the manager returns channels is not relied on; sorting makes the
        // joined list comparable, and it must hold exactly these five ids.
        Collections.sort(ids);
        assertEquals("[active_events, event_info, general, incoming_video_call, new_messages]", ids.toString());
        // Of the five channels, only the incoming video call channel is checked for a sound.
        assertNotNull(manager.getNotificationChannel("incoming_video_call").getSound());
    }
}
