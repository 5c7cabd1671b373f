/*
 * Asks for a birth date. A click on the date field opens a DatePickerDialog; ButterKnife.bind
 * wires that click through the binding class. onDateSet stores the choice in selectedDate, shows
 * it in the field and enables the continue button. A continue click saves the date into the
 * activity-shared MissingInfoViewModel. A date giving an age under 18 also launches
 * Under18Activity. Views are looked up through findCachedView, whose cache is emptied when the
 * view is destroyed.
 */
package com.quarinix.calroNo.birthday;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.location2.LocationViewModel;
import app.calrono.viewmodel.MissingInfoViewModel;
import app.util.DateFormatter;

import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.calroNo.base.BaseMissingInfoFragment;
import com.quarinix.underAgeBlock.Under18Activity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class MissingBirthdayFragment extends BaseMissingInfoFragment<LocationViewModel> implements DatePickerDialog.OnDateSetListener {
    /**
     * Null until the user picks a date; kept between picker openings so the dialog reopens on the
     * last choice.
     */
    public DateTime selectedDate;
    public HashMap birthdayViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_birthday, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public final void onClickBirthday() {
        DateTime dateTime = this.selectedDate;
        // Without a prior pick, the dialog opens on the first day of the current month eighteen
        // years back.
        DateTime defaultDate = new DateTime().minusYears(18).withDayOfMonth(1);
        // Joda months run 1 to 12 while DatePickerDialog expects 0 to 11, so March (3) is passed
        // as 2; onDateSet adds the 1 back.
        int monthIdx = dateTime != null ? ViewExtensions.orZero(dateTime.getMonthOfYear()) - 1 : defaultDate.getMonthOfYear() - 1;
        int day = dateTime != null ? ViewExtensions.orZero(dateTime.getDayOfMonth()) : defaultDate.getDayOfMonth();
        int year = dateTime != null ? ViewExtensions.orZero(dateTime.getYear()) : defaultDate.getYear();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            DatePickerDialog datePickerDialog = new DatePickerDialog((Context) activity, R.style.CustomDatePickerDialog, (DatePickerDialog.OnDateSetListener) this, year, monthIdx, day);
            datePickerDialog.show();
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // withDate replaces only the date and keeps the current time of day.
        this.selectedDate = new DateTime().withDate(year, month + 1, day);
        // The under-18 screen is started, but the date is still shown and continue is still
        // enabled below.
        if (DateFormatter.INSTANCE.ageInYears(this.selectedDate) < 18) {
            Context context = this.getContext();
            if (context != null) {
                context.startActivity(new Intent(context.getApplicationContext(), Under18Activity.class));
            }
        }

        EditText birthdayEt = (EditText) this.findCachedView(ResourceIds.birthdayEt);
        DateTime date = this.selectedDate;
        if (date != null) {
            // The field shows unpadded M/d/yyyy, so March 5 shows as 3/5/yyyy, while saveBirthday
            // sends padded MM/dd/yyyy, 03/05/yyyy.
            birthdayEt.setText(date.toString("M/d/yyyy"));
            ((ButtonWithProgress) this.findCachedView(ResourceIds.continueButton)).setButtonEnabled(true);
        } else {
            throw new NullPointerException();
        }
    }

    public static final void saveBirthday(MissingBirthdayFragment fragment) {
        MissingInfoViewModel sharedViewModel = fragment.getSharedViewModel();
        if (sharedViewModel != null) {
            DateTime date = fragment.selectedDate;
            String birthday = date != null ? date.toString("MM/dd/yyyy") : null;
            // An unset date is sent as an empty string rather than null.
            sharedViewModel.updateBirthday(birthday == null ? "" : birthday);
        }
    }

    @Override
    public LocationViewModel createViewModel() {
        return (LocationViewModel) (new ViewModelProvider(this)).get(LocationViewModel.class);
    }

    /**
     * Continue starts disabled each time the view is set up and becomes enabled only in onDateSet.
     */
    @Override
    public void setUpViews() {
        ((ButtonWithProgress) this.findCachedView(ResourceIds.continueButton)).setClickListener(new Function0() {
            @Override
            public Object invoke() {
                MissingBirthdayFragment.saveBirthday(MissingBirthdayFragment.this);
                return Unit.INSTANCE;
            }
        });
        ((ButtonWithProgress) this.findCachedView(ResourceIds.continueButton)).setButtonEnabled(false);
    }

    // Looks a view up once and caches it by id.
    public View findCachedView(int id) {
        if (this.birthdayViewCache == null) {
            this.birthdayViewCache = new HashMap();
        }

        View view = (View) this.birthdayViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed, getView is null, so null is
            // returned and nothing is cached; the lookup is retried on the next call.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.birthdayViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.birthdayViewCache != null) {
            this.birthdayViewCache.clear();
        }

    }

    /**
     * Cached views belong to the hierarchy being destroyed; clearing stops a recreated view from
     * being handed stale references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

}
