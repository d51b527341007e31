/*
 * Debug logging under a tag the caller gives, plus the keyword trimming that search uses.
 */
package unnamed

import android.util.Log

object Logger {
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }

    /** A typed keyword as searched: without surrounding blanks. */
    fun format(keyword: String) = keyword.trim()
}
