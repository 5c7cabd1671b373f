/*
 * Logs a failed waiting-queue removal as an event whose text is the "removeFromWaitingQueue()
 * error = " prefix followed by the exception message.
 */
package app.util;

import app.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QueueRemoveErrorLogger extends Lambda implements Function1 {
   public static final QueueRemoveErrorLogger INSTANCE = new QueueRemoveErrorLogger();

   public QueueRemoveErrorLogger() {
      super(1);
   }

   @Override
   public Object invoke(Object arg) {
      Exception error = (Exception)arg;
      String text;
      if (error != null) {
         StringBuilder builder = new StringBuilder("removeFromWaitingQueue() error = ");
         String message = error.getMessage();
         // A missing message leaves the prefix followed by empty text.
         if (message != null) {
            text = message;
         } else {
            text = "";
         }

         builder.append(text);
         Logger.logEvent(builder.toString(), new String[0]);
         return Unit.INSTANCE;
      } else {
         // A null argument fails Kotlin's non-null parameter check and throws.
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      }
   }
}
