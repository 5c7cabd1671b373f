/*
 * A one-argument Kotlin function that takes an exception and does nothing with it, returning Unit.
 * The constructor's context argument is not stored.
 */
package app.home.listeners;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpExceptionHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public NoOpExceptionHandler(Context context) {
        super(1);
    }

    @Override
    public Unit invoke(Exception obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            return Unit.INSTANCE;
        }
        // A null exception is rejected: the check throws.
        Intrinsics.checkNotNullParameter(exc, "it");
        throw null;
    }
}
