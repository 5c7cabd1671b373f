/*
 * A single Observer class whose behavior is chosen by kind and whose owner is a ProfileFragment.
 * Kind 0 receives the loading flag and toggles the fragment's progress bar and edit button through
 * updateEditingUi. Kind 1 receives the face-check result, stores it in imageValid and, when it is
 * false, shows a dialog with an OK button. Any other kind throws when a value arrives.
 */
package com.quarinix.profile.view;

import androidx.lifecycle.Observer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.quarinix.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileObserver<T> implements Observer {
    // 0: loading state of the profile update, 1: result of the photo check
    public final int kind;
    /**
     * Stored as Object and cast to ProfileFragment on every change.
     */
    public final Object owner;

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                Boolean it = (Boolean)t;
                ProfileFragment fragment = (ProfileFragment) this.owner;
                // A null value fails here, before it would be unboxed.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                ProfileFragment.updateEditingUi(fragment, it);
                return;
            case 1:
                Boolean validImage = (Boolean)t;
                fragment = (ProfileFragment) this.owner;
                Intrinsics.checkNotNullExpressionValue(validImage, "validImage");
                fragment.imageValid = validImage;
                // The dialog only informs; saving stays blocked until a later image passes the
                // check and sets imageValid back to true.
                if (!validImage) {
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.getActivity());
                    dialogBuilder.setTitle(R.string.photo_disapproved);
                    dialogBuilder.setMessage(R.string.photo_disapproved_body);
                    dialogBuilder.setPositiveButton(R.string.ok, null);
                    dialogBuilder.show();
                }
                return;

            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }

    public ProfileObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
