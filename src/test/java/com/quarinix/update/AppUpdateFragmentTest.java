/*
 * Hosts the update prompt fragment in a bare FragmentActivity and gives it an UpdateConfig with a
 * header and a message. It checks that both texts land in their views and that the update button
 * starts a VIEW intent whose id query parameter is the app's package name.
 */
package com.quarinix.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.push.ResourceIds;

import com.quarinix.remoteConfig.model.UpdateConfig;
import com.quarinix.widget.ButtonWithProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13 (screen part): the update prompt shows the remote texts and its button opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateFragmentTest {
    @Test
    public void showsConfigTextsAndOpensStore() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateConfig config = new UpdateConfig("Time to update", "This version is no longer supported.");
        AppUpdateFragment fragment = AppUpdateFragment.newInstance(config);
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next lines, where a plain commit would still be pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("Time to update", ((TextView) fragment.getView().findViewById(ResourceIds.headerTv)).getText().toString());
        assertEquals("This version is no longer supported.", ((TextView) fragment.getView().findViewById(ResourceIds.messageTv)).getText().toString());

        ((ButtonWithProgress) fragment.getView().findViewById(ResourceIds.updateButton)).onClickButton();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the id query parameter is checked, so the scheme and host of the store link can
        // change without failing this test.
        assertEquals("com.quarinix", store.getData().getQueryParameter("id"));
    }
}
