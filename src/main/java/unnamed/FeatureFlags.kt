/*
 * A single boolean, read from the shared preferences under the key flags on every call.
 */
package unnamed

/** The flag behind the time check and the location-switch check; off unless set. */
object FeatureFlags {
    fun isEnabled() = prefs.getBoolean("flags", false)
}
