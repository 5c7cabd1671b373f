/*
 * Sets up process-wide services when the app process starts, and holds the shared video-call
 * engine and its listener registry. onCreate returns early when required splits are missing.
 * Otherwise it builds the analytics hub and wires logging and the push-token listener through the
 * Companion. It then starts the crash-reporting and referral SDKs, registers notification channels
 * and finally creates the RtcEngine. The registry whose map addHandler and removeHandler edit is
 * the same object passed to RtcEngine.create as its event handler. Static fields hold the
 * application context and flags that other code reads through the Companion or the static
 * accessors.
 */
package com.quarinix;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.push.PushTokenRegistrar;
import app.analytics.AnalyticsDispatcher;
import app.analytics.AnalyticsHub;
import app.analytics.FirebaseDispatcher;
import app.gender.Gender;
import app.log.CrashlyticsTree;
import app.log.Logger;
import app.notifications.ChannelConfig;
import app.notifications.NotificationBuilder;
import app.util.PrefsStore;
import app.video.events.VideoEventDispatcher;
import app.video.listener.RemoteVideoListener;

import app.extensions.ViewExtensions;
import androidx.core.content.ContextCompat;
import com.bugsnag.android.Bugsnag;
import com.giphy.sdk.ui.Giphy;
import com.google.android.gms.common.GoogleApiAvailability;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.UserKt;
import com.quarinix.pushNotifications.FcmNotificationService;

import io.agora.rtc.RtcEngine;

import java.util.Iterator;
import java.util.Map;

import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import com.google.firebase.FirebaseApp;
import io.branch.referral.Branch;

