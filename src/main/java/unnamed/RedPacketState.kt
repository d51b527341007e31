/*
 * Compares the calendar day of the stored claim time with today in the device's time zone, using a
 * new formatter on each call.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RedPacketState {
    /** Today's red packet was claimed. */
    fun isClaimed(): Boolean {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        // With no stored claim this formats time 0, a day in 1970, so only a clock set to that day
        // would read as claimed.
        return day.format(Date(prefs.getLong(RedPacketStore.CLAIM_TIME, 0))) == day.format(Date())
    }
}
