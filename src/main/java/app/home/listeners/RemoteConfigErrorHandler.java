package app.home.listeners;

import app.log.Logger;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Failure callback for the remote config setup; it only logs the message.
 */
public final class RemoteConfigErrorHandler extends k implements b_2 {
    public static final RemoteConfigErrorHandler INSTANCE = new RemoteConfigErrorHandler();

    public RemoteConfigErrorHandler() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("setupRemoteConfig() failed - ");
            sb.append(exc.getMessage());
            // A null message is appended as the text "null".
            Logger.logEvent(sb.toString(), new String[0]);
            return n_2.a;
        }
        j.a("it");
        throw null;
    }
}
