package com.quarinix.pushNotifications;

import app.log.Logger;

import com.loggly.android.Loggly;

/** Runs the Loggly flush and logs any failure. */
public final class FlushLogglyTask implements Runnable {
   public static final FlushLogglyTask instance = new FlushLogglyTask();

   @Override
   public final void run() {
      // Exceptions are logged and not rethrown, so the flush thread ends quietly.
      try {
         Loggly.flush();
      } catch (Exception e) {
         Logger.logException(e);
      }

   }
}
