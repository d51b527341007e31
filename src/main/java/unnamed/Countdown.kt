/*
 * Holds the coroutine job that Timer.countdown starts; cancelling it stops any further ticks.
 */
package unnamed

import kotlinx.coroutines.Job

/** A running countdown; stop() ends it without its finish. */
class Countdown(private val job: Job) {
    fun stop() = job.cancel()
}
