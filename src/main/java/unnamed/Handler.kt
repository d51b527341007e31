/*
 * Posts and removes delayed work on one main-looper handler shared by every caller.
 */
package unnamed

import android.os.Looper

/** Delayed work on the main thread. */
object Handler {
    /**
     * Created on first use; runDelayed is only another name for postDelayed.
     */
    private val main by lazy { android.os.Handler(Looper.getMainLooper()) }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        main.postDelayed(runnable, delayMillis)
    }

    fun runDelayed(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)

    fun removeCallbacks(runnable: Runnable) {
        // Removes only pending posts of that same Runnable instance, so callers must keep the
        // object they posted.
        main.removeCallbacks(runnable)
    }
}
