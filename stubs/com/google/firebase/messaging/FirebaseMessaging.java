// Stand-in for firebase-messaging's com.google.firebase.messaging.FirebaseMessaging: this device's
// registration token and topic subscriptions, plus the stand-in's FCM "server": send() records a
// push and delivers it to this app's FirebaseMessagingService when addressed to this device's token
// or to a topic it subscribes to.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.MainThreadTasks;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class FirebaseMessaging {
    private static final Object LOCK = new Object();
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private static final SecureRandom random = new SecureRandom();
    private static final String TOKEN_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";

    private static String token;
    private static final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return instance;
    }

    public Task<String> getToken() {
        return MainThreadTasks.call(new Callable<String>() {
            @Override
            public String call() {
                return currentToken();
            }
        });
    }

    public Task<Void> deleteToken() {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                deleteCurrentToken();
                return null;
            }
        });
    }

    public Task<Void> subscribeToTopic(final String topic) {
        checkTopic(topic);
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                synchronized (LOCK) {
                    // The subscription takes effect only in this local set, at once; the real SDK
                    // registers it with the FCM backend.
                    topics.add(topic);
                }
                return null;
            }
        });
    }

    public Task<Void> unsubscribeFromTopic(final String topic) {
        checkTopic(topic);
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                synchronized (LOCK) {
                    topics.remove(topic);
                }
                return null;
            }
        });
    }

    private static void checkTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
        }
    }

    // ---- stand-in only ----

    /** Stand-in only: this device's token, made (and announced through onNewToken) when there is none. */
    public static String currentToken() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        String made = null;
        synchronized (LOCK) {
            if (token == null) {
                StringBuilder b = new StringBuilder();
                // Unlike the real SDK, which obtains the token from the FCM backend, this token is
                // made locally from 152 random characters of a 64-character set, with no server
                // involved.
                for (int i = 0; i < 152; i++) {
                    b.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
                }
                token = b.toString();
                made = token;
            }
            String current = token;
            if (made != null) {
                announceNewToken(made);
            }
            return current;
        }
    }

    /** Stand-in only: drops this device's token (as deleteToken / deleteInstanceId do). */
    public static void deleteCurrentToken() {
        synchronized (LOCK) {
            token = null;
        }
    }

    /** Stand-in only: the topics this device subscribes to. */
    public static Set<String> getSubscribedTopics() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            return new LinkedHashSet<>(topics);
        }
    }

    /**
     * Stand-in only (the FCM server): sends a data push to a token or "/topics/name"; it reaches
     * this app when addressed to its token or to one of its topics.
     */
    public static void send(String to, Map<String, String> data) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        boolean here;
        synchronized (LOCK) {
            here = to != null && (to.equals(token)
                    || (to.startsWith("/topics/") && topics.contains(to.substring("/topics/".length()))));
        }
        if (here) {
            deliver(new RemoteMessage.Builder(to).setData(data).build());
        }
    }

    /** Stand-in only: hands a message to the app's FirebaseMessagingService on the main looper. */
    public static void deliver(final RemoteMessage message) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        MainThreadTasks.post(new Runnable() {
            @Override
            public void run() {
                // Each message gets a new service instance, which is created, run and destroyed on
                // the main looper. In the real SDK, onMessageReceived is called on a background
                // thread.
                FirebaseMessagingService service = createService();
                if (service != null) {
                    service.onMessageReceived(message);
                    service.onDestroy();
                }
            }
        });
    }

    /** Stand-in only: forgets the token and topics. */
    public static void clearForTest() {
        synchronized (LOCK) {
            token = null;
            topics.clear();
        }
    }

    private static void announceNewToken(final String newToken) {
        MainThreadTasks.post(new Runnable() {
            @Override
            public void run() {
                FirebaseMessagingService service = createService();
                if (service != null) {
                    service.onNewToken(newToken);
                    service.onDestroy();
                }
            }
        });
    }

    /** The app's FirebaseMessagingService from its manifest, created and attached as the system would; null if none. */
    static FirebaseMessagingService createService() {
        Context context = FirebaseApp.contextOrNull();
        if (context == null) {
            return null;
        }
        String className = findServiceClass(context);
        if (className == null) {
            return null;
        }
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(className)
                    .getDeclaredConstructor().newInstance();
            attach(service, context, className);
            service.onCreate();
            return service;
        } catch (Exception e) {
            android.util.Log.w("FirebaseMessaging", "Cannot start " + className, e);
            return null;
        }
    }

    private static String findServiceClass(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> found = pm.queryIntentServices(intent, 0);
        if (found != null) {
            for (ResolveInfo info : found) {
                if (info.serviceInfo != null) {
                    return info.serviceInfo.name;
                }
            }
        }
        try {
            PackageInfo pkg = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (pkg.services != null) {
                for (ServiceInfo info : pkg.services) {
                    try {
                        if (FirebaseMessagingService.class.isAssignableFrom(Class.forName(info.name))) {
                            return info.name;
                        }
                    } catch (ClassNotFoundException ignored) {
                        // declared but not built
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info
        }
        return null;
    }

    private static void attach(FirebaseMessagingService service, Context context, String className) throws Exception {
        // Service.attach is a hidden framework method. It is found here by its name and six
        // parameters and called with a null thread, token and activity manager. If it is absent,
        // only the base context is attached.
        for (Method m : android.app.Service.class.getDeclaredMethods()) {
            if (m.getName().equals("attach") && m.getParameterTypes().length == 6) {
                m.setAccessible(true);
                m.invoke(service, context, null, className, null, context.getApplicationContext(), null);
                return;
            }
        }
        Method attachBase = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attachBase.setAccessible(true);
        attachBase.invoke(service, context);
    }
}
