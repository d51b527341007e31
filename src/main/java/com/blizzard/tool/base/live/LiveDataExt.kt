/*
 * Lets a screen observe LiveData without passing itself in, because the lifecycle owner comes from
 * a context parameter.
 */
package com.blizzard.tool.base.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Observes every value for as long as the calling screen (the owner in context) lives. */
context(owner: LifecycleOwner)
/**
 * As with LiveData.observe, observation stops when the owner is destroyed.
 */
fun <T> LiveData<T>.observeValue(action: (T) -> Unit) = observe(owner) { action(it) }
