/*
 * Zero-argument callback for the change-email screen. It reads the text of the activity's
 * new-email field and passes it to the view model's changeEmail. If the activity has no view model
 * yet, nothing is read and it still returns Unit.
 */
package app.settings.changeemail;

import android.widget.EditText;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;

import com.quarinix.settings.email.changeEmail.ChangeEmailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangeEmailSubmitAction extends Lambda implements Function0 {
    public final ChangeEmailActivity activity;

    public ChangeEmailSubmitAction(ChangeEmailActivity changeEmailActivity) {
        super(0);
        this.activity = changeEmailActivity;
    }

    @Override
    public Object invoke() {
        ChangeEmailViewModel viewModel = ChangeEmailActivity.getViewModel(this.activity);
        if (viewModel != null) {
            EditText editText = (EditText) this.activity.findCachedView(ResourceIds.newEmailEt);
            // Throws NullPointerException if the cached lookup finds no view, so a layout without
            // this field fails here rather than inside the view model.
            Intrinsics.checkNotNullExpressionValue(editText, "newEmailEt");
            viewModel.changeEmail(ViewExtensions.getText(editText));
        }
        return Unit.INSTANCE;
    }
}
