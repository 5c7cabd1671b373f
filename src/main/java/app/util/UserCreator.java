package app.util;

import app.ui.base.ResultCallback;

import b.h.d.q.m.a.t1;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Called with the push token. Stores it on the user, fills a missing referral code from
 * preferences, then sends the user to "createUser". The result goes to listener.
 */
public final class UserCreator extends Lambda implements Function1 {
    public final User user;
    public final ResultCallback listener;

    @Override
    public Object invoke(Object o) {
        String token = (String) o;
        User current = this.user;
        if (current != null) {
            current.setFcmToken(token);
        }

        current = this.user;
        if (current != null) {
            String referredByCode = current.getReferredByCode();
            // An existing referral code is never replaced by the stored one.
            current.setReferredByCode(referredByCode == null
                    ? PrefsStore.INSTANCE.getString("referred_by_code", null, QuariNixApplication.companion.getAppContext())
                    : referredByCode);
        }

        // Create the user profile through the "createUser" cloud function.
        b.h.a.c.o.h result = b.d.c.a.a.a("createUser", JsonMapper.INSTANCE.toMap(this.user)).a(UserResponseParser.INSTANCE);
        UserSuccessListener successListener = new UserSuccessListener<>(this);
        // The success result has already passed through UserResponseParser. Failures reach the
        // callback through ExceptionForwarder.
        b.h.a.c.o.e0 task = (b.h.a.c.o.e0) result;
        task.a(b.h.a.c.o.j.a, successListener);
        t1.a(task, new ExceptionForwarder(this));
        return Unit.INSTANCE;
    }

    public UserCreator(User user, ResultCallback listener) {
        super(1);
        this.user = user;
        this.listener = listener;
    }
}
