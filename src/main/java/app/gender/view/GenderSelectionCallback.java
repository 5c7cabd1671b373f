package app.gender.view;

import android.content.Intent;

import app.gender.model.GenderIdentity;
import app.rx.BaseSubscriber;

import com.quarinix.loginWithPhone.gender.view.GenderSelectionActivity;

import u.h;
import u.r.c.j;

public final class GenderSelectionCallback extends BaseSubscriber {

    public final GenderSelectionActivity activity;

    public GenderSelectionCallback(GenderSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // A null item throws before the activity's result is set.
        h result = (h) value;
        if (result == null) {
            j.a("result");
            throw null;
        }

        Intent localIntent = new Intent();
        localIntent.putExtra("gender_identity", ((GenderIdentity) result.b).getIdentity());
        // -1 is Activity.RESULT_OK; the caller reads the chosen identity from the
        // "gender_identity" extra.
        this.activity.setResult(-1, localIntent);
        this.activity.finish();
    }
}
