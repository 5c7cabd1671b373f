/*
 * Failure handler that ignores which exception occurred and reports true to the wrapped callback,
 * the same value ProvidersListener gives when no listed provider matches. A null exception is
 * rejected before the callback runs.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignInFailureHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
  public SignInFailureHandler(Function1<Boolean, Unit> callback) {
    super(1);
    this.callback = callback;
  }

  @Override
  public Unit invoke(Exception p1) {
    if ((Exception) p1 == null) {
      Intrinsics.checkNotNullParameter(p1, "it");
      throw null;
    }
    callback.invoke(true);
    return Unit.INSTANCE;
  }

  public final Function1<Boolean, Unit> callback;
}
