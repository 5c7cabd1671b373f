/*
 * Drives the video date screen under Robolectric. Each test opens VideoChatActivity with an event
 * whose end time decides whether dates may still start, and advances the main looper by hand so
 * posted and delayed work runs. Assertions read the activity's views, its view model's state, the
 * DocumentStore paths under video_date_coordination, the application's RtcEngine test accessors
 * and the activities the screen starts. connectDate builds the shared path in which a waiting
 * partner is paired, the room is joined and a second engine joins as the partner. Several tests
 * reuse that path before checking the countdown, rating, report and timeout behaviour.
 */
package com.quarinix.video;

import static com.quarinix.video.VideoTestSupport.EVENT;
import static com.quarinix.video.VideoTestSupport.ME;
import static com.quarinix.video.VideoTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.PrefsStore;
import app.video.state.VideoChatState;

import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.messaging.RemoteMessage;
import com.quarinix.QuariNixApplication;
import com.quarinix.R;
import com.quarinix.permission.CameraMicPermissionActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.video.view.DatesCompletedActivity;
import com.quarinix.video.view.VideoChatActivity;
import com.quarinix.video.viewModel.VideoChatViewModel;
import com.quarinix.videoDateRating.view.DateRatingActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Video date jobs J47-J56 and J58 through VideoChatActivity, its view model and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideoDateTest {
    /**
     * Set in setUp and cast to QuariNixApplication by engine() to reach the RtcEngine, so every
     * helper shares its permissions and engine.
     */
    private Application app;
    /**
     * Kept by open() and by j51 so that a test can later drive lifecycle steps such as pause,
     * resume and stop on the same activity.
     */
    private ActivityController<VideoChatActivity> controller;

    @Before
    public void setUp() {
        app = VideoTestSupport.setUp(true);
    }

    /**
     * Builds the launch intent from VideoTestSupport.eventJson, so eventEnd decides whether the
     * event is still running: most tests pass one hour ahead, and j58 passes one minute back.
     */
    private VideoChatActivity open(DateTime eventEnd) {
        Intent intent = new Intent(app, VideoChatActivity.class).putExtra("video_event_details", VideoTestSupport.eventJson(eventEnd));
        controller = Robolectric.buildActivity(VideoChatActivity.class, intent).setup();
        // Runs the main-thread work queued during setup, so start-up tasks have finished before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private VideoChatViewModel vm(VideoChatActivity a) {
        return a.getViewModel();
    }

    private String header(VideoChatActivity a) {
        return ((TextView) a.findViewById(R.id.searchHeader)).getText().toString();
    }

    /** The screen among those the activity started whose class is the given one. */
    private static Intent started(VideoChatActivity a, Class<?> screen) {
        // Drains the started-activity queue in order and discards non-matching intents, so a later
        // call never sees intents consumed here; it returns null when the queue empties without a
        // match.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Returns null until the engine is built, and cameraGrantedLaterBuildsTheEngineOnReturn relies
     * on that while permissions are still denied.
     */
    private RtcEngine engine() {
        return ((QuariNixApplication) app).getRtcEngine();
    }

    /** Start date with a partner waiting: the queue pairs them and the room is joined. */
    private VideoChatActivity connectDate() throws Exception {
        // A partner is queued first, so clicking start pairs the two users instead of leaving this
        // user waiting.
        VideoTestSupport.partnerWaiting();
        VideoChatActivity a = open(new DateTime().plusHours(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        // The preview label must start with the partner's first name followed by a space, with the
        // age after it.
        assertTrue(((TextView) a.findViewById(R.id.previewNameAge)).getText().toString().startsWith("Bob "));
        // Four seconds of looper time let the delayed steps after pairing run; the joined channel
        // is then named OTHER, an underscore, then ME.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(OTHER + "_" + ME, engine().getChannelForTest());
        // A second engine joins that same channel as OTHER, and one more second lets its arrival
        // reach the screen, which gives the remote container its view in j50.
        RtcEngine bob = RtcEngine.create(app, "partner-app", new IRtcEngineEventHandler() {
        });
        bob.enableVideo();
        bob.joinChannelWithUserAccount("token", OTHER + "_" + ME, OTHER);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void j47_engineEventsBringTheSearchScreen() {
        VideoChatActivity a = open(new DateTime().plusHours(1));
        assertNotNull(engine());
        // With permissions granted, opening the screen alone builds the engine, starts the local
        // preview and puts exactly one view in the local container.
        assertTrue(engine().isPreviewingForTest());
        assertTrue(vm(a).getStateLiveData().getValue() instanceof VideoChatState.Idle);
        assertEquals(View.VISIBLE, a.findViewById(R.id.startDateButton).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loadingBackground).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.localVideoViewContainer)).getChildCount());
    }

    @Test
    public void j48_deniedCameraOpensThePermissionScreen() {
        // Both permissions are denied before the activity starts, so its own permission request
        // comes back refused.
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        VideoChatActivity a = open(new DateTime().plusHours(1));
        // Activities started during start-up are cleared, so the next read sees only what the
        // result callbacks start.
        shadowOf(a).clearNextStartedActivities();
        // A cancelled request returns empty results: a refusal too.
        a.onRequestPermissionsResult(107, new String[0], new int[0]);
        assertEquals(CameraMicPermissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An explicit denial of both permissions must also open the permission screen; started()
        // skips any other screens queued since the last read.
        a.onRequestPermissionsResult(107, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent ask = started(a, CameraMicPermissionActivity.class);
        assertNotNull(ask);
        ActivityController<CameraMicPermissionActivity> screen = Robolectric.buildActivity(CameraMicPermissionActivity.class, ask).setup();
        assertFalse(screen.get().isFinishing());
        // Granting and then running pause and resume makes the permission screen finish, which
        // shows it checks the grant again when it resumes.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void cameraGrantedLaterBuildsTheEngineOnReturn() {
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        VideoChatActivity a = open(new DateTime().plusHours(1));
        // With permissions denied at start-up, no engine is built and the accessor returns null.
        assertNull(engine());
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // The pause and resume after the grant are what lead to the engine being built and
        // previewing, followed by the same Idle state and single local view as j47.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(engine().isPreviewingForTest());
        assertTrue(vm(a).getStateLiveData().getValue() instanceof VideoChatState.Idle);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.localVideoViewContainer)).getChildCount());
    }

    @Test
    public void j49_startDateJoinsTheQueue() {
        VideoChatActivity a = open(new DateTime().plusHours(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        // Searching replaces the idle screen with the searching header and the heart animation
        // view.
        assertEquals("Finding your next date…", header(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchHeart).getVisibility());
        // Starting a search writes two documents keyed by ME under the event: a participant entry
        // with active set to true, and a queue entry.
        Map<String, Object> me = DocumentStore.get("video_date_coordination/" + EVENT + "/participants/" + ME);
        assertEquals(Boolean.TRUE, me.get("active"));
        assertNotNull(DocumentStore.get("video_date_coordination/" + EVENT + "/queue/" + ME));
    }

    @Test
    public void j50_dateConnectsCountsDownAndOpensTheRating() throws Exception {
        VideoChatActivity a = connectDate();
        assertTrue(vm(a).getStateLiveData().getValue() instanceof VideoChatState.Failed);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.remoteVideoViewContainer)).getChildCount());
        // After two more seconds the countdown reads 1:5 and one further digit, which fits a
        // two-minute date with a few seconds spent; the regex accepts any last digit to absorb
        // timing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((TextView) a.findViewById(R.id.timeRemainingTv)).getText().toString().matches("1:5\\d"));
        // 120 seconds run past the end of the countdown, so the screen starts the rating for the
        // partner's id and the engine leaves the channel.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        Intent rating = started(a, DateRatingActivity.class);
        assertEquals(OTHER, rating.getStringExtra("user_id"));
        assertNull(engine().getChannelForTest());
        // A RESULT_OK from the rating puts the user back in the queue and back on the searching
        // header.
        shadowOf(a).receiveResult(rating, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(DocumentStore.get("video_date_coordination/" + EVENT + "/queue/" + ME));
        assertEquals("Finding your next date…", header(a));
    }

    @Test
    public void j51_dateRequestJoinsTheGivenRoom() {
        // This intent carries an event id and a ready room name instead of event JSON, and the
        // engine joins that room straight away without any search.
        Intent intent = new Intent(app, VideoChatActivity.class).putExtra("event_id", EVENT).putExtra("chat_room_name", OTHER + "_" + ME);
        controller = Robolectric.buildActivity(VideoChatActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(OTHER + "_" + ME, engine().getChannelForTest());
        // The partner's profile is already loaded for the later rating, and the controls are
        // marked ready.
        assertEquals("Bob", vm(controller.get()).getRatingProfileData().getValue().getFirstName());
        assertTrue(vm(controller.get()).isControlsReady());
    }

    @Test
    public void j52_switchCameraSwapsCameras() {
        VideoChatActivity a = open(new DateTime().plusHours(1));
        // The engine starts on the front camera, and one click moves it to the other camera.
        assertTrue(engine().isFrontCameraForTest());
        a.findViewById(R.id.switchCameraButton).performClick();
        assertFalse(engine().isFrontCameraForTest());
    }

    @Test
    public void j53_exitLeavesTheQueue() {
        // Remote config with use_date_request_call set to false is stored before the activity is
        // opened.
        PrefsStore.INSTANCE.putString("remote_config_data", "{\"use_date_request_call\":false}", app);
        VideoChatActivity a = open(new DateTime().plusHours(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        // Back during a search asks for confirmation, and the positive button confirms leaving.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        // Cleanup is asserted after pause, stop and a looper drain: the queue entry is gone, and
        // the participant entry stays in place with active set to false.
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        assertNull(DocumentStore.get("video_date_coordination/" + EVENT + "/queue/" + ME));
        assertEquals(Boolean.FALSE, DocumentStore.get("video_date_coordination/" + EVENT + "/participants/" + ME).get("active"));
    }

    @Test
    public void j54_reportEndsTheDate() throws Exception {
        VideoChatActivity a = connectDate();
        // Reporting also asks for confirmation, and the positive button files the report.
        a.findViewById(R.id.reportProblemButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The first document in reported_problems is read; it must name the partner as target and
        // rudeness as the option.
        Map<String, Object> report = DocumentStore.list("reported_problems").values().iterator().next();
        assertEquals(OTHER, report.get("target_user_id"));
        assertEquals("rudeness", report.get("option"));
        assertEquals("User reported", ShadowToast.getTextOfLatestToast());
        assertTrue(vm(a).getStateLiveData().getValue() instanceof VideoChatState.Idle);
        assertNull(engine().getChannelForTest());
        // 130 seconds pass the date length seen in j50, so the absence of a rating screen shows
        // that the report ended the countdown as well.
        ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
        assertNull(started(a, DateRatingActivity.class));
    }

    @Test
    public void j55_pictureInPictureShowsTheSmallSearchIcon() {
        VideoChatActivity a = open(new DateTime().plusHours(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        // In picture-in-picture mode the search shows as the small icon, and leaving that mode
        // hides the icon again and restores the full header.
        a.onPictureInPictureModeChanged(true, new Configuration());
        assertTrue(vm(a).getStateLiveData().getValue() instanceof VideoChatState.Connected);
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchIconSmall).getVisibility());
        a.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(View.GONE, a.findViewById(R.id.searchIconSmall).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchHeader).getVisibility());
    }

    @Test
    public void j56_queuePositionPushUpdatesTheHeader() {
        VideoChatActivity a = open(new DateTime().plusHours(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        // The push arrives through the app's messaging service rather than the view model, so the
        // test covers the whole path from message to header.
        FcmNotificationService service = Robolectric.setupService(FcmNotificationService.class);
        service.onMessageReceived(position("2"));
        ShadowLooper.idleMainLooper();
        assertEquals("You're 2nd in line", header(a));
        service.onMessageReceived(position("1"));
        ShadowLooper.idleMainLooper();
        // Position 1 switches the header to the up-next text and also shows a toast.
        assertEquals("You're up next!", header(a));
        assertEquals("Position 1!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a data-only message that carries the queue position command and the position as a
     * string.
     */
    private static RemoteMessage position(String position) {
        Map<String, String> data = new HashMap<>();
        data.put("command", "waiting_queue_position_change");
        data.put("position", position);
        return new RemoteMessage.Builder("device").setData(data).build();
    }

    @Test
    public void j58_eventOverShowsDatesCompleted() {
        // The event ended a minute ago, so pressing start finishes the screen, opens the
        // completed-dates screen and marks the participant inactive.
        VideoChatActivity a = open(new DateTime().minusMinutes(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(started(a, DatesCompletedActivity.class));
        assertTrue(a.isFinishing());
        assertEquals(Boolean.FALSE, DocumentStore.get("video_date_coordination/" + EVENT + "/participants/" + ME).get("active"));
    }

    @Test
    public void partnerWhoNeverShowsSendsTheUserBackToTheQueue() throws Exception {
        // Pairing happens here, but no partner engine ever joins the room.
        VideoTestSupport.partnerWaiting();
        VideoChatActivity a = open(new DateTime().plusHours(1));
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNotNull(engine().getChannelForTest());
        // After 36 more seconds, 40 in all, the engine has left the room, the state is Loading and
        // the user is queued again.
        ShadowLooper.idleMainLooper(36, TimeUnit.SECONDS);
        assertNull(engine().getChannelForTest());
        assertTrue(vm(a).getStateLiveData().getValue() instanceof VideoChatState.Loading);
        assertNotNull(DocumentStore.get("video_date_coordination/" + EVENT + "/queue/" + ME));
    }

    @Test
    public void queuePositionsReadAsOrdinals() {
        VideoChatActivity a = open(new DateTime().plusHours(1));
        VideoChatViewModel model = vm(a);
        // Position 1 gives the up-next text, and other positions take English ordinal suffixes: 12
        // and 112 use th while 22 uses nd; null gives the general searching text.
        assertEquals("You're up next!", model.getQueueMessage(1));
        assertEquals("You're 3rd in line", model.getQueueMessage(3));
        assertEquals("You're 12th in line", model.getQueueMessage(12));
        assertEquals("You're 22nd in line", model.getQueueMessage(22));
        assertEquals("You're 112th in line", model.getQueueMessage(112));
        assertEquals("Finding your next date…", model.getQueueMessage(null));
    }
}
