/*
 * Kotlin one-argument function used when loading credits fails. It takes the exception and
 * rewrites the settings screen's credits label, found through the activity's findCachedView. The
 * text is "Credits: " followed by ViewExtensions.orZero applied to null, the same formatting
 * CreditsLabelUpdater uses when it has no count.
 */
package app.settings;

import android.widget.TextView;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;

import com.quarinix.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreditsLabelErrorHandler extends Lambda implements Function1 {
    public final SettingsActivity activity;

    @Override
    public Object invoke(Object error) {
        Exception it = (Exception) error;
        // Any non-null exception leads to the same label text. Its type and message are not read.
        // A null argument throws instead.
        if (it != null) {
            TextView creditsLabel = (TextView) this.activity.findCachedView(ResourceIds.creditsLabel);
            Intrinsics.checkNotNullExpressionValue(creditsLabel, "creditsLabel");
            StringBuilder sb = new StringBuilder();
            sb.append("Credits: ");
            sb.append(ViewExtensions.orZero((Integer) null));
            creditsLabel.setText(sb.toString());
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
    }

    public CreditsLabelErrorHandler(SettingsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
