/*
 * Signs in a seeded user, schedules one event reminder alarm, opens Home, chooses the log-out menu
 * item and confirms the dialog. It then checks that the alarm was cancelled, that Firebase has no
 * current user, that the default preferences are empty and that the intro screen starts on a fresh
 * task.
 */
package com.quarinix.calroNo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.deeplink.phase.EventPhase;
import app.deeplink.phase.ReminderScheduler;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.A1TestSupport;
import com.quarinix.R;
import com.quarinix.home.BTestSupport;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.scheduledWork.EventReminderItem;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J12 sign-out, through the Home menu (Account "Logout" and Wait-list "Sign out" run the same steps). */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @Before
    public void setUp() {
        // Firebase, the Facebook SDK and the location statics are reset so that nothing from an
        // earlier test carries into the sign-in state.
        FirebaseApp.clearInstancesForTest();
        A1TestSupport.initFacebookSdk();
        A1TestSupport.resetLocation();
    }

    @Test
    public void homeMenuSignOutCancelsRemindersClearsPrefsAndOpensIntro() {
        Application app = RuntimeEnvironment.getApplication();
        BTestSupport.signedInUser();
        // The reminder is an hour ahead, 3600000 ms, so its alarm is still pending when sign-out
        // runs; exactly one alarm is expected before then.
        ReminderScheduler.instance.scheduleReminder(new EventReminderItem("Soon", "Your event starts soon",
                Collections.<String, String>emptyMap(), "e1", EventPhase.SOON, System.currentTimeMillis() + 3600000L), app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drain the starts Home made while opening, so that the next started activity read later
        // is the one sign-out opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens Home itself opened on start
        }

        home.onOptionsItemSelected(new RoboMenuItem(R.id.item_log_out));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper's clock is advanced 600 ms, so delayed steps of sign-out run before the
        // checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, so the intro replaces the whole
        // task and no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intro.getFlags());
    }
}
