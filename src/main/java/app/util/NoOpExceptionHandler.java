/*
 * Accepts an exception, does nothing with it and returns Unit; a null argument fails Kotlin's
 * non-null parameter check and throws.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpExceptionHandler extends Lambda implements Function1 {
   public static final NoOpExceptionHandler INSTANCE = new NoOpExceptionHandler();

   public NoOpExceptionHandler() {
      super(1);
   }

   @Override
   public Object invoke(Object error) {
      if ((Exception)error != null) {
         return Unit.INSTANCE;
      } else {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      }
   }
}
