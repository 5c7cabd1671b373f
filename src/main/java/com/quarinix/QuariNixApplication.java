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

import app.resources.f;
import app.report.user.i;
import b.h.a.e.a.c.b_2;
import b.h.a.e.a.c.d;
import b.h.d.q.m.a.t1;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.UserKt;
import com.quarinix.pushNotifications.FcmNotificationService;

import io.agora.rtc.RtcEngine;

import java.util.Iterator;
import java.util.Map;

import b.j.a.a;

import s.a.b.h;
import s.a.b.l_2;

import u.n_2;
import u.r.c.j;

public final class QuariNixApplication extends Application {

    public RtcEngine rtcEngine;
    public VideoEventDispatcher handlerRegistry;

    public AnalyticsHub analytics;

    /**
     * This object holds the global verison of the Application Context. It is assigned in the Application
     * onCreate().
     */
    public static Context appContext;

    public static boolean fcmSubscribed;

    public static final Companion companion = new Companion(null);

    /**
     * Never returns null. Throws if analytics has not been assigned, which is the case before
     * onCreate or after its early return.
     */
    public final AnalyticsHub getAnalytics() {
        AnalyticsHub analyticsHub = this.analytics;
        if (analyticsHub == null) {
            j.b("analytics");
            throw null;
        }
        return analyticsHub;
    }

    public final RtcEngine getRtcEngine() {
        return this.rtcEngine;
    }

