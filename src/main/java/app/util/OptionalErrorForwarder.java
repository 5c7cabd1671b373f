/*
 * Forwards a non-null exception to a callback that may itself be null, and returns Unit either
 * way.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OptionalErrorForwarder extends Lambda implements Function1 {
   public final Function1 callback;

   public OptionalErrorForwarder(Function1 callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object arg) {
      Exception error = (Exception)arg;
      if (error != null) {
         Function1 callback = this.callback;
         // With no callback the error is dropped.
         if (callback != null) {
            callback.invoke(error);
         }

         return Unit.INSTANCE;
      } else {
         // A null error fails Kotlin's non-null parameter check and throws.
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      }
   }
}
