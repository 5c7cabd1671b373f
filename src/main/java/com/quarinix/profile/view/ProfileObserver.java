package com.quarinix.profile.view;

import b.h.a.d.z.b_2;

import com.quarinix.R;

import n.o.t_2;

import u.r.c.j;

/**
 * One observer type for two streams, chosen by kind; owner must be a ProfileFragment.
 */
public final class ProfileObserver<T> implements t_2 {
    // 0: loading state of the profile update, 1: result of the photo check
    public final int kind;
    public final Object owner;

    @Override
    public final void a(Object t) {
        switch (this.kind) {
            case 0:
                Boolean it = (Boolean)t;
                ProfileFragment fragment = (ProfileFragment) this.owner;
                j.a(it, "it");
                ProfileFragment.updateEditingUi(fragment, it);
                return;
            case 1:
                Boolean validImage = (Boolean)t;
                fragment = (ProfileFragment) this.owner;
                j.a(validImage, "validImage");
                // Stays false until a later photo passes, blocking every save.
                fragment.imageValid = validImage;
                if (!validImage) {
                    b_2 dialogBuilder = new b_2(fragment.i());
                    dialogBuilder.b(R.string.photo_disapproved);
                    dialogBuilder.a(R.string.photo_disapproved_body);
                    dialogBuilder.b(R.string.ok, null);
                    // Shows the disapproval dialog; OK has no handler and only closes it.
                    dialogBuilder.b();
                }
                return;

            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    public ProfileObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
