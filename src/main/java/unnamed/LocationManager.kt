/*
 * Each channel slot holds a listener together with the client created for it. start stops and
 * replaces any earlier pair in its slot. stop acts only when the caller passes the listener
 * currently in that slot.
 */
package unnamed

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.Utils

/**
 * Location over AMapLocationClient, in two channels of one listener each: continuous updates for
 * the map (requestUpdates) and a single fix on demand (startLocation). A new listener replaces the
 * one before it in its channel.
 */
object LocationManager {
    /**
     * Slot 0 is the continuous channel and slot 1 the single-fix channel.
     */
    private val channels = arrayOfNulls<Pair<AMapLocationListener, AMapLocationClient>>(2)

    fun requestUpdates(listener: AMapLocationListener) = start(0, listener)

    fun removeUpdates(listener: AMapLocationListener?) = stop(0, listener)

    fun startLocation(listener: AMapLocationListener) = start(1, listener)

    fun removeListener(listener: AMapLocationListener) = stop(1, listener)

    private fun start(channel: Int, listener: AMapLocationListener) {
        // The old client is stopped before a new one is made, so a channel never runs two clients
        // at once.
        channels[channel]?.let { stop(channel, it.first) }
        val client = AMapLocationClient(Utils.getApp())
        channels[channel] = listener to client
        client.setLocationListener(listener)
        // No client options are set here, so the client's defaults decide how often it reports.
        client.startLocation()
    }

    private fun stop(channel: Int, listener: AMapLocationListener?) {
        val current = channels[channel] ?: return
        // A stale listener, for example one replaced by a later start, cannot stop the newer
        // client, and removeUpdates(null) never stops anything.
        if (current.first != listener) return
        channels[channel] = null
        current.second.stopLocation()
    }
}
