/*
 * Adapts a Firebase instance id task to a one-argument callback, which is invoked once per
 * completion with the token or null.
 */
package com.quarinix.pushNotifications;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.functions.Function1;

/**
 * Passes the instance id token, or null when the task failed, to the callback.
 */
public final class TokenTaskListener implements OnCompleteListener<InstanceIdResult> {
   public final Function1 callback;

   @Override
   public final void onComplete(Task<InstanceIdResult> task) {
      String token = null;
      // A failure and a successful task with no result both give null, so callbacks must handle
      // null.
      if (!task.isSuccessful()) {
         this.callback.invoke(null);
      } else {
         Function1 listener = this.callback;
         InstanceIdResult result = task.getResult();
         if (result != null) {
            token = result.getToken();
         }

         listener.invoke(token);
      }

   }

   public TokenTaskListener(Function1 callback) {
      this.callback = callback;
   }
}
