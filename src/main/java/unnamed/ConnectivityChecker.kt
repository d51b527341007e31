/*
 * Checks the system location switch. isEnabled calls LocationManager.isLocationEnabled directly,
 * so on older systems it needs the isSupported check first.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import android.os.Build

/** Whether location is switched on; the system can tell from Android 9. */
object ConnectivityChecker {
    fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isEnabled(context: Context) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
}
