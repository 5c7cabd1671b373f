package app.phone.viewmodel;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.LiveData;

import app.dialog.TypedEntry;
import app.gender.ResultType;
import app.location2.LocationViewModel;

import b.h.d.q.m.a.t1;

import com.quarinix.R;

import n.o.s_2;

import u.r.c.j;

public final class PhoneNumberViewModel extends LocationViewModel {

    public final s_2<TypedEntry> errorMessage = new s_2<>();
    /**
     * Minimum length of the t1.a result for isValidPhoneNumber to accept a number.
     */
    public final int phoneNumberLength = 10;

    public PhoneNumberViewModel(Application app) {
        super(checkApplication(app));
    }

    private static Application checkApplication(Application application) {
        if (application == null) {
            j.a("application");
            throw null;
        }
        return application;
    }

    public final boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            j.a("phoneNumber");
            throw null;
        }
        // Both conditions must hold: a t1.a result of at least 10 characters, and a full
        // Patterns.PHONE match. A result of 9 fails whatever the pattern says.
        boolean is = (t1.a((CharSequence) phoneNumber).length() >= phoneNumberLength)
                && Patterns.PHONE.matcher(phoneNumber).matches();
        return is;
    }

    public final boolean validatePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            j.a("phoneNumber");
            throw null;
        }
        // The checks run in order: empty, then exactly 7, then the general check. Each failure
        // posts one message and returns false.
        if (t1.b((CharSequence) phoneNumber)) {
            errorMessage.b(new TypedEntry(R.string.empty_phone_error_msg, ResultType.ERROR));
            return false;
        }

        int numDigits = t1.a((CharSequence) phoneNumber).length();
        // A result of exactly 7 gets the area-code message rather than the generic invalid one.
        if (numDigits == 7) {
            errorMessage.b(new TypedEntry(R.string.area_code_missing_error_msg, ResultType.ERROR));
            return false;
        }

        if (!isValidPhoneNumber(phoneNumber)) {
            errorMessage.b(new TypedEntry(R.string.invalid_number, ResultType.ERROR));
            return false;
        }
        return true;
    }

    public final LiveData<TypedEntry> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Only an ERROR entry is replaced, with the regular prompt. A REGULAR entry or no entry stays
     * as it is.
     */
    public final void clearError() {
        TypedEntry ve = errorMessage.a();
        if ((ve != null ? ve.messageType : null) == ResultType.ERROR) {
            errorMessage.b(new TypedEntry(R.string.cell_phone_number, ResultType.REGULAR));
        }
    }


}
