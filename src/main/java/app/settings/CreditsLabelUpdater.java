package app.settings;

import android.widget.TextView;

import app.push.ResourceIds;
import app.util.JsonMapper;
import b.h.a.c.o.e;
import b.h.d.q.m.a.t1;
import b.h.d.y.j;

import com.quarinix.apiModel.UserCredits;
import com.quarinix.settings.SettingsActivity;

import java.util.Map;

public final class CreditsLabelUpdater<TResult> implements e {
    public final SettingsActivity activity;

    /**
     * A payload that maps to no UserCredits leaves freeEventCount null. The label is still
     * rewritten, using the same null formatting that the error handler uses.
     */
    @Override
    public void a(Object result) {
        j it = (j) result;
        JsonMapper jsonMapper = JsonMapper.INSTANCE;
        u.r.c.j.a(it, "it");
        Map data = it.b();

        Integer freeEventCount = null;
        UserCredits credits = (UserCredits) jsonMapper.fromMap(data, UserCredits.class);
        // The label must exist in the activity's cached views. A missing view fails the check that
        // follows.
        TextView creditsLabel = (TextView) this.activity.findCachedView(ResourceIds.creditsLabel);
        u.r.c.j.a(creditsLabel, "creditsLabel");
        StringBuilder sb = new StringBuilder();
        sb.append("Credits: ");
        if (credits != null) {
            freeEventCount = credits.getFreeEventCount();
        }
        sb.append(t1.a(freeEventCount));
        creditsLabel.setText(sb.toString());
    }

    public CreditsLabelUpdater(SettingsActivity activity) {
        this.activity = activity;
    }
}
