// Stand-in for firebase-iid's com.google.firebase.iid.FirebaseInstanceId: the install's id and its
// registration token (shared with the FirebaseMessaging stand-in).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Unlike the real SDK, which keeps its id in the app's storage, this id is 22 hex characters cut
 * from a random UUID and held only in this static field.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static String id;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return instance;
    }

    public String getId() {
        synchronized (FirebaseInstanceId.class) {
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            }
            return id;
        }
    }

    public Task<InstanceIdResult> getInstanceId() {
        return MainThreadTasks.call(new Callable<InstanceIdResult>() {
            @Override
            public InstanceIdResult call() {
                final String currentId = getId();
                final String token = FirebaseMessaging.currentToken();
                return new InstanceIdResult() {
                    @Override
                    public String getId() {
                        return currentId;
                    }

                    @Override
                    public String getToken() {
                        return token;
                    }
                };
            }
        });
    }

    /** Blocking, as in the real SDK: drops the id and its token; a new pair is made on next use. */
    public void deleteInstanceId() throws IOException {
        synchronized (FirebaseInstanceId.class) {
            id = null;
        }
        FirebaseMessaging.deleteCurrentToken();
    }
}
