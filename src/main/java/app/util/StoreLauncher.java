package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public final class StoreLauncher {
    public static final StoreLauncher instance;
    public static final StoreLauncher INSTANCE;

    /**
     * Uses the store app through the market scheme when one can handle it, otherwise the web page.
     * A null activity does nothing.
     */
    public final void openStorePage(Activity activity) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        if (goToMarket.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(goToMarket);
        } else {
            // No store app: open the store page in the browser.
            String storeUrl = String.format(Locale.US, "http://play.google.com/store/apps/details?id=%s",
                    activity.getPackageName());
            Uri webUri = Uri.parse(storeUrl);
            // This intent is not resolved first, so startActivity throws ActivityNotFoundException
            // if nothing can open the link.
            activity.startActivity(new Intent("android.intent.action.VIEW", webUri));
        }
    }

    static {
        instance = new StoreLauncher();
        INSTANCE = instance;
    }
}
