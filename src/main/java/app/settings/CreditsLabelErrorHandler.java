package app.settings;

import android.widget.TextView;

import app.push.ResourceIds;
import b.h.d.q.m.a.t1;

import com.quarinix.settings.SettingsActivity;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;

public final class CreditsLabelErrorHandler extends k implements b_2 {
    public final SettingsActivity activity;

    /**
     * This shows the same text as a success without a count, so a failed load and an empty one
     * look identical. A null error throws instead of updating the label.
     */
    @Override
    public Object a(Object error) {
        Exception it = (Exception) error;
        if (it != null) {
            TextView creditsLabel = (TextView) this.activity.findCachedView(ResourceIds.creditsLabel);
            j.a(creditsLabel, "creditsLabel");
            StringBuilder sb = new StringBuilder();
            sb.append("Credits: ");
            sb.append(t1.a((Integer) null));
            creditsLabel.setText(sb.toString());
            return n_2.a;
        } else {
            j.a("it");
            throw null;
        }
    }

    public CreditsLabelErrorHandler(SettingsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
