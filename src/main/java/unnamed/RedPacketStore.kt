package unnamed

/** The time of the last red packet claim, kept in the preferences. */
object RedPacketStore {
    /** 0 until fetched. */
    var lastClaimTime = 0L

    /** Without a stored claim, the device clock is taken as it stands. */
    fun fetchLastClaimTime(callback: (Long) -> Unit) {
        lastClaimTime = prefs.getLong("claim_time", System.currentTimeMillis())
        callback(lastClaimTime)
    }

    fun recordClaim() {
        lastClaimTime = System.currentTimeMillis()
        prefs.edit().putLong("claim_time", lastClaimTime).apply()
    }
}
