package com.quarinix.pushNotifications;

import b.h.a.c.o.c;
import b.h.a.c.o.h;
import b.h.d.b0.a;
import b.h.d.b0.v0;

import kotlin.jvm.functions.Function1;

/**
 * Passes the instance id token, or null when the task failed, to the callback.
 */
public final class TokenTaskListener implements c<a> {
   public final Function1 callback;

   /**
    * The callback runs once per completed task: with null when the d() check fails, otherwise with
    * the token, or null when there is no result.
    */
   @Override
   public final void a(h<a> task) {
      String token = null;
      if (!task.d()) {
         this.callback.invoke(null);
      } else {
         Function1 listener = this.callback;
         a result = task.b();
         if (result != null) {
            token = ((v0)result).a;
         }

         listener.invoke(token);
      }

   }

   public TokenTaskListener(Function1 callback) {
      this.callback = callback;
   }
}
