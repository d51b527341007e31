/*
 * Reads the manifest's CHANNEL meta-data as a string. The result is empty when the app has no
 * meta-data or no such key.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /** The CHANNEL meta-data of the manifest. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString() ?: ""
}
