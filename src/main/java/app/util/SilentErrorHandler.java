/*
 * Shared, stateless one-argument function that ignores its argument and returns Unit. It fits
 * wherever a failure callback must be supplied but nothing should happen.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SilentErrorHandler extends Lambda implements Function1 {
    public static final SilentErrorHandler INSTANCE;

    @Override
    public Object invoke(Object it) {
        return Unit.INSTANCE;
    }

    public SilentErrorHandler() {
        super(1);
    }

    static {
        INSTANCE = new SilentErrorHandler();
    }
}
