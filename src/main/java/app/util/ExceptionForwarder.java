/*
 * Failure callback attached by UserCreator to its user-creation task. It casts its argument to
 * Exception and passes it to the owner's ResultCallback, does nothing when that callback is null,
 * and returns Unit.
 */
package app.util;

import app.ui.base.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExceptionForwarder extends Lambda implements Function1 {
    public final UserCreator owner;

    @Override
    public Object invoke(Object o) {
        Exception it = (Exception) o;
        ResultCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onError(it);
        }
        return Unit.INSTANCE;
    }

    public ExceptionForwarder(UserCreator owner) {
        super(1);
        this.owner = owner;
    }
}
