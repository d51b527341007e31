/*
 * Runs a countdown as a coroutine in the caller's scope and wraps its job in Countdown. Stopping
 * it, or cancelling the scope, ends the delay with a cancellation, so onFinish is skipped.
 */
package com.air.stepaward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Countdown

object Timer {
    /** Ticks once a second with the seconds elapsed (0 first), then finishes after [seconds]. */
    fun countdown(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit) =
        Countdown(scope.launch {
            // For seconds = 3 this ticks 0, 1 and 2 a second apart, then finishes after about
            // three seconds; zero or less finishes at once.
            for (elapsed in 0 until seconds) {
                onTick(elapsed)
                delay(1000)
            }
            onFinish()
        })
}
