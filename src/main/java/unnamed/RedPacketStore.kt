/*
 * Reads and writes the claim time under a single preferences key. recordClaim stores the current
 * clock. fetchLastClaimTime loads the time into lastClaimTime and hands it to the callback at
 * once, on the caller's thread.
 */
package unnamed

/** The time of the last red packet claim, kept in the preferences. */
object RedPacketStore {
    /** Preferences key of the stored claim time, which RedPacketState reads too. */
    internal const val CLAIM_TIME = "claim_time"

    /** 0 until fetched. */
    var lastClaimTime = 0L

    /** Without a stored claim, the device clock is taken as it stands. */
    fun fetchLastClaimTime(callback: (Long) -> Unit) {
        lastClaimTime = prefs.getLong(CLAIM_TIME, System.currentTimeMillis())
        callback(lastClaimTime)
    }

    fun recordClaim() {
        lastClaimTime = System.currentTimeMillis()
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following RedPacketState.isClaimed already sees the claim.
        prefs.edit().putLong(CLAIM_TIME, lastClaimTime).apply()
    }
}
