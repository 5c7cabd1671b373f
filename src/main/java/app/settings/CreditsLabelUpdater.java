/*
 * Success listener for a Firestore document read. It turns the document's data map into
 * UserCredits through JsonMapper.fromMap and writes "Credits: " plus the free event count to the
 * activity's credits label.
 */
package app.settings;

import android.widget.TextView;

import app.push.ResourceIds;
import app.extensions.ViewExtensions;
import app.util.JsonMapper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import com.quarinix.apiModel.UserCredits;
import com.quarinix.settings.SettingsActivity;

import java.util.Map;

public final class CreditsLabelUpdater<TResult> implements OnSuccessListener {
    public final SettingsActivity activity;

    @Override
    public void onSuccess(Object result) {
        DocumentSnapshot it = (DocumentSnapshot) result;
        JsonMapper jsonMapper = JsonMapper.INSTANCE;
        // The snapshot is assumed non-null. A null result throws before the label is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        Map data = it.getData();

        // Stays null when the mapping yields no UserCredits object. The label then gets
        // orZero(null), the same text CreditsLabelErrorHandler writes.
        Integer freeEventCount = null;
        UserCredits credits = (UserCredits) jsonMapper.fromMap(data, UserCredits.class);
        TextView creditsLabel = (TextView) this.activity.findCachedView(ResourceIds.creditsLabel);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(creditsLabel, "creditsLabel");
        StringBuilder sb = new StringBuilder();
        sb.append("Credits: ");
        if (credits != null) {
            freeEventCount = credits.getFreeEventCount();
        }
        sb.append(ViewExtensions.orZero(freeEventCount));
        creditsLabel.setText(sb.toString());
    }

    public CreditsLabelUpdater(SettingsActivity activity) {
        this.activity = activity;
    }
}
