/*
 * Gathers device details: a one-line description of the manufacturer, model, OS release, SDK level
 * and UI language, and an advertising id delivered through a callback, either directly or from a
 * background AdIdFetcher. Whenever no id can be read, a random 20-character alphanumeric string is
 * used instead. The single shared instance is created in the static initializer.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import kotlin.Unit;
import org.apache.commons.lang3.RandomStringUtils;
import kotlin.jvm.functions.Function1;

public final class DeviceUtils {
    public static final DeviceUtils instance;

    public final String getDeviceInfo(Context context) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            // Capitalize the first letter of the manufacturer name.
            if (manufacturer.length() > 0 && Character.isLowerCase(manufacturer.charAt(0))) {
                String firstLetter = manufacturer.substring(0, 1).toUpperCase();
                String manufacturerName = manufacturer.substring(1);
                manufacturer = firstLetter + manufacturerName;
            }
        } else {
            manufacturer = null;
        }

        Locale localeCompat = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    // API 24 added a locale list whose first entry is the user's top preference.
                    // Older versions only expose the single configuration locale.
                    if (Build.VERSION.SDK_INT >= 24) {
                        LocaleList localeList = configuration.getLocales();
                        if (!localeList.isEmpty()) {
                            localeCompat = localeList.get(0);
                        }
                    } else {
                        localeCompat = configuration.locale;
                    }
                }
            }
        }

        String language;
        if (localeCompat != null) {
            language = String.format(Locale.US, "%s", localeCompat.getLanguage());
        } else {
            language = "";
        }

        // A null manufacturer prints as "null". A sample result is "Xyz Model1 - OS 13 - SDK 33 -
        // Locale en"; with no locale the string ends in "Locale ".
        return String.format(Locale.US, "%s %s - OS %s - SDK %d - Locale %s",
                manufacturer, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, language);
    }

    public final void fetchAdId(Context context, Function1<? super String, Unit> listener) {
        // Without a context there is nothing to query, so a random id is delivered synchronously
        // on the caller's thread. Otherwise the listener runs later on the new thread, not the
        // caller's.
        if (context == null) {
            String adId = RandomStringUtils.randomAlphanumeric(20);
            listener.invoke(adId);
            return;
        }
        new Thread(new AdIdFetcher(listener, context)).start();
    }

    public final void requestAdvertisingId(Context context, Function1<? super String, Unit> listener) {
        this.fetchAdId(context, listener);
    }

    public final String randomAdId() {
        return RandomStringUtils.randomAlphanumeric(20);
    }

    static {
        instance = new DeviceUtils();
    }
}
