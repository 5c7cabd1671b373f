package app.home.listeners;

import android.text.Spanned;

import androidx.appcompat.app.AlertController;

import app.util.PrefsStore;

import b.h.a.d.z.b_2;
import b.h.d.q.m.a.t1;

import com.quarinix.home.view.HomeActivity;
import com.quarinix.remoteConfig.RemoteConfigData;

import u.r.c.j;

/**
 * Shows the ground rules dialog from the saved remote config.
 */
public final class GroundRulesDialogRunnable implements Runnable {
    public final HomeActivity activity;

    public GroundRulesDialogRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        HomeActivity homeActivity = this.activity;
        // The flag is set before the dialog opens, so later runs show nothing while it is true.
        if (!homeActivity.hasPendingEvent) {
            RemoteConfigData remoteConfig = PrefsStore.INSTANCE.getRemoteConfig(homeActivity.getApplicationContext());
            String groundRulesHtml = remoteConfig.getGroundRulesHtml();
            // When the HTML is null, or t1.b reports true for it, no dialog is shown and the flag
            // stays unchanged.
            if (groundRulesHtml != null && !t1.b((CharSequence) groundRulesHtml)) {
                homeActivity.hasPendingEvent = true;
                b_2 builder = new b_2(homeActivity);
                builder.a_4.f = "Ground Rules";
                j.a(builder, "MaterialAlertDialogBuild\u2026.setTitle(\"Ground Rules\")");
                // Mode 0 is the legacy HTML mode.
                Spanned message = m.a.b.a.j.f.a(groundRulesHtml.toString(), 0);
                j.a(message, "HtmlCompat.fromHtml(text\u2026at.FROM_HTML_MODE_LEGACY)");
                builder.a_5(message);
                // not cancelable: the rules have to be acknowledged
                builder.a_4.r = false;
                String str = "I understand";
                GroundRulesAcceptListener groundRulesAcceptListener = new GroundRulesAcceptListener(homeActivity);
                AlertController.b_2 params = builder.a_4;
                params.i = str;
                // Acceptance is recorded only through this positive button, the only button the
                // dialog gets.
                params.k = groundRulesAcceptListener;
                builder.b();
            }
        }
    }
}
