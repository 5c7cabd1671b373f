/*
 * Static logging facade over Timber. Each entry point tags the next log call with the simple name
 * of the calling class, then logs at a standard level or one of the custom priorities 101 to 103
 * that CrashlyticsTree routes. Tag lookup reads a fixed stack frame, so every public method must
 * call callerTag directly from its own body.
 */
package app.log;

import android.os.Build;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class Logger {
  public static final Logger INSTANCE = new Logger();

  /**
   * Matches one or more trailing dollar-digit groups, so Foo$1$2 becomes Foo.
   */
  public static final Pattern anonymousClassSuffix =
      Pattern.compile("(\\$\\d+)+$");

  // Tag taken from the simple name of the calling class
  public final String callerTag() {
    final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
    // Index 0 is callerTag, 1 is the Logger method and 2 is that method's caller.
    if (!(stackTrace.length > 2)) {
      throw new IllegalStateException(
          ("Synthetic stacktrace didn't have enough"
              + " elements: are you using proguard?").toString());
    }
    final StackTraceElement it = stackTrace[2];
    Intrinsics.checkNotNullExpressionValue(it, "stackTrace[CALL_STACK_INDEX]");
    String tag = it.getClassName();
    Matcher m = anonymousClassSuffix.matcher(tag);
    if (m.find()) {
      tag = m.replaceAll("");
    }
    // For example, app.auth.UserSuccessListener$1 became app.auth.UserSuccessListener above and
    // becomes UserSuccessListener below; with no dot, lastIndexOf gives -1 and the whole name
    // stays.
    Intrinsics.checkNotNullExpressionValue(tag, "tag");
    // Keep only the last part of the class name
    tag = tag.substring(tag.lastIndexOf('.',
        StringsKt.getLastIndex((CharSequence) tag)) + 1);
    // Android before API 24 limits log tags to 23 characters, so longer names are cut only on
    // those versions; a 30-letter class keeps its first 23 letters on API 23.
    if (tag.length() > 23) {
      if (Build.VERSION.SDK_INT < 24) {
        tag = tag.substring(0, 23);
        Intrinsics.checkNotNullExpressionValue(tag, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
      }
    }
    return tag;
  }

  public static void logEvent(String data, String... args) {
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }
    if (args == null) {
      Intrinsics.checkNotNullParameter(args, "args");
      throw null;
    }
    Timber.tag(INSTANCE.callerTag());
    // Extra arguments go to Timber as format arguments for data; with none, data is logged as it
    // is.
    if (!(args.length == 0)) {
      Timber.log(101, data, Arrays.copyOf(args, args.length));
    } else {
      Timber.log(101, data);
    }
  }

  /** Same as {@link #logEvent}; written out again so the caller stays at the tag's stack frame. */
  public static void log(String data, String... args) {
    Intrinsics.checkNotNullParameter(data, "data");
    Intrinsics.checkNotNullParameter(args, "args");
    Timber.tag(INSTANCE.callerTag());
    if (!(args.length == 0)) {
      Timber.log(101, data, Arrays.copyOf(args, args.length));
    } else {
      Timber.log(101, data);
    }
  }

  public static void logException(Throwable throwable, String data, int i) {
    // Bit 2 of i drops data so the error is logged without a message: i = 2 or 3 ignores data,
    // while i = 0 or 1 keeps it.
    logErrorTagged(INSTANCE.callerTag(), throwable, (i & 2) != 0 ? null : data);
  }

  public static void logWarning(String data) {
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }
    Timber.tag(INSTANCE.callerTag());
    Timber.w(data);
  }

  public static void logNonFatal(String data) {
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }
    Timber.tag(INSTANCE.callerTag());
    Timber.log(102, data);
  }

  public static void logException(Throwable throwable) {
    if (throwable == null) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      throw null;
    }
    Timber.tag(INSTANCE.callerTag());
    // Priority 103 with a throwable makes CrashlyticsTree record this exception itself rather than
    // a wrapped message.
    Timber.log(103, throwable);
  }

  public static void logMessage(String data) {
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }
    Timber.tag(INSTANCE.callerTag());
    Timber.d(data);
  }

  public static void logError(Throwable throwable, String data, int i) {
    logErrorTagged(INSTANCE.callerTag(), throwable, (i & 2) != 0 ? null : data);
  }

  public static void logError(Throwable throwable) {
    logErrorTagged(INSTANCE.callerTag(), throwable, null);
  }

  public static void logError(Throwable throwable, String data) {
    logErrorTagged(INSTANCE.callerTag(), throwable, data);
  }

  /**
   * Takes the tag as a parameter because calling callerTag here would add a frame and tag every
   * error with Logger.
   */
  private static void logErrorTagged(String tag, Throwable throwable, String data) {
    if (throwable == null) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      throw null;
    }
    Timber.tag(tag);
    if (null != data) {
      Timber.e(throwable, data);
    } else {
      Timber.e(throwable);
    }
  }
}
