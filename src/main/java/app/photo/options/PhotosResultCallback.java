package app.photo.options;

import app.rx.BaseSubscriber;

import u.h;
import u.n_2;
import u.r.c.j;

public final class PhotosResultCallback extends BaseSubscriber {

    public final PhotoOptionsDialog listener;

    public PhotosResultCallback(PhotoOptionsDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object value) {
        // A null item throws before the listener is reached.
        h result = (h) value;
        if (result == null) {
            j.a("result");
            throw null;
        }

        u.r.b.b_2 optionSelectedListener = this.listener.optionSelectedListener;
        // With no listener set, the selection is dropped. The listener's return value is not used.
        if (optionSelectedListener != null) {
            Object type = result.b;
            n_2 unit = (n_2) optionSelectedListener.a(type);
        }
    }
}
