/*
 * Error callback that accepts any non-null exception, does nothing with it and returns Unit; only
 * a null argument fails, through the Kotlin null check.
 */
package app.auth.identify;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpErrorCallback extends Lambda<Unit> implements Function1<Exception, Unit> {

  public NoOpErrorCallback() {
    super(1);
  }

  @Override
  public Unit invoke(Exception p1) {
    if ((Exception) p1 == null) {
      Intrinsics.checkNotNullParameter(p1, "it");
      throw null;
    }
    return Unit.INSTANCE;
  }
}
