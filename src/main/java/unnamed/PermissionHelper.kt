/*
 * Checks location access against the application context and is true when either fine or coarse
 * access is granted. LocationPermissionActivity reports its result from this.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

object PermissionHelper {
    /** Location, precise or approximate. */
    fun isGranted() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(Utils.getApp(), it) == PackageManager.PERMISSION_GRANTED }
}
