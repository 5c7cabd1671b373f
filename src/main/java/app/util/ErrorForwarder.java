/*
 * Adapts an error callback: for a non-null exception it invokes the wrapped callback with null,
 * dropping the exception itself, and returns Unit.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorForwarder extends Lambda implements Function1 {
   public final Function1 callback;

   public ErrorForwarder(Function1 callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object error) {
      if ((Exception)error != null) {
         this.callback.invoke((Object)null);
         return Unit.INSTANCE;
      } else {
         // A null argument fails Kotlin's non-null parameter check and throws.
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      }
   }
}
