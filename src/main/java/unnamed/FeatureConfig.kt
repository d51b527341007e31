/*
 * Two boolean switches, read from the shared preferences on each call, so a changed value takes
 * effect at the next check.
 */
package unnamed

/**
 * Switches that the remote config sets in the full product (not part of this app), kept in the
 * preferences. Defaults: not restricted, navigation behind the reward video.
 */
object FeatureConfig {
    fun isRestricted() = prefs.getBoolean("restricted", false)

    /** Navigation opens at once instead of after the reward video. */
    fun isEnabled() = prefs.getBoolean("navigation", false)
}
