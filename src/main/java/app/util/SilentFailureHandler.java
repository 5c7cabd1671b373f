/*
 * Shared, stateless one-argument function that discards whatever it receives and returns Unit. It
 * can be passed where a callback is required but no handling is wanted.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SilentFailureHandler extends Lambda implements Function1 {
    public static final SilentFailureHandler INSTANCE;

    @Override
    public Object invoke(Object it) {
        return Unit.INSTANCE;
    }

    public SilentFailureHandler() {
        super(1);
    }

    static {
        INSTANCE = new SilentFailureHandler();
    }
}
