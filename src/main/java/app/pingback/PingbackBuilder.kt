/*
 * Fills the placeholders of a pingback URL template with the ad ID, a random cache buster, a
 * screen-size class and device details. Every replacement ignores case, and each call gives a
 * different URL.
 */
package app.pingback

import android.os.Build
import com.giphy.sdk.analytics.GiphyPingbacks
import java.util.UUID
import kotlin.math.sqrt

internal object PingbackBuilder {

    fun buildUrl(url: String, adId: String): String {
        var mutableUrl = url

        mutableUrl = mutableUrl.replace("%%ADVERTISING_IDENTIFIER_PLAIN%%", adId, true)

        // 32 uppercase hex characters, new on each call.
        val cacheBuster = UUID.randomUUID().toString().replace("-", "").uppercase()
        mutableUrl = mutableUrl.replace("%%CACHEBUSTER%%", cacheBuster, true)
        // Set to true when adId is empty.
        mutableUrl = mutableUrl.replace("%%UOO%%", if (adId.isEmpty()) "true" else "false", true)
        mutableUrl = mutableUrl.replace("%%OS_GROUP%%", "ANDROID", true)

        val displayMetrics = GiphyPingbacks.context.resources.displayMetrics
        val widthPx = displayMetrics.widthPixels.toDouble()
        val heightPx = displayMetrics.heightPixels.toDouble()
        val dpi = displayMetrics.densityDpi.toDouble()

        val widthInches = widthPx / dpi
        val heightInches = heightPx / dpi
        // 1080x1920 at 420 dpi gives about 2.57 by 4.57 inches, a diagonal of 5.2, so PHN;
        // 1600x2560 at 320 dpi gives 9.4, so TAB.
        val diagonalInches = sqrt(widthInches * widthInches + heightInches * heightInches)
        // Screens with a diagonal of seven inches or more count as tablets
        mutableUrl = mutableUrl.replace(
            "%%DEVICE_GROUP%%",
            if (diagonalInches >= 7) "TAB" else "PHN",
            true
        )
        mutableUrl = mutableUrl.replace("%%PLATFORM%%", "MBL", true)

        // Wall-clock milliseconds at the moment the URL is built.
        mutableUrl = mutableUrl.replace(
            "%%START_OF_SESSION%%",
            System.currentTimeMillis().toString(),
            true
        )
        mutableUrl = mutableUrl.replace("%%V%%", Build.VERSION.SDK_INT.toString(), true)
        mutableUrl = mutableUrl.replace("%%SDKV%%", "3.1.2", true)

        return mutableUrl
    }
}
