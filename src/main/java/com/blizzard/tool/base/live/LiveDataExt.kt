package com.blizzard.tool.base.live

import androidx.lifecycle.LiveData

/** Observes every value for as long as the LiveData lives (its owner, a ViewModel, goes with the screen). */
fun <T> LiveData<T>.observeValue(action: (T) -> Unit) = observeForever { action(it) }
