/*
 * Clickable span for the intro screen's legal text. On a click it reads the text view's selection
 * start, then opens the terms page in a web view when that equals start, or the privacy page when
 * it equals end.
 */
package app.calrono.view;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.web.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TermsClickableSpan extends ClickableSpan {
  public TermsClickableSpan(IntroActivity activity, int start, int end) {
    this.activity = activity;
    this.start = start;
    this.end = end;
  }

  @Override
  public void onClick(View widget) {
    if (widget == null) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      throw null;
    }
    int selection = ((TextView) widget).getSelectionStart();
    // Any other selection position opens nothing, so start and end must be the exact offsets the
    // text view reports.
    if (selection == start) {
      WebViewActivity.launcher.start
          ("https://legal.example/terms_and_conditions.html", activity.getString
              (R.string.tos), activity.getApplicationContext());

    } else if (selection == end) {
      WebViewActivity.launcher.start
          ("https://legal.example/privacy_policy.html", activity.getString
              (R.string.privacy_policy), activity.getApplicationContext());
    }
  }

  public final IntroActivity activity;
  public final int start;
  public final int end;
}
