package app.settings.changeemail;

import android.widget.EditText;

import app.push.ResourceIds;
import b.h.d.q.m.a.t1;

import com.quarinix.settings.email.changeEmail.ChangeEmailActivity;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class ChangeEmailSubmitAction extends k implements u.r.b.a {
    public final ChangeEmailActivity activity;

    public ChangeEmailSubmitAction(ChangeEmailActivity changeEmailActivity) {
        super(0);
        this.activity = changeEmailActivity;
    }

    /**
     * Does nothing while the activity has no view model; otherwise hands the new-email field's
     * value on, where validation happens.
     */
    @Override
    public Object invoke() {
        ChangeEmailViewModel viewModel = ChangeEmailActivity.getViewModel(this.activity);
        if (viewModel != null) {
            EditText editText = (EditText) this.activity.findCachedView(ResourceIds.newEmailEt);
            j.a(editText, "newEmailEt");
            viewModel.changeEmail(t1.b(editText));
        }
        return n_2.a;
    }
}
