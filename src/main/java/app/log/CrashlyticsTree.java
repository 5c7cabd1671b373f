/*
 * Timber tree that routes the app's custom priorities to outside services. Priority 101 sends tag
 * and message as JSON to Loggly, 102 adds a Crashlytics log line, 103 records a Crashlytics
 * exception, and 104 notifies Bugsnag. Standard priorities such as warn or debug match no case and
 * are dropped by this tree.
 */
package app.log;

import com.bugsnag.android.Bugsnag;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loggly.android.Loggly;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {

  public final String rawMessageKey = "rawmsg";

  @Override
  protected void log(int priority, String tag, String message,
                Throwable throwable) {
    if (message == null) {
      Intrinsics.checkNotNullParameter(message, "message");
      throw null;
    }
    switch (priority) {
      case 101:
        JSONObject json = new JSONObject();
        try {
          json.put("component", tag);
          json.put("message", message);
          Loggly.log(rawMessageKey, json);
        } catch (JSONException ex) {
          ex.printStackTrace();
        }
        break;
      case 102:
        FirebaseCrashlytics.getInstance().log(message);
        break;
      case 103:
        if (null != throwable) {
          FirebaseCrashlytics.getInstance().recordException(throwable);
        } else {
          // Without a throwable, the message is wrapped in a RuntimeException so Crashlytics still
          // gets an exception record.
          FirebaseCrashlytics.getInstance().recordException(new RuntimeException(message));
        }
        break;
      case 104:
        RuntimeException exception = new RuntimeException(message);
        Bugsnag.notify(exception);
        break;
    }
  }
}
