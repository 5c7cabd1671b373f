/*
 * Reads remote config from local storage before anything was saved, then saves two reminders for
 * one event and removes one of them by phase to check how reminders are keyed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.deeplink.phase.EventPhase;

import com.quarinix.remoteConfig.RemoteConfigData;
import com.quarinix.scheduledWork.EventReminderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Local storage: remote config falls back to the bundled defaults; reminders are kept per event and phase. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void remoteConfigDefaultsAndReminderMap() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsStore store = PrefsStore.INSTANCE;

        // Nothing has been stored, so the bundled defaults come back: minimum version 1.0.0, three
        // phase configs and the date-request flag on.
        RemoteConfigData config = store.getRemoteConfig(ctx);
        assertEquals("1.0.0", config.getMinAppVersion());
        assertEquals(3, config.getPhaseConfigs().size());
        assertEquals(Boolean.TRUE, config.getUseDateRequestCall());

        EventReminderItem soon = new EventReminderItem("t", "m", null, "e1", EventPhase.SOON, 1000L);
        EventReminderItem now = new EventReminderItem("t", "m", null, "e1", EventPhase.NOW, 2000L);
        Map<String, EventReminderItem> reminders = new LinkedHashMap<>();
        // Keys come from reminderKey, so saving and removal share one scheme; for e1 and NOW the
        // key is expected to be e1_now.
        reminders.put(store.reminderKey(soon), soon);
        reminders.put(store.reminderKey(now), now);
        store.saveAllEventReminders(reminders, ctx);

        // Removal by phase must drop only e1's SOON entry; the NOW entry and its time of 2000
        // survive, as the map size of one shows.
        store.removeEventReminderByPhase("e1", EventPhase.SOON, ctx);

        Map<String, EventReminderItem> left = store.getAllEventReminders(ctx);
        assertEquals(1, left.size());
        assertTrue(left.containsKey("e1_now"));
        assertEquals(2000L, left.get("e1_now").time);
    }
}
