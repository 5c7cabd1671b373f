package app.log;

import app.report.user.EventManager;

import b.h.d.s.d;

import org.json.JSONException;
import org.json.JSONObject;

import u.r.c.j;

public final class CrashlyticsTree extends z.a.a.b_2 {

  public final String rawMessageKey = "rawmsg";

  @Override
  public void a(int priority, String tag, String message,
                Throwable throwable) {
    if (message == null) {
      j.a("message");
      throw null;
    }
    // Only priorities 101 to 104 are forwarded, and any other priority is dropped. Logger sends
    // 101 for events, 102 for non-fatals and 103 for exceptions.
    switch (priority) {
      case 101:
        JSONObject json = new JSONObject();
        try {
          json.put("component", tag);
          json.put("message", message);
          b.j.a.a.a(rawMessageKey, json);
        } catch (JSONException ex) {
          ex.printStackTrace();
        }
        break;
      case 102:
        d.a().a(message);
        break;
      case 103:
        if (null != throwable) {
          d.a().a(throwable);
        } else {
          d.a().a(new RuntimeException(message));
        }
        break;
      case 104:
        RuntimeException exception = new RuntimeException(message);
        EventManager.getInstance().report(exception, null);
        break;
    }
  }
}
