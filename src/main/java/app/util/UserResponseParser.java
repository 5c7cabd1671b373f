package app.util;

import com.quarinix.apiModel.User;

import java.util.Map;

/**
 * Turns the function result into a User. Anything but a map, or a map that fails to parse, gives
 * null instead of failing the task.
 */
public final class UserResponseParser<TResult, TContinuationResult> implements b.h.a.c.o.a<TResult, TContinuationResult> {
    public static final UserResponseParser INSTANCE;

    @Override
    public Object a(b.h.a.c.o.h task) {
        b.h.d.z.o_2 response = (b.h.d.z.o_2) task.b();
        Object data;
        if (response != null) {
            data = response.a;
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
