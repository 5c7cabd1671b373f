/*
 * Shows a ground rules dialog built from HTML in the stored remote config, but only when the
 * activity has no pending event. It sets the activity's hasPendingEvent flag before the dialog is
 * shown, so another run while that flag is set does nothing. The dialog cannot be dismissed by
 * back or outside taps, and its only button routes through GroundRulesAcceptListener, which saves
 * the acceptance.
 */
package app.home.listeners;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import app.util.PrefsStore;

import app.extensions.ViewExtensions;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.quarinix.home.view.HomeActivity;
import com.quarinix.remoteConfig.RemoteConfigData;

import kotlin.jvm.internal.Intrinsics;

public final class GroundRulesDialogRunnable implements Runnable {
    public final HomeActivity activity;

    public GroundRulesDialogRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        HomeActivity homeActivity = this.activity;
        // Returns at once if the flag is already set, no matter which code set it.
        if (!homeActivity.hasPendingEvent) {
            RemoteConfigData remoteConfig = PrefsStore.INSTANCE.getRemoteConfig(homeActivity.getApplicationContext());
            String groundRulesHtml = remoteConfig.getGroundRulesHtml();
            // When the HTML is null or blank, no dialog is shown and the flag
            // stays unchanged.
            if (groundRulesHtml != null && !ViewExtensions.isBlank(groundRulesHtml)) {
                // Set before show() so that a later run sees the flag while the dialog is still
                // open.
                homeActivity.hasPendingEvent = true;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(homeActivity);
                builder.setTitle("Ground Rules");
                Intrinsics.checkNotNullExpressionValue(builder, "MaterialAlertDialogBuild\u2026.setTitle(\"Ground Rules\")");
                // Mode 0 is FROM_HTML_MODE_LEGACY, which separates block-level elements with blank
                // lines.
                Spanned message = HtmlCompat.fromHtml(groundRulesHtml.toString(), 0);
                Intrinsics.checkNotNullExpressionValue(message, "HtmlCompat.fromHtml(text\u2026at.FROM_HTML_MODE_LEGACY)");
                builder.setMessage(message);
                // not cancelable: the rules have to be acknowledged
                builder.setCancelable(false);
                String str = "I understand";
                GroundRulesAcceptListener groundRulesAcceptListener = new GroundRulesAcceptListener(homeActivity);
                builder.setPositiveButton(str, groundRulesAcceptListener);
                builder.show();
            }
        }
    }
}
