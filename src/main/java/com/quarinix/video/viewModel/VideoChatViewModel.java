/*
 * Runs a speed-dating video session. It queues the user for dates through callable cloud
 * functions, and it joins a partner when a Firestore connection request names this user. It shows
 * the partner's rating profile, then joins the video channel after a delay, and counts down each
 * date. requestNextDate starts the connection-request listener and polls getNextDate. A matching
 * request leads to joinRoom, then fetchRatingProfile, then a delayed startTimeout that joins the
 * channel. showRemoteUser starts the session timer, and endSession (on timer end or partner
 * leaving) leaves the channel and publishes a RateMatch. All delayed work is posted to one
 * main-thread handler, so LiveData is set on the main thread, and onCleared and endCall remove
 * what is still pending.
 */
package com.quarinix.video.viewModel;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.extensions.Extensions;
import app.gender.Gender;
import app.gender.Orientation;
import app.gender.ReportOption;
import app.json.TimestampFormatter;
import app.log.Logger;
import app.util.DateFormatter;
import app.util.IgnoreResultListener;
import app.util.JsonMapper;
import app.util.LinkSuccessListener;
import app.util.NextDateErrorLogger;
import app.util.NextDateListener;
import app.util.NoOpFailureHandler;
import app.util.NoOpSnapshotListener;
import app.util.PrefsStore;
import app.util.QueueRemoveErrorLogger;
import app.util.SilentErrorHandler;
import video.call.model.VideoCallViewModel;
import app.video.state.VideoChatState;
import app.video.viewmodel.tasks.DispatchStateTask;
import app.video.viewmodel.tasks.LeaveChannelTask;
import app.video.viewmodel.tasks.ViewModelHolder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SnapshotMetadata;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.R;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.ReportedProblem;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.DateDetailsRequest;
import com.quarinix.apiModel.request.NextDateRequest;
import com.quarinix.apiModel.request.RateMatch;
import com.quarinix.apiModel.request.RemoveFromQueueRequest;
import com.quarinix.apiModel.response.ConnectionRequest;
import com.quarinix.apiModel.response.DateDetails;
import com.quarinix.apiModel.response.NextDateResponse;
import com.quarinix.pushNotifications.EventNotificationService;
import com.quarinix.videoDateRating.model.RatingProfile;
import com.quarinix.waitingRoom.model.EventDetails;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.joda.time.DateTime;

public final class VideoChatViewModel extends VideoCallViewModel implements LifecycleObserver {
   /**
    * Current event, null until setEventDetails is called. The session length, the queue request,
    * the participant document path and the end-of-event check all read it, mostly behind null
    * checks.
    */
   public EventDetails eventDetails;
   /**
    * Created once and reused, so the single removeCallbacks in onCleared drops every pending retry
    * of getNextDate.
    */
   public Runnable nextDateRunnable;
   /**
    * Pause between getNextDate polls while the server reports no date available.
    */
   public final long retryDelayMs;
   /**
    * How long startTimeout waits after joining a channel before its timeout task runs.
    */
   public final long timeoutMs;
   /**
    * Header text shown while searching, either the default searching string or a queue position
    * from getQueueMessage.
    */
   public final MutableLiveData<String> statusMessage;
   /**
    * Set by the lifecycle callbacks below. While it is true, the connection-request listener drops
    * matching requests instead of joining them.
    */
   public boolean inBackground;
   public final MutableLiveData<String> timerText;
   public final MutableLiveData<RatingProfile> ratingProfileData;
   /**
    * endSession acts only when this is non-null. setEventDetails already builds a timer, so it can
    * be non-null before any date has started.
    */
   public CountDownTimer sessionTimer;
   public final MutableLiveData<RateMatch> rateMatch;
   /**
    * Live Firestore listener on connection requests. While it is non-null,
    * listenConnectionRequests without force does nothing.
    */
   public ListenerRegistration listenerRegistration;
   /**
    * True once the local preview has been started. isSessionActive returns it.
    */
   public boolean wasResumed;
   /**
    * Set by showRemoteUser to the remote user's id, and sent by reportProblem as the reported
    * user.
    */
   public String lastRoomName;
   /**
    * Room (channel) name of the accepted connection request. connectRunnable reads it when it
    * runs, not when it is posted.
    */
   public String roomName;
   public RatingProfile ratingProfile;
   /**
    * Last queue position from getNextDate, turned into header text by getQueueMessage.
    */
   public Integer queuePosition;
   /**
    * Built lazily in startTimeout and reused, so cancelTimeoutCallback and showRemoteUser can
    * remove it by reference.
    */
   public Runnable timeoutRunnable;
   /**
    * Main-looper handler. Every delayed runnable in this class goes through it.
    */
   public Handler handler;
   /**
    * Pending join of the room after the rating profile has been shown. Each fetchRatingProfile
    * outcome replaces it.
    */
   public Runnable connectRunnable;