import com.loggly.android.Loggly;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class QuariNixApplication extends Application {

    /**
     * Stays null until initRtcEngine succeeds, including when camera or audio permission was
     * missing at startup, so callers of getRtcEngine must handle null.
     */
    public RtcEngine rtcEngine;
    /**
     * Created in onCreate before initRtcEngine, which hands it to the engine; addHandler and
     * removeHandler do nothing while it is null.
     */
    public VideoEventDispatcher handlerRegistry;

    /**
     * Assigned only in onCreate; reading it through getAnalytics before then throws instead of
     * returning null.
     */
    public AnalyticsHub analytics;

    /**
     * This object holds the global verison of the Application Context. It is assigned in the Application
     * onCreate().
     */
    public static Context appContext;

    /**
     * Read and written only through the Companion's isSubscribed and setSubscribed; nothing in
     * onCreate sets it.
     */
    public static boolean fcmSubscribed;

    /**
     * Set by EntryPointActivity when it is created in this process.
     */
    public static boolean entryPointCreated;

    public static boolean isEntryPointCreated() {
        return entryPointCreated;
    }

    public static void setEntryPointCreated(boolean created) {
        entryPointCreated = created;
    }

    /**
     * Single shared instance through which the static helpers are called; the null argument only
     * satisfies the marker constructor.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Throws an uninitialized-property exception if onCreate has not assigned the hub yet, or
     * returned early because of missing splits.
     */
    public final AnalyticsHub getAnalytics() {
        AnalyticsHub analyticsHub = this.analytics;
        if (analyticsHub == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        return analyticsHub;
    }

    public final RtcEngine getRtcEngine() {
        return this.rtcEngine;
    }

    public void onCreate() {
        // When required splits are missing the app is disabled and everything below, including
        // super.onCreate, is skipped, so every field stays unset.
        boolean missingSplits = MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits();
        if (missingSplits) {
            return;
        } else {
            super.onCreate();
            // Stored first so static readers such as Companion.getAppContext see it during the
            // rest of startup.
            appContext = this.getApplicationContext();
            // The hub takes an array of dispatchers, and only a Firebase dispatcher is supplied.
            AnalyticsDispatcher[] dispatchers = new AnalyticsDispatcher[1];
            Context applicationContext = this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            dispatchers[0] = new FirebaseDispatcher(applicationContext);
            this.analytics = new AnalyticsHub(dispatchers);
            // Must exist before initRtcEngine runs at the end of onCreate, since it becomes the
            // engine's event handler.
            this.handlerRegistry = new VideoEventDispatcher();

            /* setup for crashlytics and notification */
            companion.setupServices((Context) this);

            FirebaseApp.initializeApp(this);

            /* Firebase analytics setup */
            FirebaseAnalytics.getInstance((Context) this);

            Bugsnag.start((Context) this);
            PrefsStore store = PrefsStore.INSTANCE;
            // Bugsnag gets a user only when a stored user exists and its id, email and first name
            // are all non-null; otherwise setUser is skipped.
            User user = store.getUser((Context) this);
            String id = user != null ? user.getId() : null;
            String email = user != null ? user.getEmail() : null;
            String firstName = user != null ? user.getFirstName() : null;
            if (id != null && email != null && firstName != null) {
                Bugsnag.setUser(id, email, firstName);
            }

            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            Intrinsics.checkNotNullExpressionValue(instanceId, "FirebaseInstanceId.getInstance()");
            // The instance id is fetched asynchronously; PushTokenRegistrar receives the result on
            // success, and no failure listener is attached here.
            instanceId.getInstanceId().addOnSuccessListener(PushTokenRegistrar.instance);
            // Branch: wait up to 2 s for the Play Store referrer, then the auto instance (which
            // also reads the preinstall data).
            Branch.enablePlayStoreReferrer(2000L);
            Branch.getAutoInstance((Context) this);

            NotificationChannel channel;
            Object service;
            // Notification channels exist only from API 26, so on older versions the whole loop is
            // skipped.
            if (Build.VERSION.SDK_INT >= 26) {
                // One channel is created for each entry of the channel map, keyed by channel id.
                Iterator iterator = NotificationBuilder.Companion.getChannels().entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String channelId = (String)entry.getKey();
                    ChannelConfig config = (ChannelConfig)entry.getValue();
                    // Lights are switched on for every channel; vibration follows
                    // config.showBadge, and the sound is cleared when config.lights is false.
                    channel = new NotificationChannel(channelId, config.channelName, config.importance);
                    channel.enableLights(true);
                    channel.enableVibration(config.showBadge);
                    if (!config.lights) {
                        channel.setSound(null, null);
                    }

                    // The incoming video call channel gets a default URI from RingtoneManager with
                    // its own audio attributes, set after the clearing step so it applies even
                    // when config.lights is false.
                    if (Intrinsics.areEqual((Object)channelId, (Object)"incoming_video_call")) {
                        channel.setSound(RingtoneManager.getDefaultUri(1), new AudioAttributes.Builder().setUsage(6).setContentType(4).build());
                    }

                    // Looked up again for each channel; a missing or wrong-typed service makes mgr
                    // null and that channel is skipped without error.
                    service = this.getSystemService("notification");
                    if (!(service instanceof NotificationManager)) {
                        service = null;
                    }

                    NotificationManager mgr = (NotificationManager)service;
                    if (mgr != null) {
                        mgr.createNotificationChannel(channel);
                    }
                }
            }

            Giphy.INSTANCE.configure(this, "YOUR_API_KEY", false);
            // Runs last so handlerRegistry already exists; without camera and audio permission it
            // does nothing, and the engine stays null until initRtcEngine is called again.
            this.initRtcEngine();
        }
    }

    /**
     * The dispatcher's map works as a set of listeners, each stored with the value 0; adding the
     * same listener twice still leaves one entry.
     */
    public final void addHandler(RemoteVideoListener handler) {
        if (handler == null) {
            // A null handler reaches checkNotNullParameter, which throws, so the throw after it is
            // never reached.
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        VideoEventDispatcher registry = this.handlerRegistry;
        if (registry != null) {
            registry.listeners.put(handler, 0);
        }

    }

    /**
     * Alias for addHandler, kept in step with unregisterCallListener.
     */
    public final void registerCallListener(RemoteVideoListener listener) {
        addHandler(listener);
    }

    public final void unregisterCallListener(RemoteVideoListener listener) {
        removeHandler(listener);
    }

    /**
     * Removing a listener that was never added leaves the map unchanged.
     */
    public final void removeHandler(RemoteVideoListener handler) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        VideoEventDispatcher registry = this.handlerRegistry;
        if (registry != null) {
            registry.listeners.remove(handler);
        }

    }

    public final void initRtcEngine() {
        // Creates the engine at most once, and only while both permissions are granted; later
        // calls return without work.
        if (this.rtcEngine == null && this.hasRequiredPermissions(this.getApplicationContext())) {
            RtcEngine engine = null;

            try {
                // The app id comes from string resources and handlerRegistry becomes the engine's
                // event handler, so the registry must be set first.
                engine = RtcEngine.create(this.getApplicationContext(), this.getApplicationContext().getString(R.string.agora_app_id), this.handlerRegistry);
            } catch (Exception e) {
                String stackTrace = Log.getStackTraceString((Throwable)e);
                Intrinsics.checkNotNullExpressionValue(stackTrace, "Log.getStackTraceString(e)");
                Logger.logWarning(stackTrace);
                stackTrace = Log.getStackTraceString((Throwable)e);
                Intrinsics.checkNotNullExpressionValue(stackTrace, "Log.getStackTraceString(e)");
                Logger.logEvent(stackTrace, new String[0]);
                throw new RuntimeException("Need to check rtc sdk init fatal error\n" + Log.getStackTraceString((Throwable)e));
            }

            this.rtcEngine = engine;
            RtcEngine current = this.rtcEngine;
            if (current != null) {
                current.setChannelProfile(0);
            }

            current = this.rtcEngine;
            // A result of enableVideo below zero is logged as a failure, but setup continues with
            // the speakerphone routing.
            if (ViewExtensions.orZero(current != null ? Integer.valueOf(current.enableVideo()) : null) < 0) {
                Logger.logEvent("Failed to enable video", new String[0]);
            }

            current = this.rtcEngine;
            if (current != null) {
                current.setDefaultAudioRoutetoSpeakerphone(true);
            }

        }
    }


    /**
     * Returns false if the camera or audio recording permission is missing.
     */
    public final boolean hasRequiredPermissions(Context context) {
        // Stays true when context is null, so a null context counts as having both permissions.
        boolean result = true;
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        if (context != null) {
            for (String permission : permissions) {
                // Returns on the first permission whose check is not 0, without checking the rest.
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * Accessors for the outer class's static fields, plus startup wiring for logging and the
     * push-token listener.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final Context getAppContext() {
            return QuariNixApplication.appContext;
        }

        public final boolean isSubscribed() {
            return QuariNixApplication.fcmSubscribed;
        }

        public final void setSubscribed(boolean subscribed) {
            QuariNixApplication.fcmSubscribed = subscribed;
        }

        /**
         * Topics are subscribed only when the services status is outside 1 to 4 and the user id
         * is not blank. The topics are the main channel, the user id and, if known, the gender.
         */
        public final void subscribeToFcmChannels2(Context context) {
            String userId;        // 用户id
            PrefsStore  store = PrefsStore.INSTANCE;



            User user = store.getUser(context);
            if (user != null){
                userId = user.getId();
            } else {
                userId = null;
            }

            // status codes 1 to 4 count as unavailable
            int servicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            boolean servicesAvailable = servicesStatus != 1 && servicesStatus != 2
                    && servicesStatus != 3 && servicesStatus != 4;

            // When either check fails, nothing is subscribed, no user property is set, and only an
            // event is logged.
            if (servicesAvailable && !ViewExtensions.isBlank((CharSequence) userId)) {
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                messaging.subscribeToTopic("push_channel_main");
                // The user id itself serves as a per-user topic name.
                messaging.subscribeToTopic(userId);

                if (user != null) {
                    Gender gender = user.getGender();
                    if (gender != null) {
                        String genderTopic = gender.toString();
                        if (genderTopic != null) {
                            // The gender text goes through toTopicName before use as a topic; a
                            // null at any step skips only the gender topic.
                            genderTopic = ViewExtensions.toTopicName(genderTopic);
                            if (genderTopic != null) {
                                messaging.subscribeToTopic(genderTopic);
                            }
                        }
                    }
                }


                // With a null context, topics are still subscribed but no analytics user
                // properties are set.
                if (context != null) {
                    FirebaseAnalytics fa = FirebaseAnalytics.getInstance(context);
                    Intrinsics.checkNotNullExpressionValue(fa, "FirebaseAnalytics.getInstance(context)");
                    Gender userGender = user.getGender();
                    String property;
                    if (userGender != null) {
                        property = userGender.toString();
                        if (property != null) {
                            property = ViewExtensions.toTopicName(property);
                            if (property != null) {
                                fa.setUserProperty("gender", property);
                            }
                        }
                    }

                    property = user.getId();
                    if (property != null) {
                        fa.setUserProperty("id", property);
                    }

                    property = user.getSignUpMethod();
                    if (property != null) {
                        property = ViewExtensions.toTopicName(property);
                        if (property != null) {
                            fa.setUserProperty("sign_up_method", property);
                        }
                    }

                    // Orientation is set unconditionally, derived from the user through
                    // UserKt.orientation and converted with toTopicName.
                    fa.setUserProperty("orientation", ViewExtensions.toTopicName(UserKt.orientation(user).toString()));
                }

            } else {
                Logger.logEvent("subscribeToFcmChannels() - could not subscribe since play services not available or user ID is null", new String[0]);
            }

        }


        /**
         * Does nothing for a null context. Otherwise it replaces all Timber trees with a single
         * CrashlyticsTree and registers a listener with FcmNotificationService that starts Loggly
         * when invoked with a token.
         */
        public final void setupServices(final Context context) {
            if (context != null) {
                // Set up crashlytics & logging.
                Timber.uprootAll();
                Timber.plant(new CrashlyticsTree());
                // Set up  push notification service.

                FcmNotificationService.Companion.setTokenListener(new Function1() {
                    // Bridge for the untyped Function1 interface: casts the argument to String,
                    // delegates, and returns Unit.
                    public Object invoke(Object token) {
                        this.invoke((String) token);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(String fcmToken) {
                        // A new Loggly builder is configured and started on each invocation,
                        // tagged with the stored user id, the token, a fixed app version and the
                        // platform; a null user id or token is sent as an empty string.
                        Loggly.Builder builder = Loggly.with(context, "YOUR_APP_KEY");
                        builder.enabled = true;
                        builder.batchSize = 50;
                        // Entries are batched up to 50 at a time or 500000 bytes, and flushed
                        // every 900 seconds, that is 15 minutes.
                        builder.flushIntervalSeconds = 900;
                        builder.maxBatchBytes = 500000;
                        PrefsStore store = PrefsStore.INSTANCE;
                        String storedUserId = store.getUserId(context);
                        String emptyValue = "";
                        if (storedUserId == null) {
                            storedUserId = emptyValue;
                        }

                        builder.extraFields.put("user_id", storedUserId);
                        String token = fcmToken;
                        if (fcmToken == null) {
                            token = "";
                        }

                        builder.extraFields.put("fcm_token", token);
                        builder.extraFields.put("app_version", "1.3.1-86");
                        builder.extraFields.put("platform", "android");
                        builder.start();
                    }
                });
            }
        }

    }
}
