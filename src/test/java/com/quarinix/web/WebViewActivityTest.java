/*
 * Starts WebViewActivity through its launcher, then builds the activity from the very intent the
 * launcher sent, so title and URL are read exactly as packed. It checks the toolbar title, the
 * last URL loaded into the WebView, the progress bar shown at 30 and hidden at 100, and that the
 * Up item finishes the screen.
 */
package com.quarinix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarinix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J94: the in-app web page shows its title, loads the URL, the progress bar follows loading; Up closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageShowsTitleUrlAndProgress() {
        WebViewActivity.launcher.start("https://terms.example/privacy", "Privacy Policy", RuntimeEnvironment.getApplication());
        // The launcher was given the application as context, so the intent is taken from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://terms.example/privacy", shadowOf(web).getLastLoadedUrl());

        View progress = activity.findViewById(R.id.webProgress);
        // The registered WebChromeClient is called by hand with the values a load would report: 30
        // mid-load, 100 when done.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home); // the Up arrow
        assertTrue(activity.isFinishing());
    }
}