   public VideoChatViewModel(Application application) {
      super(application);
      this.retryDelayMs = 3000L;
      this.timeoutMs = 35000L;
      this.statusMessage = new MutableLiveData<>();
      this.timerText = new MutableLiveData<>();
      this.ratingProfileData = new MutableLiveData<>();
      this.rateMatch = new MutableLiveData<>();
      this.handler = new Handler(Looper.getMainLooper());
      // Registers this object for call callbacks such as showRemoteUser and hideRemoteUser.
      // onCleared unregisters it.
      this.getApp().registerCallListener(this);
      // Without permissions no preview starts and wasResumed stays false; reset repeats this step
      // later.
      if(this.getHasCallPermissions()) {
         this.startLocalPreview();
         this.wasResumed = true;
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
   public final void activityPaused() {
      this.inBackground = true;
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
   public final void activityResumed() {
      this.inBackground = false;
   }

   /**
    * Tears everything down in order: preview, pending next-date retry, session timer, pending
    * connect, join timeout and Firestore listener. The call listener is unregistered last, just
    * before the superclass cleanup.
    */
   @Override
   public void onCleared() {
      RtcEngine engine = this.getApp().getRtcEngine();
      if(engine != null) {
         engine.stopPreview();
      }

      Runnable nextDate = this.nextDateRunnable;
      if(nextDate != null) {
         Handler mainHandler = this.handler;
         if(mainHandler != null) {
            mainHandler.removeCallbacks(nextDate);
         }
      }

      // The fields are cleared as well, so a later start method builds fresh instances instead of
      // reusing cancelled ones.
      this.nextDateRunnable = null;
      CountDownTimer timer = this.sessionTimer;
      if(timer != null) {
         timer.cancel();
      }

      this.sessionTimer = null;
      Runnable connect = this.connectRunnable;
      if(connect != null) {
         Handler mainHandler = this.handler;
         if(mainHandler != null) {
            mainHandler.removeCallbacks(connect);
         }
      }

      this.connectRunnable = null;
      this.cancelTimeoutCallback();
      ListenerRegistration registration = this.listenerRegistration;
      if(registration != null) {
         registration.remove();
      }

      this.getApp().unregisterCallListener(this);
      super.onCleared();
   }

   @Override
   public void endCall() {
      // Leaves the queue only when the setting is explicitly false. A null or true value skips
      // removeUserFromQueue, and Boolean.FALSE.equals handles the null case.
      if(Boolean.FALSE.equals(PrefsStore.INSTANCE.getAppSettings(this.getApp()).getUseDateRequestCall())) {
         this.removeUserFromQueue();
      }

      CountDownTimer timer = this.sessionTimer;
      if(timer != null) {
         timer.cancel();
      }

      this.sessionTimer = null;
      Runnable connect = this.connectRunnable;
      if(connect != null) {
         Handler mainHandler = this.handler;
         if(mainHandler != null) {
            mainHandler.removeCallbacks(connect);
         }
      }

      this.connectRunnable = null;
      // The timer and the pending connect are cleared before the superclass ends the call, so
      // neither fires afterwards.
      super.endCall();
   }

   @Override
   public void showRemoteUser(int uid, String userId) {
      // Returns at once when the state is already Failed, the state this method sets below. A
      // repeated callback therefore neither records the pair again nor restarts the timer.
      if(this.getStateData().getValue() instanceof VideoChatState.Failed) {
         return;
      }

      this.lastRoomName = userId;
      // The partner appeared, so the join timeout posted by startTimeout is cancelled.
      Runnable timeout = this.timeoutRunnable;
      if(timeout != null) {
         Handler mainHandler = this.handler;
         if(mainHandler != null) {
            mainHandler.removeCallbacks(timeout);
         }
      }

      // A null room becomes an empty string because addConnectedUser calls startsWith on it.
      String room = this.roomName;
      if(room == null) {
         room = "";
      }

      EventDetails details = this.eventDetails;
      String eventId;
      if(details != null) {
         eventId = details.getEventId();
      } else {
         eventId = null;
      }

      this.addConnectedUser(room, eventId);
      this.getStateData().setValue(new VideoChatState.Failed(uid, userId));
      // Starts the countdown. The timer built from the event's session length counts from its full
      // duration again.
      this.startSessionTimer();
   }

   /**
    * The partner left, so the date ends. endSession does nothing when no timer exists.
    */
   @Override
   public void hideRemoteUser(int uid, String userId) {
      this.endSession();
   }

   @Override
   public void onRemoteVideoResumed(int uid) {
   }

   @Override
   public void onRemoteVideoPlaying(int uid) {
   }

   /**
    * Removes the pending timeout but keeps the runnable, so startTimeout can post the same
    * instance again.
    */
   public final void cancelTimeoutCallback() {
      Runnable timeout = this.timeoutRunnable;
      if(timeout != null) {
         Handler mainHandler = this.handler;
         if(mainHandler != null) {
            mainHandler.removeCallbacks(timeout);
         }
      }

   }

   public final RatingProfile getRatingProfile() {
      return this.ratingProfile;
   }

   public final boolean isSessionActive() {
      return this.wasResumed;
   }

   public final LiveData<RatingProfile> getRatingProfileData() {
      return this.ratingProfileData;
   }

   public final LiveData<RateMatch> getRateMatchData() {
      return this.rateMatch;
   }

   public final LiveData<String> getStatusMessageData() {
      return this.statusMessage;
   }

   public final LiveData<String> getTimerTextData() {
      return this.timerText;
   }

   /**
    * Takes the user out of the event queue. Gender, event orientation and event id must all be
    * present; otherwise nothing happens, including the notification stop.
    */
   public final void removeUserFromQueue() {
      User user = PrefsStore.INSTANCE.getUser(this.getApp());
      Gender gender;
      if(user != null) {
         gender = user.getGender();
      } else {
         gender = null;
      }

      String userId;
      if(user != null) {
         userId = user.getId();
      } else {
         userId = null;
      }

      EventDetails details = this.eventDetails;
      Orientation eventOrientation;
      if(details != null) {
         eventOrientation = details.getEventOrientation();
      } else {
         eventOrientation = null;
      }

      details = this.eventDetails;
      String eventId;
      if(details != null) {
         eventId = details.getEventId();
      } else {
         eventId = null;
      }

      if(gender != null && eventOrientation != null && eventId != null) {
         RemoveFromQueueRequest request = new RemoveFromQueueRequest(eventOrientation, eventId, gender, userId);
         // Two independent requests follow: the callable removes the queue entry, and the
         // Firestore write marks the participant inactive. Neither waits for the other.
         Task<HttpsCallableResult> removeTask = FirebaseFunctions.getInstance()
                 .getHttpsCallable("removeUserFromEventQueue")
                 .call(JsonMapper.INSTANCE.toMap(request));
         removeTask.addOnSuccessListener(NoOpSnapshotListener.INSTANCE);
         Extensions.addFailureHandler(removeTask, QueueRemoveErrorLogger.INSTANCE);
         details = this.eventDetails;
         String participantEventId;
         if(details != null) {
            participantEventId = details.getEventId();
         } else {
            participantEventId = null;
         }

         Pair[] fields = new Pair[3];
         fields[0] = new Pair<>("active", Boolean.valueOf(false));
         fields[1] = new Pair<>("gender", String.valueOf(gender));
         fields[2] = new Pair<>("updated_at", TimestampFormatter.INSTANCE.format(new DateTime()));
         Map data = Extensions.mapOf(fields);
         // Firestore set without merge options replaces the whole participant document with these
         // three fields. markParticipantActive writes the same document with active set to true.
         Task<Void> setTask = FirebaseFirestore.getInstance().document("video_date_coordination/" + participantEventId + "/participants/" + userId).set(data);
         Extensions.addFailureHandlerDefault(setTask, null, 1);
         // Stops the event notification service that markParticipantActive started.
         this.stopEventNotifications();
      }
   }

   public final void requestNextDate() {
      // Asks the server for the next partner and keeps retrying while none is available. The
      // connection-request listener started here delivers the actual match.
      EventDetails details = this.eventDetails;
      // Once the event's end time has passed no next date is asked for: the session moves to its
      // final state, the dates-completed screen.
      if(details != null && details.getEndDate() != null && details.getEndDate().isBeforeNow()) {
         this.handler.post(new DispatchStateTask(new ViewModelHolder(this)));
         return;
      }

      // Passes force=false, so repeated polls keep the first registration instead of
      // re-subscribing each time.
      if(details != null) {
         String eventId = details.getEventId();
         if(eventId != null) {
            this.listenConnectionRequests(eventId, false);
         }
      }

      // Checks the type first so observers do not get a new Loading value on every retry.
      if(!(this.getStateData().getValue() instanceof VideoChatState.Loading)) {
         this.getStateData().setValue(new VideoChatState.Loading());
      }

      this.statusMessage.setValue(this.getApp().getString(R.string.finding_your_next_date));
      NextDateRequest request = this.buildNextDateRequest(this.eventDetails);
      // Example: position 3 with more dates available in a STRAIGHT event shows "You're 3rd in
      // line". A response with moreDatesAvailable explicitly false shows the searching text and
      // schedules another call.
      Function1<NextDateResponse, Unit> onResponse = response -> {
         this.queuePosition = response != null ? response.getPositionInQueue() : null;
         if(Boolean.FALSE.equals(response != null ? response.getMoreDatesAvailable() : null)) {
            this.statusMessage.setValue(this.getApp().getString(R.string.finding_your_next_date));
            if(this.nextDateRunnable == null) {
               // retries the request while no date is available yet
               this.nextDateRunnable = this::requestNextDate;
            }

            Handler mainHandler = this.handler;
            if(mainHandler != null) {
               // Each false response posts the same runnable again after 3000 ms, and that posted
               // call makes the next request.
               mainHandler.postDelayed(this.nextDateRunnable, this.retryDelayMs);
            }
         } else {
            // A null response, or a null or true moreDatesAvailable, lands here. No retry is
            // scheduled on this path.
            this.statusMessage.setValue(this.getQueueMessage(this.queuePosition));
         }

         return Unit.INSTANCE;
      };
      Task<HttpsCallableResult> task = FirebaseFunctions.getInstance()
              .getHttpsCallable("getNextDate")
              .call(JsonMapper.INSTANCE.toMap(request));
      task.addOnSuccessListener(new NextDateListener(onResponse));
      Extensions.addFailureHandler(task, NextDateErrorLogger.INSTANCE);
   }

   /**
    * Builds the preview again when the call permissions were granted after this view model was
    * created, as the constructor does.
    */
   public final void reset() {
      if(this.hasCallPermissions()) {
         this.startLocalPreview();
         this.wasResumed = true;
      }
   }

   /**
    * The 35 s join timeout ran out without the partner's video: back to the queue for the next
    * date.
    */
   public final void onLeftChannel() {
      // Leads back into the next-date loop.
      this.requestNextDate();
   }

   /** All dates of the event are done: leave the queue and end the event notification. */
   public final void onDatesCompleted() {
      this.removeUserFromQueue();
   }

   public final void setState(VideoChatState state) {
      this.getStateData().setValue(state);
   }

   /**
    * Exposes the superclass loading flag; loadDateDetails sets it around its request.
    */
   public final MutableLiveData<Boolean> getLoadingData() {
      return this.getLoading();
   }

   /**
    * Backed by the superclass retry count. reportProblem posts a string resource id through it for
    * a toast.
    */
   public final MutableLiveData<Integer> getToastData() {
      return this.getRetryCount();
   }

   // The names VideoChatActivity calls for the members above and below.
   public final LiveData<RateMatch> getRateMatch() {
      return this.getRateMatchData();
   }

   public final LiveData<String> getTimeRemaining() {
      return this.getTimerTextData();
   }

   public final LiveData<String> getSearchHeaderText() {
      return this.getStatusMessageData();
   }

   public final LiveData<RatingProfile> getRemoteProfile() {
      return this.getRatingProfileData();
   }

   public final LiveData<VideoChatState> getVideoState() {
      return this.getStateLiveData();
   }

   public final String positionText(Integer position) {
      return this.getQueueMessage(position);
   }

   public final void setupRemoteVideo(int uid, android.view.ViewGroup container) {
      this.attachRemoteView(uid, container);
   }

   /**
    * Unlike the single-argument joinRoom used by the listener, this one loads the date details
    * first and joins the channel directly, without the rating step or the join timeout.
    */
   public final void joinRoom(String eventId, String roomName) {
      this.loadDateDetails(eventId, roomName);
   }

   public final void loadEvent(EventDetails details) {
      this.setEventDetails(details);
   }

   public final void startSearching() {
      this.requestNextDate();
   }

   public final void startDate() {
      this.markParticipantActive();
   }

   public final void report(ReportOption option) {
      this.reportProblem(option);
   }

   /**
    * Marks this user active for the event and starts the event notification service. Unlike
    * removeUserFromQueue it has no null guard, so it always writes and always starts the service.
    */
   public final void markParticipantActive() {
      EventDetails details = this.eventDetails;
      String eventId;
      if(details != null) {
         eventId = details.getEventId();
      } else {
         eventId = null;
      }

      User user = PrefsStore.INSTANCE.getUser(this.getApp());
      String userId;
      if(user != null) {
         userId = user.getId();
      } else {
         userId = null;
      }

      Gender gender;
      if(user != null) {
         gender = user.getGender();
      } else {
         gender = null;
      }

      Pair[] fields = new Pair[3];
      fields[0] = new Pair<>("active", Boolean.valueOf(true));
      // String.valueOf yields the text "null" when the gender is missing.
      fields[1] = new Pair<>("gender", String.valueOf(gender));
      fields[2] = new Pair<>("updated_at", TimestampFormatter.INSTANCE.format(new DateTime()));
      Map data = Extensions.mapOf(fields);
      Task<Void> setTask = FirebaseFirestore.getInstance().document("video_date_coordination/" + eventId + "/participants/" + userId).set(data);
      Extensions.addFailureHandlerDefault(setTask, null, 1);
      EventNotificationService.Companion.start(eventId, this.getApp());
   }

   public final void createSessionTimer() {
      EventDetails details = this.eventDetails;
      // Uses the event's seconds per session, or 180 when there is no event. Example: 120 seconds
      // gives 120000 ms with a tick each 1000 ms.
      long durationMs = Extensions.orDefault(details != null ? Long.valueOf(details.getSecondsPerSession()) : null, 180L) * 1000;
      this.sessionTimer = new CountDownTimer(durationMs, 1000L) {
         @Override
         public void onFinish() {
            VideoChatViewModel.this.endSession();
         }

         // Each tick writes the formatted remaining time to timerText.
         @Override
         public void onTick(long millisUntilFinished) {
            // Ends the date on the tick near one second left instead of waiting for onFinish.
            // endSession cancels this timer, so onFinish does not follow it.
            if(millisUntilFinished <= 1500) {
               VideoChatViewModel.this.endSession();
            }

            VideoChatViewModel.this.timerText.setValue(DateFormatter.INSTANCE.formatClock(millisUntilFinished));
         }
      };
   }

   /**
    * endSession and reportProblem null the timer, so a new one is built here from the current
    * event before starting.
    */
   public final void startSessionTimer() {
      if(this.sessionTimer == null) {
         this.createSessionTimer();
      }

      CountDownTimer timer = this.sessionTimer;
      if(timer != null) {
         timer.start();
      }
   }

   public final void stopEventNotifications() {
      EventNotificationService.Companion.stop(this.getApp());
   }

   /**
    * Closes the current date: leaves the channel, shows Loading, and publishes a RateMatch for the
    * rating screen. The null check on sessionTimer makes a second call, from onFinish, onTick or
    * hideRemoteUser, a no-op.
    */
   public final void endSession() {
      if(this.sessionTimer != null) {
         RtcEngine engine = this.getApp().getRtcEngine();
         if(engine != null) {
            engine.leaveChannel();
         }

         if(!(this.getStateData().getValue() instanceof VideoChatState.Loading)) {
            this.getStateData().setValue(new VideoChatState.Loading());
         }

         // The other user's id is taken from the current channel name, where room names hold the
         // ids joined by underscores.
         String channel = this.getCurrentChannel();
         String otherUserId = this.extractOtherUserId(channel == null ? "" : channel);
         EventDetails details = this.eventDetails;
         this.rateMatch.setValue(new RateMatch(details != null ? details.getEventId() : null, otherUserId, this.ratingProfile));
         CountDownTimer timer = this.sessionTimer;
         if(timer != null) {
            timer.cancel();
         }

         this.sessionTimer = null;
      }

   }

   /**
    * Joins the channel, then starts a fresh timeout. Any earlier pending timeout is removed first
    * so only one can fire. If showRemoteUser does not cancel it within 35000 ms, the
    * LeaveChannelTask runs.
    */
   public final void startTimeout(String channel) {
      this.joinChannel(channel);
      this.cancelTimeoutCallback();
      Handler mainHandler = this.handler;
      if(mainHandler != null) {
         if(this.timeoutRunnable == null) {
            this.timeoutRunnable = new LeaveChannelTask(this);
         }

         mainHandler.postDelayed(this.timeoutRunnable, this.timeoutMs);
      }
   }

   /**
    * Loads the partner's rating profile, shows it in the ShowRating state, then schedules the
    * channel join. A null id does nothing at all.
    */
   public final void fetchRatingProfile(String otherUserId) {
      if(otherUserId != null) {
         Map<String, String> params = Collections.singletonMap("target_user_id", otherUserId);
         Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("getRatingProfileData").call(params);
         task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
               // Success with a map parses the profile. Success without a map, and failure, both
               // continue with a null profile, so the join is scheduled in every outcome.
               Object data = result.getData();
               long delayMs = 3000L;
               if(data instanceof Map) {
                  ProfileResponse response = JsonMapper.INSTANCE.fromMap((Map) data, ProfileResponse.class);
                  VideoChatViewModel.this.ratingProfile = response != null ? Extensions.toRatingProfile(response) : null;
                  VideoChatViewModel.this.ratingProfileData.setValue(VideoChatViewModel.this.getRatingProfile());
                  VideoChatViewModel.this.getStateData().setValue(new VideoChatState.ShowRating(VideoChatViewModel.this.getRatingProfile()));
                  // Removes any join still pending from an earlier request before replacing it, so
                  // only the latest room is joined.
                  Runnable previous = VideoChatViewModel.this.connectRunnable;
                  if(previous != null) {
                     Handler mainHandler = VideoChatViewModel.this.handler;
                     if(mainHandler != null) {
                        mainHandler.removeCallbacks(previous);
                     }
                  }

                  // joins the room once the rating profile has been shown
                  VideoChatViewModel.this.connectRunnable = () -> VideoChatViewModel.this.startTimeout(VideoChatViewModel.this.roomName);
                  // The setting is in seconds. Example: 2.5 gives 2500 ms, and the cast truncates
                  // 1.2345 to 1234 ms; without the setting the delay stays 3000 ms.
                  Double delaySeconds = PrefsStore.INSTANCE.getAppSettings(VideoChatViewModel.this.getApp()).getVideoConnectDelaySeconds();
                  if(delaySeconds != null) {
                     delayMs = (long)(delaySeconds * 1000);
                  }

                  Handler mainHandler = VideoChatViewModel.this.handler;
                  if(mainHandler != null) {
                     mainHandler.postDelayed(VideoChatViewModel.this.connectRunnable, delayMs);
                  }
               } else {
                  VideoChatViewModel.this.ratingProfile = null;
                  VideoChatViewModel.this.ratingProfileData.setValue(VideoChatViewModel.this.getRatingProfile());
                  VideoChatViewModel.this.getStateData().setValue(new VideoChatState.ShowRating(VideoChatViewModel.this.getRatingProfile()));
                  Runnable previous = VideoChatViewModel.this.connectRunnable;
                  if(previous != null) {
                     Handler mainHandler = VideoChatViewModel.this.handler;
                     if(mainHandler != null) {
                        mainHandler.removeCallbacks(previous);
                     }
                  }

                  VideoChatViewModel.this.connectRunnable = () -> VideoChatViewModel.this.startTimeout(VideoChatViewModel.this.roomName);
                  Double delaySeconds = PrefsStore.INSTANCE.getAppSettings(VideoChatViewModel.this.getApp()).getVideoConnectDelaySeconds();
                  if(delaySeconds != null) {
                     delayMs = (long)(delaySeconds * 1000);
                  }

                  Handler mainHandler = VideoChatViewModel.this.handler;
                  if(mainHandler != null) {
                     mainHandler.postDelayed(VideoChatViewModel.this.connectRunnable, delayMs);
                  }
               }
            }
         });
         // Same steps as a result without data: no profile, show ShowRating, then join after the
         // configured or 3000 ms delay.
         Extensions.addFailureHandler(task, exception -> {
            this.ratingProfile = null;
            this.ratingProfileData.setValue(this.getRatingProfile());
            this.getStateData().setValue(new VideoChatState.ShowRating(this.getRatingProfile()));
            Runnable previous = this.connectRunnable;
            if(previous != null) {
               Handler mainHandler = this.handler;
               if(mainHandler != null) {
                  mainHandler.removeCallbacks(previous);
               }
            }

            this.connectRunnable = () -> this.startTimeout(this.roomName);
            Double delaySeconds = PrefsStore.INSTANCE.getAppSettings(this.getApp()).getVideoConnectDelaySeconds();
            long delayMs = delaySeconds != null ? (long)(delaySeconds.doubleValue() * 1000) : 3000L;
            Handler mainHandler = this.handler;
            if(mainHandler != null) {
               mainHandler.postDelayed(this.connectRunnable, delayMs);
            }

            return Unit.INSTANCE;
         });
      }
   }

