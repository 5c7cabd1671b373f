/*
 * Dialog button handler that submits the text of the fragment's phone number field to its
 * PhoneAuthViewModel. The button index is ignored, so every button of the dialog submits.
 */
package app.phone.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import app.phone.auth.PhoneAuthViewModel;
import app.push.ResourceIds;

import com.quarinix.loginWithPhone.phoneNumber.view.PhoneNumberFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumberClickListener implements DialogInterface.OnClickListener {

    public final PhoneNumberFragment fragment;

    public PhoneNumberClickListener(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When the fragment has no view model, the click does nothing.
        PhoneAuthViewModel viewModel = PhoneNumberFragment.getPhoneViewModel(fragment);
        if (viewModel != null) {
            // requireView throws if the fragment has no view at click time. The text is passed
            // raw, without trimming or digit filtering.
            EditText phoneNumberField = (EditText) fragment.requireView().findViewById(ResourceIds.phoneNumberField);
            Intrinsics.checkNotNullExpressionValue(phoneNumberField, "phoneNumberField");
            viewModel.submitPhoneNumber(phoneNumberField.getText().toString());
        }
    }
}
