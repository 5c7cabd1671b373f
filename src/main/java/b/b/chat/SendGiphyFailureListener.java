/*
 * Failure callback for the GIF send call. A null exception throws; any other exception is dropped
 * and Unit is returned, so the locally published row stays shown.
 */
package b.b.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendGiphyFailureListener extends Lambda implements Function1 {
    public SendGiphyFailureListener() {
        super(1);
    }

    @Override
    public Object invoke(Object exception) {
        if ((Exception) exception == null) {
            Intrinsics.checkNotNullParameter(exception, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
