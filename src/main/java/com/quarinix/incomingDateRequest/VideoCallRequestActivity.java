/*
 * A call screen shown over the lock screen for an incoming date. onCreate reads the ids from its
 * intent, bolds "Request" in the header, and pulses the call image. It also registers a local
 * receiver so IncomingVideoCallService.dismissCall can close it. Accept opens VideoChatActivity
 * and stops the ringing service. Decline marks the participant inactive in Firestore and stops
 * both notification services. The buttons are wired by the ViewBinding class through
 * ButterKnife.bind, and onDestroy unregisters the receiver and cancels the animation and pending
 * callbacks.
 */
package com.quarinix.incomingDateRequest;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.manager.UserManager;
import app.gender.Gender;
import com.quarinix.pushNotifications.EventNotificationService;
import com.quarinix.utils.format.Formatter;
import com.quarinix.video.view.VideoChatActivity;

import app.videocall.CallImageAnimatorListener;
import app.videocall.CallImageResetRunnable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.joda.time.DateTime;

public final class VideoCallRequestActivity extends AppCompatActivity {
    public ObjectAnimator pulseAnimator;
    /**
     * Created in onCreate. onDestroy removes timeoutRunnable from it.
     */
    public Handler handler;
    public String eventId;
    public String chatRoomName;
    /**
     * Removed from the handler in onDestroy, so it cannot run after the activity is gone.
     */
    public Runnable timeoutRunnable;
    /**
     * Created lazily and filled by findCachedViewById.
     */
    public HashMap<Integer, View> viewCache;

    public final void onClickAcceptCall() {
        // Stopping the service runs its onDestroy, which cancels the timer and notification before
        // this screen closes.
        VideoChatActivity.Companion.start(eventId, chatRoomName, this);
        IncomingVideoCallService.Companion.stop(this);
        finish();
    }

    public final void onClickDeclineCall() {
        User user = UserManager.Companion.getUser(this);
        String userId = user != null ? user.getId() : null;
        Gender gender = user != null ? user.getGender() : null;

        /* Clean up on doc */
        Map updateData = ViewExtensions.mapOf(new Pair[]{
                new Pair<>("active", false),
                new Pair<>("gender", String.valueOf(gender)),
                new Pair<>("updated_at", Formatter.formatDate(new DateTime()))
        });
        Task<Void> task = FirebaseFirestore.getInstance()
                .document("video_date_coordination/" + eventId + "/participants/" + userId)
                .set(updateData);
        ViewExtensions.addFailureHandler(task, null);

        /* Destroy notification */
        EventNotificationService.Companion.stop(this);

        /* Destroy incoming call service if still running. */
        IncomingVideoCallService.Companion.stop(this);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_request);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        eventId = getIntent().getStringExtra("event_id");
        chatRoomName = getIntent().getStringExtra("chat_room_name");

        // API 27 and later use the activity methods. The window flags below are added on every
        // version as well.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );

        TextView header = (TextView) findCachedViewById(R.id.header);
        // indexOf gives -1 when the text lacks "Request", and then the span is skipped. For
        // example, "Date Request" bolds characters 5 up to 12.
        int startPosition = header.getText().toString().indexOf("Request");
        if(startPosition >= 0) {
            SpannableStringBuilder title = new SpannableStringBuilder(header.getText());
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            title.setSpan(
                    boldSpan,
                    startPosition,
                    startPosition + "Request".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            header.setText(title);
        }

        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // in onCreate.
        handler = new Handler();
        timeoutRunnable = new CallImageResetRunnable(this);

        // The null check keeps one animator per activity. It scales callImg to 2.5 times over 700
        // ms, and CallImageAnimatorListener receives its events.
        if (pulseAnimator == null) {
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    findCachedViewById(R.id.callImg),
                    PropertyValuesHolder.ofFloat("scaleX", 2.5f),
                    PropertyValuesHolder.ofFloat("scaleY", 2.5f)
            );
            if (pulseAnimator != null) {
                pulseAnimator.setDuration(700L);
            }
            if (pulseAnimator != null) {
                pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
            if (pulseAnimator != null) {
                pulseAnimator.addListener(
                        new CallImageAnimatorListener(this
                        ));
            }
        }
        if (pulseAnimator != null) {
            pulseAnimator.start();
        }

        IntentFilter filter = new IntentFilter("dismiss_call_request_activity");
        // dismissReceiver is set by a field initializer, so it already exists here even though it
        // is declared below. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(dismissReceiver, filter);
    }

    public final BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            // Only the dismiss action finishes the screen; any other action is ignored.
            if("dismiss_call_request_activity".equals(action)) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        ViewExtensions.unregisterBroadcast(this, dismissReceiver);
        // Removing pending callbacks and cancelling the animator keeps them from touching views
        // after destroy. Both are then nulled.
        Runnable runnable = timeoutRunnable;
        if (runnable != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        timeoutRunnable = null;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;
        super.onDestroy();
    }

    /** The name the call-image animation classes call. */
    public View findCachedView(int id) {
        // Delegates to the cached lookup.
        return findCachedViewById(id);
    }

    // Looks a view up by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        // A missing id is stored as null, and null counts as uncached, so that id is searched
        // again on each call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
