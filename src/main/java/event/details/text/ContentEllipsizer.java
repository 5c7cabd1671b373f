/*
 * Shortens the event description in the activity's content text view so that it fits a line
 * budget, ending it with "..." and a clickable expand label. When run, it estimates the space from
 * the view's current width times maxLines and counts newline characters. If the text already fits,
 * the view is left untouched. Otherwise characters are dropped from the end until it fits, the
 * text is cut further to leave room for the ellipsis, and a span is placed over the label. Tapping
 * the label stores the shortened text as the collapsed text and marks the description expanded.
 */
package event.details.text;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import app.push.ResourceIds;
import app.ui.common.CallbackSpan;
import app.util.ForwardingClickableSpan;

import com.quarinix.eventDetails.view.EventDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.apache.commons.lang3.StringUtils;

public final class ContentEllipsizer implements Runnable {
	public final EventDetailsActivity activity;
	public final int maxLines;

	@Override
	public final void run() {
		// The width is read here at run time, so the result depends on the view having been laid
		// out. With zero width and a positive maxLines, every character is dropped and only the
		// ellipsis and label remain.
		TextView textView = (TextView) this.activity.findCachedView(ResourceIds.contentText);
		Intrinsics.checkNotNullExpressionValue(textView, "contentText");
		int maxLines = this.maxLines;
		String suffix = this.activity.getLabelExpand();

		// Keeps the shortened text and expands the description
		final class ExpandAction extends Lambda implements Function0 {
			@Override
			public Object invoke() {
				EventDetailsActivity activity = ContentEllipsizer.this.activity;
				TextView contentText = (TextView) activity.findCachedView(ResourceIds.contentText);
				Intrinsics.checkNotNullExpressionValue(contentText, "contentText");
				activity.setCollapsedText(contentText.getText());
				ContentEllipsizer.this.activity.setDescriptionExpanded(true);
				return Unit.INSTANCE;
			}

			public ExpandAction() {
				super(0);
			}
		}
		ExpandAction expandAction = new ExpandAction();

		if (suffix == null) {
			Intrinsics.checkNotNullParameter(suffix, "suffix");
			throw null;
		}
		String text = textView.getText().toString();
		int width = textView.getWidth();
		float textSize = textView.getTextSize();
		String ellipsize = "..." + suffix;
		if (text == null) {
			Intrinsics.checkNotNullParameter(text, "text");
			throw null;
		}
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		// Width is measured as one unbroken line with a fresh Paint that carries only the view's
		// text size, and then compared with the total width of all lines.
		int textWidth = (int) paint.measureText(text);
		int lineBreaks;
		if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty("\n")) {
			int from = 0;
			lineBreaks = 0;
			while (true) {
				int indexOf = text.toString().indexOf("\n".toString(), from);
				if (indexOf == -1) {
					break;
				}
				lineBreaks++;
				from = "\n".length() + indexOf;
			}
		} else {
			lineBreaks = 0;
		}
		int maxWidth = width * maxLines;
		// Text needs shortening when it is wider than the budget or has at least maxLines
		// newlines. For example, with width 300 and maxLines 3 the budget is 900, and a narrow
		// text with three newlines still does not fit.
		if ((textWidth <= maxWidth && lineBreaks < maxLines ? 0 : 1) != 0) {
			// Drops characters until the text fits, then appends the ellipsis and clickable suffix
			while (text != null) {
				Paint linePaint = new Paint();
				linePaint.setTextSize(textSize);
				int currentWidth = (int) linePaint.measureText(text);
				int currentBreaks;
				if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty("\n")) {
					int from = 0;
					currentBreaks = 0;
					while (true) {
						int indexOf = text.toString().indexOf("\n".toString(), from);
						if (indexOf == -1) {
							break;
						}
						currentBreaks++;
						from = indexOf + "\n".length();
					}
				} else {
					currentBreaks = 0;
				}
				if ((currentWidth <= maxWidth && currentBreaks < maxLines ? 0 : 1) != 0) {
					// Each pass removes one character and trims whitespace at both ends, then
					// measures again.
					String shortened = text.substring(0, text.length() - 1);
					Intrinsics.checkNotNullExpressionValue(shortened, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
					text = StringsKt.trim((CharSequence) shortened).toString();
					continue;
				}
				// Leaves further room for the ellipsis string plus 14 characters. For example,
				// length 100 with an 11-character ellipsis cuts at 75. If the result is not
				// positive, the ellipsis is appended without cutting.
				int cutIndex = text.length() - ellipsize.length() - 14;
				int spanIndex;
				if (cutIndex > 0) {
					spanIndex = 0;
					String shortened = text.substring(0, cutIndex);
					Intrinsics.checkNotNullExpressionValue(shortened, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
					text = StringsKt.trim((CharSequence) shortened).toString() + ellipsize;
				} else {
					spanIndex = 0;
					text = text + ellipsize;
				}
				// The clickable span covers the last occurrence of suffix in the text.
				int suffixStart = text.lastIndexOf(suffix);
				CallbackSpan expandSpan = new CallbackSpan(expandAction);
				// Spans are given as start and end pairs, which is why the count must be even;
				// here there is one pair, covering the label.
				int[] spanIndices = {suffixStart, suffix.length() + suffixStart};
				int length = spanIndices.length;
				SpannableString spannable;
				if (!TextUtils.isEmpty(text) && length != 0) {
					if (length % 2 != 0) {
						throw new RuntimeException("Must have an even number of span indices");
					}
					spannable = new SpannableString(text);
					for (; spanIndex < length; spanIndex += 2) {
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
						// clickable range.
						spannable.setSpan(new ForwardingClickableSpan(expandSpan), spanIndices[spanIndex], spanIndices[spanIndex + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					spannable = null;
				}
				// The span's click is routed through ForwardingClickableSpan to the CallbackSpan,
				// which runs the expand action.
				textView.setText(spannable);
				return;
			}
			Intrinsics.checkNotNullParameter(text, "text");
			throw null;
		}
	}

	public ContentEllipsizer(EventDetailsActivity activity, int maxLines) {
		this.activity = activity;
		this.maxLines = maxLines;
	}
}
