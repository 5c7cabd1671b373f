/*
 * Resolves the device's advertising id on whatever thread runs it and passes the id to a listener.
 * A null info object, a null id or any thrown exception is replaced by a random 20-character
 * alphanumeric id, so the listener always receives a string.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.functions.Function1;

public final class AdIdFetcher implements Runnable {
    public final Function1 listener;
    public final Context context;

    @Override
    public final void run() {
        try {
            // This is a blocking Play services call, which is why DeviceUtils.fetchAdId runs it on
            // a new thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            String result;
            // Fall back to a random id when no advertising id is available.
            if (adInfo == null || (result = adInfo.getId()) == null) {
                result = DeviceUtils.instance.randomAdId();
            }
            this.listener.invoke(result);
        } catch (Exception e) {
            this.listener.invoke(DeviceUtils.instance.randomAdId());
        }
    }

    public AdIdFetcher(Function1 listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
