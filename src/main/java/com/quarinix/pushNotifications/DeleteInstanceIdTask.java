/*
 * Deletes the Firebase instance id as a Runnable; deleteInstanceId in FcmNotificationService
 * starts it on a new thread.
 */
package com.quarinix.pushNotifications;

import com.google.firebase.iid.FirebaseInstanceId;

public final class DeleteInstanceIdTask implements Runnable {
   public static final DeleteInstanceIdTask instance = new DeleteInstanceIdTask();

   @Override
   public final void run() {
      try {
         FirebaseInstanceId.getInstance().deleteInstanceId();
      } catch (Throwable thrown) {
         // Any failure, checked or not, propagates out of run as it is and ends the thread.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception unchanged, without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
