package app.settings.password.ui;

import android.widget.EditText;

import app.push.ResourceIds;
import app.settings.password.viewmodel.ChangePasswordViewModel;
import b.h.d.q.m.a.t1;

import com.quarinix.settings.password.view.ChangePasswordActivity;
import com.quarinix.widget.ButtonWithProgress;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class ChangePasswordSubmitAction extends k implements u.r.b.a {
    public final ChangePasswordActivity activity;

    public ChangePasswordSubmitAction(ChangePasswordActivity changePasswordActivity) {
        super(0);
        this.activity = changePasswordActivity;
    }

    /**
     * t1.d runs on the button before the view model check, so it happens even when there is no
     * view model. The current password is passed first, then the new one.
     */
    @Override
    public Object invoke() {
        ButtonWithProgress buttonWithProgress = (ButtonWithProgress) this.activity.findCachedView(ResourceIds.continueButton);
        j.a(buttonWithProgress, "continueButton");
        t1.d(buttonWithProgress);
        ChangePasswordViewModel viewModel = this.activity.getViewModel();
        if (viewModel != null) {
            EditText editText = (EditText) this.activity.findCachedView(ResourceIds.currentPasswordEt);
            j.a(editText, "currentPasswordEt");
            String currentPassword = t1.b(editText);
            EditText editText2 = (EditText) this.activity.findCachedView(ResourceIds.newPasswordEt);
            j.a(editText2, "newPasswordEt");
            viewModel.changePassword(currentPassword, t1.b(editText2));
        }
        return n_2.a;
    }
}