    /**
     * When the check on b_2.a(this) reports true, onCreate returns before super.onCreate and
     * before any field below is set. appContext, analytics and handlerRegistry then stay null, and
     * getAnalytics throws.
     */
    public void onCreate() {
        boolean missingSplits = ((d) b_2.a(this)).d();
        if (missingSplits) {
            return;
        } else {
            super.onCreate();
            appContext = this.getApplicationContext();
            AnalyticsDispatcher[] dispatchers = new AnalyticsDispatcher[1];
            Context applicationContext = this.getApplicationContext();
            j.a(applicationContext, "applicationContext");
            dispatchers[0] = new FirebaseDispatcher(applicationContext);
            this.analytics = new AnalyticsHub(dispatchers);
            // Must be created before initRtcEngine, because RtcEngine.create receives this
            // dispatcher as its event handler. Listeners added later still receive events through
            // it.
            this.handlerRegistry = new VideoEventDispatcher();

            /* setup for crashlytics and notification */
            companion.setupServices((Context) this);

            b.h.d.d.a(this);

            /* Firebase analytics setup */
            FirebaseAnalytics.getInstance((Context) this);

            i.a((Context) this);
            PrefsStore store = PrefsStore.INSTANCE;
            User user = store.getUser((Context) this);
            String id = user != null ? user.getId() : null;
            String email = user != null ? user.getEmail() : null;
            String firstName = user != null ? user.getFirstName() : null;
            // The user is registered only when id, email and first name are all present. A
            // partially stored user is skipped.
            if (id != null && email != null && firstName != null) {
                i.a().a(id, email, firstName);
            }

            FirebaseInstanceId instanceId = FirebaseInstanceId.n();
            j.a(instanceId, "FirebaseInstanceId.getInstance()");
            instanceId.c().a(PushTokenRegistrar.instance);
            s.a.b.d.y = true;
            s.a.b.d.z = 2000L;
            s.a.b.d.B = true;
            s.a.b.d.a((Context) this, l_2.a((Context) this) ^ true, null);
            s.a.b.d branch = s.a.b.d.A;

            if (branch != null) {
                // Preinstall path is read from the system properties.
                String preinstallPath = null;
                // SystemProperties is a hidden platform class reached by reflection. Any failure
                // is swallowed and leaves the path null.
                try {
                    preinstallPath = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                            .invoke(null, "io.branch.preinstall.apps.path");
                } catch (Exception e) {
                }
                // TextUtils.isEmpty covers both null and an empty string, so no watcher thread
                // starts unless a path was read.
                if (!TextUtils.isEmpty(preinstallPath)) {
                    h preinstallSystemWatcher = new h(preinstallPath, branch, this);
                    (new Thread(preinstallSystemWatcher)).start();
                }
            }

            s.a.b.d currentBranch = s.a.b.d.A;
            NotificationChannel channel;
            Object service;
            // NotificationChannel exists only from API 26. Below that, no channels are created.
            if (Build.VERSION.SDK_INT >= 26) {
                Iterator iterator = NotificationBuilder.Companion.getChannelConfigs().entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String channelId = (String)entry.getKey();
                    ChannelConfig config = (ChannelConfig)entry.getValue();
                    channel = new NotificationChannel(channelId, config.channelName, config.importance);
                    channel.enableLights(true);
                    // Lights are always on. Vibration is taken from config.showBadge, and the
                    // sound is cleared when config.lights is false.
                    channel.enableVibration(config.showBadge);
                    if (!config.lights) {
                        channel.setSound(null, null);
                    }

                    // Runs after the sound may have been cleared, so the incoming video call
                    // channel always ends up with the default ringtone URI.
                    if (j.a((Object)channelId, (Object)"incoming_video_call")) {
                        channel.setSound(RingtoneManager.getDefaultUri(1), new AudioAttributes.Builder().setUsage(6).setContentType(4).build());
                    }

                    service = this.getSystemService("notification");
                    // If the service is missing or of another type, this channel is skipped
                    // without error.
                    if (!(service instanceof NotificationManager)) {
                        service = null;
                    }

                    NotificationManager mgr = (NotificationManager)service;
                    if (mgr != null) {
                        mgr.createNotificationChannel(channel);
                    }
                }
            }

            f.c_3.a(this, "YOUR_API_KEY", false);
            // Runs last, after handlerRegistry exists. It creates nothing if camera or audio
            // permission is still missing.
            this.initRtcEngine();
        }
    }

    /**
     * Silently does nothing if onCreate returned early and handlerRegistry is null.
     */
    public final void addHandler(RemoteVideoListener handler) {
        if (handler == null) {
            j.a("handler");
            throw null;
        }
        VideoEventDispatcher registry = this.handlerRegistry;
        if (registry != null) {
            registry.handlers.put(handler, 0);
        }

    }

    public final void removeHandler(RemoteVideoListener handler) {
        if (handler == null) {
            j.a("handler");
            throw null;
        }
        VideoEventDispatcher registry = this.handlerRegistry;
        if (registry != null) {
            registry.handlers.remove(handler);
        }

    }

    /**
     * Creates the engine at most once. It is safe to call again after permissions are granted,
     * because an existing engine is kept.
     */
    public final void initRtcEngine() {
        if (this.rtcEngine == null && this.hasRequiredPermissions(this.getApplicationContext())) {
            RtcEngine engine = null;

            try {
                engine = RtcEngine.create(this.getApplicationContext(), this.getApplicationContext().getString(R.string.agora_app_id), this.handlerRegistry);
            } catch (Exception e) {
                String stackTrace = Log.getStackTraceString((Throwable)e);
                j.a(stackTrace, "Log.getStackTraceString(e)");
                Logger.logWarning(stackTrace);
                stackTrace = Log.getStackTraceString((Throwable)e);
                j.a(stackTrace, "Log.getStackTraceString(e)");
                Logger.logEvent(stackTrace, new String[0]);
                throw new RuntimeException("Need to check rtc sdk init fatal error\n" + Log.getStackTraceString((Throwable)e));
            }

            this.rtcEngine = engine;
            RtcEngine current = this.rtcEngine;
            if (current != null) {
                current.setChannelProfile(0);
            }

            current = this.rtcEngine;
            // A negative result from enableVideo is only logged. The engine is kept and setup
            // continues.
            if (t1.a(current != null ? Integer.valueOf(current.enableVideo()) : null) < 0) {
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
        boolean result = true;
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        // A null context skips the check entirely and returns true.
        if (context != null) {
            for (String permission : permissions) {
                // Returns on the first permission that is not granted, so the order of the array
                // does not affect the result.
                if (n.i.f.a.a(context, permission) != 0) {
                    return false;
                }
            }
        }

        return result;
    }

    public static final class Companion {
        public Companion(u.r.c.f marker) {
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
         * Topics are subscribed only when the services status is outside 1 to 4 and t1.b(userId)
         * is false. The topics are the main channel, the user id and, if known, the gender.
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
            int servicesStatus = b.h.a.c.d.b_2.d_4.c(context);
            boolean servicesAvailable = servicesStatus != 1 && servicesStatus != 2
                    && servicesStatus != 3 && servicesStatus != 4;

            if (servicesAvailable && !t1.b((CharSequence) userId)) {
                FirebaseMessaging messaging = FirebaseMessaging.a();
                messaging.a("push_channel_main");
                messaging.a(userId);

                if (user != null) {
                    Gender gender = user.getGender();
                    if (gender != null) {
                        String genderTopic = gender.toString();
                        if (genderTopic != null) {
                            genderTopic = t1.j(genderTopic);
                            if (genderTopic != null) {
                                messaging.a(genderTopic);
                            }
                        }
                    }
                }


                if (context != null) {
                    FirebaseAnalytics fa = FirebaseAnalytics.getInstance(context);
                    j.a(fa, "FirebaseAnalytics.getInstance(context)");
                    Gender userGender = user.getGender();
                    String property;
                    if (userGender != null) {
                        property = userGender.toString();
                        if (property != null) {
                            property = t1.j(property);
                            if (property != null) {
                                fa.a("gender", property);
                            }
                        }
                    }

                    property = user.getId();
                    if (property != null) {
                        fa.a("id", property);
                    }

                    property = user.getSignUpMethod();
                    if (property != null) {
                        property = t1.j(property);
                        if (property != null) {
                            fa.a("sign_up_method", property);
                        }
                    }

                    // Unlike the other properties, orientation is set without a null check.
                    fa.a("orientation", t1.j(UserKt.orientation(user).toString()));
                }

            } else {
                Logger.logEvent("subscribeToFcmChannels() - could not subscribe since play services not available or user ID is null", new String[0]);
            }

        }


        /**
         * With a null context, neither logging nor the token listener is set up.
         */
        public final void setupServices(final Context context) {
            if (context != null) {
                // Set up crashlytics & logging.
                z.a.a.a();
                z.a.a.a(new CrashlyticsTree());
                // Set up  push notification service.

                FcmNotificationService.Companion.setTokenListener(new u.r.b.b_2() {
                    public Object a(Object token) {
                        this.invoke((String) token);
                        return n_2.a;
                    }

                    // Called for every new token. The user id is read from prefs at that moment,
                    // and a missing id or token is sent as an empty string.
                    public final void invoke(String fcmToken) {
                        a.b_2 builder = a.a(context, "YOUR_APP_KEY");
                        builder.h = true;
                        builder.f = 50;
                        builder.e = 900;
                        builder.j = 500000;
                        PrefsStore store = PrefsStore.INSTANCE;
                        String storedUserId = store.getUserId(context);
                        String emptyValue = "";
                        if (storedUserId == null) {
                            storedUserId = emptyValue;
                        }

                        builder.i.put("user_id", storedUserId);
                        String token = fcmToken;
                        if (fcmToken == null) {
                            token = "";
                        }

                        builder.i.put("fcm_token", token);
                        builder.i.put("app_version", "1.3.1-86");
                        builder.i.put("platform", "android");
                        builder.a();
                    }
                });
            }
        }

    }
}
