/*
 * Forwards the second item of each emitted Pair to the dialog's optionSelectedListener. A null
 * Pair throws.
 */
package app.photo.options;

import app.rx.BaseSubscriber;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PhotosResultCallback extends BaseSubscriber {

    public final PhotoOptionsDialog listener;

    public PhotosResultCallback(PhotoOptionsDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object value) {
        Pair result = (Pair) value;
        if (result == null) {
            Intrinsics.checkNotNullParameter(result, "result");
            throw null;
        }

        Function1 optionSelectedListener = this.listener.optionSelectedListener;
        // With no listener set, the selection is silently dropped. The listener's return is cast
        // to Unit and discarded.
        if (optionSelectedListener != null) {
            Object type = result.getSecond();
            Unit unit = (Unit) optionSelectedListener.invoke(type);
        }
    }
}
