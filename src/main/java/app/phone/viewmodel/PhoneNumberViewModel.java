/*
 * Validates a typed phone number and publishes the reason for any rejection as a TypedEntry of
 * string resource and ResultType. validatePhoneNumber checks, in order, for blank input, exactly
 * seven digits, and then isValidPhoneNumber. It stops at the first failure with that check's
 * message. clearError replaces a shown error with the regular field label and leaves other entries
 * alone.
 */
package app.phone.viewmodel;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.LiveData;

import app.dialog.TypedEntry;
import app.gender.ResultType;
import app.location2.LocationViewModel;

import app.extensions.ViewExtensions;
import app.lifecycle.MutableData;

import com.quarinix.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumberViewModel extends LocationViewModel {

    /**
     * Holds the current field message. ERROR entries come from validatePhoneNumber, REGULAR ones
     * from clearError.
     */
    public final MutableData<TypedEntry> errorMessage = new MutableData<>();
    /**
     * Minimum count of digits for isValidPhoneNumber to accept a number.
     */
    public final int phoneNumberLength = 10;

    public PhoneNumberViewModel(Application app) {
        super(checkApplication(app));
    }

    private static Application checkApplication(Application application) {
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        return application;
    }

    public final boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            throw null;
        }
        // Both conditions must hold: at least 10 digits, and a full
        // Patterns.PHONE match. A result of 9 fails whatever the pattern says.
        boolean is = (ViewExtensions.digitsOnly((CharSequence) phoneNumber).length() >= phoneNumberLength)
                && Patterns.PHONE.matcher(phoneNumber).matches();
        return is;
    }

    public final boolean validatePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            throw null;
        }
        // The blank check wins over every other, so input of only spaces reports the empty
        // message.
        if (ViewExtensions.isBlank((CharSequence) phoneNumber)) {
            errorMessage.setValue(new TypedEntry(R.string.empty_phone_error_msg, ResultType.ERROR));
            return false;
        }

        int numDigits = ViewExtensions.digitsOnly((CharSequence) phoneNumber).length();
        // Seven digits counts as a number missing its area code. For example, "555-1234" gives 7
        // and gets this message rather than the generic one. Eight or nine digits fall through to
        // invalid_number.
        if (numDigits == 7) {
            errorMessage.setValue(new TypedEntry(R.string.area_code_missing_error_msg, ResultType.ERROR));
            return false;
        }

        // For example, "(555) 123-4567" has 10 digits but must still match Patterns.PHONE to pass.
        if (!isValidPhoneNumber(phoneNumber)) {
            errorMessage.setValue(new TypedEntry(R.string.invalid_number, ResultType.ERROR));
            return false;
        }
        // A valid number leaves errorMessage unchanged, so an earlier error stays until clearError
        // runs.
        return true;
    }

    public final LiveData<TypedEntry> getErrorMessage() {
        return errorMessage;
    }

    public final void clearError() {
        TypedEntry ve = errorMessage.getValue();
        // A null value or a REGULAR entry is left untouched, so repeated calls do not post again.
        if ((ve != null ? ve.messageType : null) == ResultType.ERROR) {
            errorMessage.setValue(new TypedEntry(R.string.cell_phone_number, ResultType.REGULAR));
        }
    }


}
