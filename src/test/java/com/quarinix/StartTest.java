/*
 * Launches the entry activity with a launcher intent, follows it to the screen it forwards to, if
 * there is one, and prints every visible non-empty text in that screen's view tree. The test fails
 * only when no text is found.
 */
package com.quarinix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quarinix.entryPoint.EntryPointActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and prints the texts that its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsFirstScreen() {
        // Robolectric starts no content providers, so the libraries they would initialise are
        // started by hand before any activity.
        A1TestSupport.startLibraryProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity entry = Robolectric.buildActivity(EntryPointActivity.class, launch).setup().get();
        // Idling the main looper runs work the entry screen posted, such as forwarding to the next
        // activity, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        // With no forward, the entry activity itself is inspected; otherwise the class of the
        // started intent is built and set up with that intent.
        Activity screen = next == null ? entry
                : Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String t : texts) System.out.println("  " + t);
        assertTrue(!texts.isEmpty());
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with all its children, and
     * every TextView, buttons included, adds its text when it is non-empty.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