   /**
    * Splits the room name on underscores and returns the first piece that is not this user's id.
    * Example: "abc_xyz" gives "xyz" for user "abc" and "abc" for user "xyz". If every piece equals
    * the own id, as in "abc", it throws NoSuchElementException.
    */
   public final String extractOtherUserId(String roomName) {
      List<String> userIds = StringsKt.split(roomName, new String[]{"_"}, false, 0);
      String ownUserId = PrefsStore.INSTANCE.getUserId(this.getApp());
      for(String userId : userIds) {
         if(!userId.equals(ownUserId)) {
            return userId;
         }
      }

      throw new NoSuchElementException("Collection contains no element matching the predicate.");
   }

   /**
    * Called for an accepted connection request. roomName is stored before the profile fetch
    * because the delayed connectRunnable reads it. A room made only of the own id throws after
    * Started has been set.
    */
   public final void joinRoom(String roomName) {
      this.roomName = roomName;
      this.getStateData().setValue(new VideoChatState.Started());
      this.fetchRatingProfile(this.extractOtherUserId(roomName));
   }

   public final void loadDateDetails(String eventId, String roomName) {
      // The partner id is computed before the state changes, so a name with no other id throws
      // before Loading is shown.
      String otherUserId = this.extractOtherUserId(roomName != null ? roomName : "");
      this.setState(new VideoChatState.Loading());
      this.getLoadingData().setValue(Boolean.valueOf(true));
      DateDetailsRequest request = new DateDetailsRequest(eventId, otherUserId);
      Task<HttpsCallableResult> task = FirebaseFunctions.getInstance()
              .getHttpsCallable("getSpeedDateDetails")
              .call(JsonMapper.INSTANCE.toMap(request));
      task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
         @Override
         public void onSuccess(HttpsCallableResult result) {
            Object data = result.getData();
            Map map = data instanceof Map ? (Map) data : null;
            DateDetails details = JsonMapper.INSTANCE.fromMap(map, DateDetails.class);
            VideoChatViewModel.this.getLoadingData().setValue(Boolean.valueOf(false));
            if(details != null) {
               Integer secondsPerSession = details.getSecondsPerSession();
               // A missing seconds value falls back to 180.
               long seconds = secondsPerSession != null ? secondsPerSession.intValue() : 180L;
               VideoChatViewModel.this.sessionTimer = null;
               VideoChatViewModel.this.createSessionTimer();
               // Builds an event that spans from now to one hour later. requestNextDate compares
               // against that end, so once the hour has passed it moves to the final state instead
               // of polling.
               DateTime start = new DateTime();
               DateTime end = start.plusHours(1);
               Orientation orientation = details.getOrientation();
               // Missing orientation becomes STRAIGHT, and a missing event id becomes an empty
               // string.
               Orientation eventOrientation = orientation == null ? Orientation.STRAIGHT : orientation;
               String detailsEventId = details.getEventId();
               // setEventDetails builds the session timer again from these details, so that timer
               // is the one startSessionTimer later starts.
               VideoChatViewModel.this.setEventDetails(new EventDetails(detailsEventId != null ? detailsEventId : "", start, end, eventOrientation, seconds));
               // Joins directly; no join timeout is posted on this path.
               VideoChatViewModel.this.joinChannel(roomName == null ? "" : roomName);
               VideoChatViewModel.this.addConnectedUser(roomName == null ? "" : roomName, details.getEventId());
               // The profile comes from the date details. Unlike fetchRatingProfile, no ShowRating
               // state is set here.
               VideoChatViewModel.this.ratingProfile = new RatingProfile(details.getUserImageUrl(), details.getFirstName(),
                       details.getAge());
               VideoChatViewModel.this.ratingProfileData.setValue(VideoChatViewModel.this.getRatingProfile());
            }
         }
      });
      // On failure only the loading flag is cleared; the state remains Loading.
      Extensions.addFailureHandler(task, exception -> {
         this.getLoadingData().setValue(Boolean.valueOf(false));
         return Unit.INSTANCE;
      });
   }

   /**
    * Replacing the event also rebuilds the session timer so its length follows the new seconds per
    * session.
    */
   public final void setEventDetails(EventDetails details) {
      this.eventDetails = details;
      this.createSessionTimer();
   }

   public final void addConnectedUser(String roomName, String eventId) {
      // only the user whose id opens the room name records the pair
      if(roomName.startsWith(PrefsStore.INSTANCE.getUserId(this.getApp()) + "_") && eventId != null) {
         // The prefix check guarantees at least two pieces. Example: own id "u1" and room "u1_u2"
         // store user_ids [u1, u2], while user u2 skips the write, so each pair is recorded once.
         List<String> userIds = StringsKt.split(roomName, new String[]{"_"}, false, 0);
         String userId1 = userIds.get(0);
         String userId2 = userIds.get(1);
         CollectionReference connectedUsers = FirebaseFirestore.getInstance().collection("video_date_coordination/" + eventId + "/connected_users");
         Map<String, String[]> entry = Collections.singletonMap("user_ids", new String[]{userId1, userId2});
         Task<DocumentReference> task = connectedUsers.add(JsonMapper.INSTANCE.toMap(entry));
         task.addOnSuccessListener(LinkSuccessListener.INSTANCE);
         Extensions.addFailureHandler(task, SilentErrorHandler.INSTANCE);
      }

   }

   /**
    * Subscribes to the event's connection requests and joins the first one naming this user.
    * Synchronized so concurrent calls cannot register two listeners. With force the old
    * registration is removed and replaced.
    */
   public final void listenConnectionRequests(String eventId, boolean force) {
      synchronized(this) {
         String path = "/video_date_coordination/" + eventId + "/connection_requests";
         if(!force && this.listenerRegistration != null) {
            return;
         }

         ListenerRegistration registration = this.listenerRegistration;
         if(registration != null) {
            registration.remove();
         }

         String userId = PrefsStore.INSTANCE.getUserId(this.getApp());
         // Without a stored user id no listener is registered.
         if(userId != null) {
            this.listenerRegistration = FirebaseFirestore.getInstance().collection(path).addSnapshotListener(new EventListener<QuerySnapshot>() {
               @Override
               public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
                  ArrayList<ConnectionRequest> requests = null;
                  if(error != null) {
                     Logger.logException(error, null, 2);
                  } else {
                     if(snapshot != null) {
                        SnapshotMetadata metadata = snapshot.getMetadata();
                        // Snapshots served from the local cache are skipped, so only
                        // server-confirmed changes can trigger a join.
                        if(metadata != null && metadata.isFromCache()) {
                           return;
                        }
                     }

                     if(snapshot != null) {
                        List<DocumentChange> changes = snapshot.getDocumentChanges();
                        if(changes != null) {
                           ArrayList<ConnectionRequest> parsed = new ArrayList<>();
                           // Each change is parsed and tagged with its change type; documents that
                           // do not parse are dropped.
                           for(DocumentChange change : changes) {
                              QueryDocumentSnapshot document = change.getDocument();
                              ConnectionRequest request = JsonMapper.INSTANCE.fromMap(document.getData(), ConnectionRequest.class);
                              ConnectionRequest typedRequest;
                              if(request != null) {
                                 typedRequest = request.setType(change.getType());
                              } else {
                                 typedRequest = null;
                              }

                              if(typedRequest != null) {
                                 parsed.add(typedRequest);
                              }
                           }

                           requests = new ArrayList<>();
                           for(ConnectionRequest request : parsed) {
                              boolean matches = false;
                              // Keeps added or modified requests whose room name contains this
                              // user's id as a substring; removed documents never match.
                              if(request.getChangeType() == DocumentChange.Type.ADDED || request.getChangeType() == DocumentChange.Type.MODIFIED) {
                                 String requestRoom = request.getRoomName();
                                 if(requestRoom != null && requestRoom.contains(userId)) {
                                    matches = true;
                                 }
                              }

                              if(matches) {
                                 requests.add(request);
                              }
                           }
                        }
                     }

                     VideoChatViewModel model = VideoChatViewModel.this;
                     // Only the first match is joined. Matches arriving in the background are
                     // dropped, not kept, and Firestore's first server snapshot lists existing
                     // documents as added, so an older request can also match.
                     if(!model.inBackground && requests != null) {
                        ConnectionRequest request = CollectionsKt.firstOrNull(requests);
                        if(request != null) {
                           String requestRoom = request.getRoomName();
                           if(requestRoom != null) {
                              request.getEventId();
                              model.joinRoom(requestRoom);
                           }
                        }
                     }
                  }

               }
            });
         }
      }
   }

   /**
    * Files a report against the last remote user. It then ends the date locally, cancelling the
    * timer, leaving the channel and going Idle, without publishing a RateMatch as endSession does.
    */
   public final void reportProblem(ReportOption selectedOption) {
      // This holds the remote user id recorded by showRemoteUser, not a room name; it is null if
      // no partner was shown.
      String reportedUser = this.lastRoomName;
      User user = PrefsStore.INSTANCE.getUser(this.getApp());
      String userId;
      if(user != null) {
         userId = user.getId();
      } else {
         userId = null;
      }

      String email;
      if(user != null) {
         email = user.getEmail();
      } else {
         email = null;
      }

      EventDetails details = this.eventDetails;
      String eventId = null;
      if(details != null) {
         eventId = details.getEventId();
      }

      String firstName;
      if(user != null) {
         firstName = user.getFirstName();
      } else {
         firstName = null;
      }

      ReportedProblem problem = new ReportedProblem(selectedOption, userId, reportedUser, eventId, email, firstName, null, null, 192, null);
      CollectionReference reports = FirebaseFirestore.getInstance().collection("reported_problems");
      // The report is written without waiting; the toast below shows whatever the outcome.
      Task<DocumentReference> task = reports.add(JsonMapper.INSTANCE.toMap(problem));
      task.addOnSuccessListener(IgnoreResultListener.INSTANCE);
      Extensions.addFailureHandler(task, NoOpFailureHandler.INSTANCE);
      this.getToastData().setValue(Integer.valueOf(R.string.user_reported));
      CountDownTimer timer = this.sessionTimer;
      if(timer != null) {
         timer.cancel();
      }

      this.sessionTimer = null;
      RtcEngine engine = this.getApp().getRtcEngine();
      if(engine != null) {
         engine.leaveChannel();
      }

      this.getStateData().setValue(new VideoChatState.Idle());
   }

   /**
    * Every field has a fallback except the user id: eventId becomes an empty string, gender
    * becomes OTHER and orientation becomes STRAIGHT.
    */
   public final NextDateRequest buildNextDateRequest(EventDetails details) {
      User user = PrefsStore.INSTANCE.getUser(this.getApp());
      String eventId;
      if(details != null) {
         eventId = details.getEventId();
      } else {
         eventId = null;
      }

      if(eventId == null) {
         eventId = "";
      }

      Gender gender;
      if(user == null || (gender = user.getGender()) == null) {
         gender = Gender.OTHER;
      }

      Orientation eventOrientation;
      if(details == null || (eventOrientation = details.getEventOrientation()) == null) {
         eventOrientation = Orientation.STRAIGHT;
      }

      String userId;
      if(user != null) {
         userId = user.getId();
      } else {
         userId = null;
      }

      return new NextDateRequest(eventId, gender, eventOrientation, userId);
   }

   /**
    * Only a STRAIGHT event with a known position gets a position text; everything else gets the
    * default searching string. A position of 1 or less, including 0, reads "You're up next!".
    */
   public final String getQueueMessage(Integer position) {
      String defaultMessage = this.getApp().getString(R.string.finding_your_next_date);
      if(position != null) {
         EventDetails details = this.eventDetails;
         Orientation orientation;
         if(details != null) {
            orientation = details.getEventOrientation();
         } else {
            orientation = null;
         }

         if(orientation == Orientation.STRAIGHT) {
            int count = position.intValue();
            String message;
            if(count <= 1) {
               message = "You're up next!";
            } else {
               StringBuilder builder = new StringBuilder();
               builder.append("You're ");
               String ordinal;
               // The teens take "th" despite their last digit. Examples: 2 gives "2nd", 11 gives
               // "11th", 22 gives "22nd", 101 gives "101st" and 113 gives "113th".
               if(11 <= count % 100 && 13 >= count % 100) {
                  ordinal = count + "th";
               } else {
                  switch(count % 10) {
                  case 1:
                     ordinal = count + "st";
                     break;
                  case 2:
                     ordinal = count + "nd";
                     break;
                  case 3:
                     ordinal = count + "rd";
                     break;
                  default:
                     ordinal = count + "th";
                  }
               }

               builder.append(ordinal);
               builder.append(" in line");
               message = builder.toString();
            }

            return message;
         }
      }

      return defaultMessage;
   }

   @Override
   public int hashCode() {
      return Extensions.hashKey(this).hashCode();
   }

   @Override
   public boolean equals(Object other) {
      // Equality is by reference, so two distinct view models are never equal.
      return this == other;
   }
}
