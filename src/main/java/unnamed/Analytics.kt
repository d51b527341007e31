/*
 * Log-only event tracking under the tag Analytics; trackEvent simply forwards to track.
 */
package unnamed

import android.util.Log

/** Event tracking, to the log (the statistics service is not part of this app). */
object Analytics {
    fun track(event: String) {
        Log.i("Analytics", event)
    }

    fun trackEvent(event: String) = track(event)
}
