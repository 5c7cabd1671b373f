/*
 * Checks three shared widgets, each hosted in a bare AppCompatActivity themed with AppTheme:
 * ButtonWithProgress with its label, spinner, enabled state and click; EmptyView with its texts
 * and an action button shown only once text is set; and BirthdaySelectionDialogFragment with its
 * month conversion and its null result on cancel. Views are found through ResourceIds, and every
 * tap goes through click(), which drains the main looper afterwards.
 */
package com.quarinix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.Position;
import app.push.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.quarinix.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Rules of the shared widgets that every screen leans on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @org.junit.Before
    public void enableClicks() {
        com.quarinix.A1TestSupport.resetClickDebounce();
    }

    /**
     * AppTheme is applied before any widget is created with this activity as its context.
     */
    private AppCompatActivity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    /** Views are attached first, so ButterKnife's debounced click is enabled again after each tap. */
    private static <V extends View> V attach(AppCompatActivity activity, V view) {
        // setContentView replaces what the activity showed, so each call hosts just this one view.
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static void click(View view) {
        view.performClick();
        // Drains the looper after each tap so posted click work finishes before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buttonWithProgressReadsItsAttributesAndSwapsTheLabelForTheSpinner() {
        // bwpText supplies the label the button reads at construction, checked through getText.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.bwpText, "Continue").build();
        AppCompatActivity activity = activity();
        ButtonWithProgress button = attach(activity, new ButtonWithProgress(activity, attrs));
        MaterialButton inner = button.findViewById(ResourceIds.button);
        ProgressBar spinner = button.findViewById(ResourceIds.progressbar);
        List<String> clicks = new ArrayList<>();
        // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        button.setClickListener(() -> { clicks.add("tap"); return Unit.INSTANCE; });

        assertEquals("Continue", button.getText());
        assertFalse(button.isLoading());
        button.setLoading(true);
        button.setLoading(true); // a second start must not lose the saved label
        // While loading, the inner text is empty and the spinner visible; if the second
        // setLoading(true) had saved the already emptied text, setLoading(false) would restore an
        // empty string instead of Continue.
        assertEquals("", inner.getText().toString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        button.setLoading(false);
        assertEquals("Continue", inner.getText().toString());
        assertFalse(button.isLoading());

        button.setButtonEnabled(false);
        assertFalse(button.getButtonEnabled());
        // Disabling and then enabling again must leave the inner button clickable, shown by
        // exactly one recorded tap.
        button.setButtonEnabled(true);
        // The tap goes to the inner MaterialButton, yet the listener set on the outer widget
        // receives it.
        click(inner);
        assertEquals(1, clicks.size());
    }

    @Test
    public void emptyViewShowsItsTextsAndHidesTheButtonWithoutButtonText() {
        // Only header and body are given, with no button text, which is why the action button
        // starts GONE.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.evHeader, "No events").addAttribute(R.attr.evBody, "Come back later").build();
        AppCompatActivity activity = activity();
        EmptyView empty = attach(activity, new EmptyView(activity, attrs));
        assertEquals("No events", ((TextView) empty.findViewById(ResourceIds.emptyHeaderText)).getText().toString());
        assertEquals("Come back later", ((TextView) empty.findViewById(ResourceIds.emptyMessageText)).getText().toString());
        View action = empty.findViewById(ResourceIds.actionButton);
        assertEquals(View.GONE, action.getVisibility());

        List<String> clicks = new ArrayList<>();
        empty.setClickListener(() -> { clicks.add("tap"); return Unit.INSTANCE; });
        // Setting action text from a string resource makes the button visible; the listener set
        // beforehand still fires once.
        empty.setActionText(R.string.try_again);
        assertEquals(View.VISIBLE, action.getVisibility());
        click(action);
        assertEquals(1, clicks.size());
    }

    @Test
    public void birthdaySheetReportsAOneBasedMonthAndNullOnCancel() {
        AppCompatActivity activity = activity();
        List<Position> picked = new ArrayList<>();
        // Joda months start at 1, so this opens the sheet on 14 March 1990.
        BirthdaySelectionDialogFragment sheet = new BirthdaySelectionDialogFragment()
                .setDate(new DateTime(1990, 3, 14, 0, 0))
                .setSelectionListener(p -> { picked.add(p); return Unit.INSTANCE; });
        sheet.show(activity.getSupportFragmentManager(), "birthday");
        ShadowLooper.idleMainLooper();

        DatePicker picker = sheet.getDialog().findViewById(ResourceIds.datePicker);
        assertEquals(2, picker.getMonth()); // the picker counts months from 0
        // updateDate takes a 0-based month, so 11 is December; the listener must report 12 as
        // first, 24 as second and 1991 as third.
        picker.updateDate(1991, 11, 24);
        click(sheet.getDialog().findViewById(ResourceIds.actionButton));

        Position p = picked.get(0);
        assertEquals(12, p.first);
        assertEquals(24, p.second);
        assertEquals(1991, p.third);
        // Any of the three states counts as dismissed after confirming: being removed, having no
        // dialog, or a hidden dialog.
        assertTrue(sheet.isRemoving() || sheet.getDialog() == null || !sheet.getDialog().isShowing());

        // A cancel reports null to the same listener, so the second recorded entry is null.
        sheet.onDialogCancelled();
        assertNull(picked.get(1));
    }
}
