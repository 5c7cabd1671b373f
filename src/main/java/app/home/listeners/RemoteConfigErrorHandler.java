/*
 * Failure callback for remote config setup, shared through INSTANCE. It logs one event whose text
 * is a fixed prefix followed by the exception message, with no extra parameters, then returns
 * Unit.
 */
package app.home.listeners;

import app.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final RemoteConfigErrorHandler INSTANCE = new RemoteConfigErrorHandler();

    public RemoteConfigErrorHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Exception obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("setupRemoteConfig() failed - ");
            // getMessage() may be null, and StringBuilder then appends the text "null".
            sb.append(exc.getMessage());
            Logger.logEvent(sb.toString(), new String[0]);
            return Unit.INSTANCE;
        }
        // A null exception is rejected: this check throws.
        Intrinsics.checkNotNullParameter(exc, "it");
        throw null;
    }
}
