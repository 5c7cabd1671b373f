/*
 * Looks up the device advertising ID on a background coroutine, persists it and a one-time random
 * UUID through AnalyticsId, then records the ID; both fields are set before record runs.
 */
package app.analytics.ids

import app.analytics.GiphyPingbacks
import b.h.a.c.d.d
import b.h.a.c.d.e
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.launch

class FetchAdIdJob(private val analyticsId: AnalyticsId) : CoroutineScope by CoroutineScope(Default) {

    fun fetch() = launch {
        val adInfo = fetchAdInfo()
        val id = adInfo.idMask
        // A missing ID becomes an empty string, and storage is written only when this differs from
        // the saved value.
        analyticsId.adId = id ?: ""
        if (analyticsId.adId != analyticsId.load("AD_ID", "")) {
            analyticsId.save("AD_ID", analyticsId.adId)
        }

        analyticsId.uuid = analyticsId.load("UU_ID", "")!!
        // A UUID is generated only when none is stored, so it stays fixed across runs.
        if (analyticsId.uuid.isEmpty()) {
            analyticsId.uuid = UUID.randomUUID().toString()
            analyticsId.save("UU_ID", analyticsId.uuid)
        }
        analyticsId.record(id)
    }

    private fun fetchAdInfo() = try {
        AdvertisingIdClient.getAdvertisingIdInfo(GiphyPingbacks.context.applicationContext)
    } catch (dne: d) {
        dne.printStackTrace()
        null
    } catch (ex: e) {
        ex.printStackTrace()
        null
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }

    val AdvertisingIdClient.Info?.idMask : String?
        get() = try {
            // A null receiver fails at !! and lands in the catch, which returns null.
            this!!.id
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
}
