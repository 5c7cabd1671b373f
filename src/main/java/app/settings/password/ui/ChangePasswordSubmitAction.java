/*
 * Zero-argument callback behind the change-password continue button. It hides the keyboard, then
 * reads the current-password and new-password fields and hands both texts to
 * ChangePasswordViewModel.changePassword. The view model does all the length checks and the
 * Firebase calls; this class only moves the text across.
 */
package app.settings.password.ui;

import android.widget.EditText;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.settings.password.viewmodel.ChangePasswordViewModel;

import com.quarinix.settings.password.view.ChangePasswordActivity;
import com.quarinix.widget.ButtonWithProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangePasswordSubmitAction extends Lambda implements Function0 {
    /**
     * The activity this callback reads its views and view model from.
     */
    public final ChangePasswordActivity activity;

    public ChangePasswordSubmitAction(ChangePasswordActivity changePasswordActivity) {
        super(0);
        this.activity = changePasswordActivity;
    }

    /**
     * hideKeyboard runs on the button before the view model check, so it happens even when there
     * is no view model. The current password is passed first, then the new one.
     */
    @Override
    public Object invoke() {
        ButtonWithProgress buttonWithProgress = (ButtonWithProgress) this.activity._$_findCachedViewById(ResourceIds.continueButton);
        // Throws NullPointerException if the button is not found, before the keyboard or the view
        // model is touched.
        Intrinsics.checkNotNullExpressionValue(buttonWithProgress, "continueButton");
        ViewExtensions.hideKeyboard(buttonWithProgress);
        ChangePasswordViewModel viewModel = this.activity.getViewModel();
        if (viewModel != null) {
            EditText editText = (EditText) this.activity._$_findCachedViewById(ResourceIds.currentPasswordEt);
            // Same check for each password field. A missing field throws before changePassword is
            // called.
            Intrinsics.checkNotNullExpressionValue(editText, "currentPasswordEt");
            String currentPassword = ViewExtensions.getText(editText);
            EditText editText2 = (EditText) this.activity._$_findCachedViewById(ResourceIds.newPasswordEt);
            Intrinsics.checkNotNullExpressionValue(editText2, "newPasswordEt");
            viewModel.changePassword(currentPassword, ViewExtensions.getText(editText2));
        }
        return Unit.INSTANCE;
    }
}
