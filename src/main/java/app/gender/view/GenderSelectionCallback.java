/*
 * Ends GenderSelectionActivity with a result when an emitted Pair arrives. The Pair's second item
 * must be a GenderIdentity, and its text is returned under the "gender_identity" extra.
 */
package app.gender.view;

import android.content.Intent;

import app.gender.model.GenderIdentity;
import app.rx.BaseSubscriber;

import com.quarinix.loginWithPhone.gender.view.GenderSelectionActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GenderSelectionCallback extends BaseSubscriber {

    public final GenderSelectionActivity activity;

    public GenderSelectionCallback(GenderSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        Pair result = (Pair) value;
        if (result == null) {
            Intrinsics.checkNotNullParameter(result, "result");
            throw null;
        }

        Intent localIntent = new Intent();
        // A second item of any other type throws ClassCastException here.
        localIntent.putExtra("gender_identity", ((GenderIdentity) result.getSecond()).getIdentity());
        // -1 is Activity.RESULT_OK, and setResult comes before finish so the caller receives this
        // intent.
        this.activity.setResult(-1, localIntent);
        this.activity.finish();
    }
}
