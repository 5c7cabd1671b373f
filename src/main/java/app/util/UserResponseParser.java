/*
 * Continuation that turns the createUser callable result into a User. A Map payload is converted
 * through JsonMapper, while any other payload or a conversion exception yields null.
 */
package app.util;

import com.quarinix.apiModel.User;

import java.util.Map;

public final class UserResponseParser<TResult, TContinuationResult> implements com.google.android.gms.tasks.Continuation<TResult, TContinuationResult> {
    public static final UserResponseParser INSTANCE;

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // getResult throws when the call failed, so the continuation task fails too, and the
        // failure reaches the failure handler instead of this parser.
        com.google.firebase.functions.HttpsCallableResult response = (com.google.firebase.functions.HttpsCallableResult) task.getResult();
        Object data;
        if (response != null) {
            data = response.getData();
        } else {
            data = null;
        }
        try {
            if (data instanceof Map) {
                return (User) JsonMapper.INSTANCE.fromMap((Map) data, User.class);
            }
        } catch (Exception e) {
            // An unparsable response yields no user.
        }
        return null;
    }

    static {
        INSTANCE = new UserResponseParser<>();
    }
}
