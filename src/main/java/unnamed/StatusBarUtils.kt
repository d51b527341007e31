/*
 * Sets only the icon appearance of the activity window's status bar, through
 * WindowInsetsControllerCompat.
 */
package unnamed

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtils {
    /** light: dark status bar icons for a light background. */
    fun setLightMode(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
