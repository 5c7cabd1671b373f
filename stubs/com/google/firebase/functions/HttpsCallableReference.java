// Stand-in for firebase-functions' com.google.firebase.functions.HttpsCallableReference. A call
// carries the signed-in user's uid (the real SDK sends its ID token) and runs the function of the
// same name in CallableBackend; the result comes back on the main looper.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.internal.MainThreadTasks;

import java.util.concurrent.Callable;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(final Object data) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        final String uid = user == null ? null : user.getUid();
        final Object request = CallableBackend.copy(data);
        return MainThreadTasks.call(new Callable<HttpsCallableResult>() {
            @Override
            public HttpsCallableResult call() throws Exception {
                Exception tokenError = FirebaseAuth.checkCaller(uid);
                if (tokenError != null) {
                    throw tokenError;
                }
                return new HttpsCallableResult(CallableBackend.copy(CallableBackend.run(name, request, uid)));
            }
        });
    }
}
